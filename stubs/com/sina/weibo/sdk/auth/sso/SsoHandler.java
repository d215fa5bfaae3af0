package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK, which is not served: no Weibo app is here, so authorize answers at
 * once on the caller's thread. By default the sign-in is cancelled (WeiboAuthListener.onCancel);
 * after setAccount, authorize hands onComplete a Bundle with that account's "uid",
 * "access_token" and "expires_in".
 */
public class SsoHandler {

	private static Bundle account;

	public SsoHandler(Activity activity, WeiboAuth auth) {
	}

	/**
	 * The account a sign-in reports, expiresIn in seconds. A null uid (the default) makes the
	 * sign-in cancelled.
	 */
	public static void setAccount(String uid, String accessToken, long expiresIn) {
		if (uid == null) {
			account = null;
			return;
		}
		account = new Bundle();
		account.putString("uid", uid);
		account.putString("access_token", accessToken);
		account.putString("expires_in", String.valueOf(expiresIn));
	}

	public void authorize(WeiboAuthListener listener) {
		if (account == null) {
			listener.onCancel();
		} else {
			listener.onComplete(new Bundle(account));
		}
	}

	/** The sign-in opens no screen here, so there is no result to take. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
