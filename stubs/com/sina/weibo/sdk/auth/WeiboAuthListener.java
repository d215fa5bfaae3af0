package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK, which is not served: what SsoHandler.authorize calls back.
 */
public interface WeiboAuthListener {

	/** values is read with Oauth2AccessToken.parseAccessToken. */
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
