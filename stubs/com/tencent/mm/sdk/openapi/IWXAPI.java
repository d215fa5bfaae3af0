package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK, which is not served: the app's handle on WeChat, made by
 * WXAPIFactory.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/** Sends a SendAuth.Req or PayReq; the answer reaches the app's wxapi entry activity. */
	boolean sendReq(BaseReq req);

	/** Hands the response an entry activity was started with to the handler. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
