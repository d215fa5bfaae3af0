package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK, which is not served: the app's key, redirect address and scope,
 * handed to SsoHandler. The stand-in sends them nowhere.
 */
public class WeiboAuth {

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}
}
