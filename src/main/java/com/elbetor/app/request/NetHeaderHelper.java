/*
 * Provides one lazily created, shared header source for every request. getInstance is
 * synchronized, so only one instance is made. initHeader ignores the activity and always returns
 * the same map, which starts empty.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.HeaderInterface;

import java.util.HashMap;

public final class NetHeaderHelper implements HeaderInterface {

	private static NetHeaderHelper instance = null;
	protected HashMap<String, String> headers = new HashMap<String, String>();

	private NetHeaderHelper() {

	}

	@Override
	public HashMap<String, String> initHeader(Activity context) {
		return headers;
	}

	public static synchronized NetHeaderHelper getInstance() {
		if (instance == null) {
			instance = new NetHeaderHelper();
		}
		return instance;
	}

}
