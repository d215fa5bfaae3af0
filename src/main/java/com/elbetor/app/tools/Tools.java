package com.elbetor.app.tools;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.elbetor.app.other.DES;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The app's helpers.
 */
public class Tools {
	/**
	 * The DES key of the "data" field that most requests send.
	 */
	public static final String DES_KEY = "YOUR_DES_KEY";

	/**
	 * The request's fields as one JSON object, DES-encrypted with {@link #DES_KEY}: the "data"
	 * field of most requests. Null when encryption fails.
	 */
	public static String getDesMap(HashMap<String, String> map) {
		try {
			return DES.encrypt_by_ecb(new JSONObject(map).toString(), DES_KEY);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Compares two dotted versions part by part, numeric parts as numbers, so 1.10 is above 1.9;
	 * a missing part counts as 0. Negative, zero or positive as a is below, equal to or above b.
	 */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			int c = p.matches("\\d+") && q.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * The last known position, from GPS or else the network; null when there is none or the app
	 * may not read it.
	 */
	public static Location getLocation(Context con) {
		LocationManager manager = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		try {
			Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			return location;
		} catch (Exception e) {
			// A missing permission or provider
			return null;
		}
	}

	private static final String SEND_TIME = "sendTime";

	/**
	 * The delivery time the user last chose for a real gift, "" until one is chosen.
	 */
	public static String sendTime(Context con) {
		return con.getSharedPreferences(SEND_TIME, Context.MODE_PRIVATE).getString(SEND_TIME, "");
	}

	public static void setSendTime(Context con, String time) {
		con.getSharedPreferences(SEND_TIME, Context.MODE_PRIVATE).edit().putString(SEND_TIME, time).commit();
	}

	/**
	 * Forgets the chosen delivery time, so the next exchange asks again.
	 */
	public static void clearSendTime(Context con) {
		con.getSharedPreferences(SEND_TIME, Context.MODE_PRIVATE).edit().remove(SEND_TIME).commit();
	}
}
