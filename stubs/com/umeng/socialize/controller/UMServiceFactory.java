package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng share SDK's UMServiceFactory (a share service, not served).
 */
public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
