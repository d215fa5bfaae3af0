package com.example.library.wheel;

/**
 * Wheel View adapter interface
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * index must be less than {@link #getItemsCount()}
     *@return the readable value
     */
    String getItem(int index);
    
    /**
     * Gets maximum item length.
     *@return the maximum length of item
     */
    int getMaximumLength();
}
