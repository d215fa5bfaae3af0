package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK, which is not served: the settings the app gives
 * LocationClient. The stand-in keeps them and reports the same fix whatever they are.
 */
public class LocationClientOption {

	/** How a fix is found. */
	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode mode;
	String coorType;
	int scanSpan;
	boolean needAddress;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
