package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK, which is not served: one position fix.
 */
public class BDLocation {

	/** A fix from the network, the kind LocationClient reports. */
	public static final int TypeNetWorkLocation = 1;

	/** A fix from GPS. */
	public static final int TypeGpsLocation = 2;

	private final int locType;
	private final double latitude;
	private final double longitude;

	BDLocation(int locType, double latitude, double longitude) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
