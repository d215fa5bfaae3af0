package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK, which is not served: what LocationClient reports to.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
