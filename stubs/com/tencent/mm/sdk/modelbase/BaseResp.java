package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK, which is not served: a response handed to the app's
 * IWXAPIEventHandler.onResp.
 */
public abstract class BaseResp {

	/** Result codes of errCode. */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	/** One of the ConstantsAPI command types. */
	public abstract int getType();
}
