package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK, which is not served: the settings the app gives
 * LocationClient. The stand-in reports the same fix whatever they are, so it keeps none of them.
 */
public class LocationClientOption {

	/** How a fix is found. */
	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}
}
