package com.example.library.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>onScrollingStarted is called when scrolling starts. onScrollingFinished is 
 * called when scrolling is finished
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling starts
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ends
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
