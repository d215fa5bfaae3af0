package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the Umeng share SDK's UMSsoHandler (a share service, not served): one platform's
 * handler. The stand-in signs in to nothing, so an activity result handed back to it is dropped.
 */
public abstract class UMSsoHandler {
	private final SHARE_MEDIA platform;
	private final int requestCode;

	protected UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
		this.platform = platform;
		this.requestCode = requestCode;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	/**
	 * The request code of the sign-in activity this handler starts; -1 for none.
	 */
	public int getRequestCode() {
		return requestCode;
	}

	/**
	 * Registers this handler, so shares to its platform and results of its request code reach it.
	 */
	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/** The platforms' own apps count as installed. */
	public boolean isClientInstalled() {
		return true;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
