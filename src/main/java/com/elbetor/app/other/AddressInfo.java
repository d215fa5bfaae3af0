/*
 * Stores one address in the private "addressinfo" SharedPreferences file through static getters
 * and setters for name, pro, city, details and phone. Every getter returns an empty string unless
 * a non-empty name is stored, so isHaveAddress controls whether any field can be read. The
 * preferences handle is cached in a static field by whichever method runs first, using the Context
 * passed to it. Every setter commits synchronously.
 */
package com.elbetor.app.other;

import android.content.Context;
import android.content.SharedPreferences;

public class AddressInfo {

	/**
	 * Shared by all methods and filled lazily, so any method may be called first; after that the
	 * cached handle is reused and later Context arguments are ignored.
	 */
	private static SharedPreferences preferrnces;
	
	public static boolean isHaveAddress(Context con) {
		boolean isOk = false;
		if (preferrnces == null) {
			preferrnces = con.getSharedPreferences(ADDRESSINFO, Context.MODE_PRIVATE);
		}
		// A missing name and a stored empty name both count as no address; e.g. after setName(con,
		// "") every getter returns "" even if city or phone were saved.
		if("".equals(preferrnces.getString(NAME, ""))){
			return isOk;
		}else{
			return true;
		}
	}
	
	public static void clearAddressInfo(Context con) {
		// Only this method returns early on a null Context; the others use the Context whenever
		// the cache is still unset.
		if (con == null)
			return;
		if (preferrnces == null) {
			preferrnces = con.getSharedPreferences(ADDRESSINFO, Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor ed = preferrnces.edit();
		// Clearing removes the name along with every other key, so isHaveAddress is false
		// afterwards.
		ed.clear();
		ed.commit();
	}

	public static final String ADDRESSINFO ="addressinfo";
	public static final String NAME = "name";
	public static String getName(Context con) {
		if (preferrnces == null) {
			preferrnces = con.getSharedPreferences(ADDRESSINFO, Context.MODE_PRIVATE);
		}
		if(!isHaveAddress(con))return "";
		return preferrnces.getString(NAME, ""); 
	}
	public static void setName(Context con, String name) {
		if (preferrnces == null) {
			preferrnces = con.getSharedPreferences(ADDRESSINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(NAME, name).commit();
	}
	
	public static final String PRO= "pro";
		public static String getPro(Context con) {
			if (preferrnces == null) {
				preferrnces = con.getSharedPreferences(ADDRESSINFO, Context.MODE_PRIVATE);
			}
			if(!isHaveAddress(con))return "";
			return preferrnces.getString(PRO, ""); 
		}
		public static void setPro(Context con, String pro) {
			if (preferrnces == null) {
				preferrnces = con.getSharedPreferences(ADDRESSINFO, Context.MODE_PRIVATE);
			}
			// The value is stored even when no name exists yet, but getPro hides it until setName
			// stores a non-empty name.
			preferrnces.edit().putString(PRO, pro).commit();
		}
	
	public static final String CITY= "city";
		public static String getCity(Context con) {
			if (preferrnces == null) {
				preferrnces = con.getSharedPreferences(ADDRESSINFO, Context.MODE_PRIVATE);
			}
			if(!isHaveAddress(con))return "";
			return preferrnces.getString(CITY, ""); 
		}
		public static void setCity(Context con, String city) {
			if (preferrnces == null) {
				preferrnces = con.getSharedPreferences(ADDRESSINFO, Context.MODE_PRIVATE);
			}
			preferrnces.edit().putString(CITY, city).commit();
		}
		
		
	public static final String DETAILS= "details";
		public static String getDetails(Context con) {
			if (preferrnces == null) {
				preferrnces = con.getSharedPreferences(ADDRESSINFO, Context.MODE_PRIVATE);
			}
			if(!isHaveAddress(con))return "";
			return preferrnces.getString(DETAILS, ""); 
		}
		public static void setDetails(Context con, String details) {
			if (preferrnces == null) {
				preferrnces = con.getSharedPreferences(ADDRESSINFO, Context.MODE_PRIVATE);
			}
			preferrnces.edit().putString(DETAILS, details).commit();
		}
	
		public static final String PHONE= "phone";
			public static String getPhone(Context con) {
				if (preferrnces == null) {
					preferrnces = con.getSharedPreferences(ADDRESSINFO, Context.MODE_PRIVATE);
				}
				if(!isHaveAddress(con))return "";
				return preferrnces.getString(PHONE, ""); 
			}
			public static void setPhone(Context con, String phone) {
				if (preferrnces == null) {
					preferrnces = con.getSharedPreferences(ADDRESSINFO, Context.MODE_PRIVATE);
				}
				preferrnces.edit().putString(PHONE, phone).commit();
			}
}
