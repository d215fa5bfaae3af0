package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ sign-in SDK, which is not served: no QQ app is here, so login answers at
 * once on the caller's thread. By default the sign-in is cancelled (IUiListener.onCancel); after
 * setAccount, login hands IUiListener.onComplete the JSONObject of that account.
 */
public class Tencent {

	private static JSONObject account;

	private Tencent() {
	}

	/**
	 * The account a sign-in reports: openid, access_token and expires_in (seconds). A null openid
	 * (the default) makes the sign-in cancelled.
	 */
	public static void setAccount(String openid, String accessToken, long expiresIn) {
		if (openid == null) {
			account = null;
			return;
		}
		try {
			JSONObject o = new JSONObject();
			o.put("ret", 0);
			o.put("openid", openid);
			o.put("access_token", accessToken);
			o.put("expires_in", String.valueOf(expiresIn));
			o.put("pay_token", "");
			o.put("pf", "");
			o.put("pfkey", "");
			o.put("msg", "");
			account = o;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		if (account == null) {
			listener.onCancel();
		} else {
			listener.onComplete(account);
		}
	}

	/** The sign-in opens no screen here, so there is no result to take. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
