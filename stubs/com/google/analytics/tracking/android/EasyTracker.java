package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for EasyTracker of the Google Analytics SDK v3 for Android, an analytics service that
 * is not served. It records and sends nothing; it only lets BaseActivity's onStart/onStop run.
 */
public class EasyTracker {

	private static EasyTracker instance;

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** Does nothing. */
	public void activityStart(Activity activity) {
	}

	/** Does nothing. */
	public void activityStop(Activity activity) {
	}
}
