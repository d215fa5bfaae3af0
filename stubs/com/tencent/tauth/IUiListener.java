package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in SDK, which is not served: what Tencent.login calls back.
 */
public interface IUiListener {

	/** response is the sign-in's JSONObject. */
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
