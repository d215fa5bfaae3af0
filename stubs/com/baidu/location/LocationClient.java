package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK, which is not served: the device's position is a setting.
 * After setPosition, start reports that position once, as a TypeNetWorkLocation fix, to the
 * registered listeners on the main thread (posted, as a device answers later), unless stop came
 * first. With no position set (the default) it reports nothing.
 */
public class LocationClient {

	private static boolean hasPosition;
	private static double latitude;
	private static double longitude;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	/** The position that start reports. */
	public static void setPosition(double lat, double lng) {
		latitude = lat;
		longitude = lng;
		hasPosition = true;
	}

	/** No position: start reports nothing (the default). */
	public static void clearPosition() {
		hasPosition = false;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** The fix does not depend on the options. */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		if (!hasPosition) {
			return;
		}
		final BDLocation fix = new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					if (started) {
						l.onReceiveLocation(fix);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
