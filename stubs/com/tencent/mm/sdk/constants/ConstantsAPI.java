package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK, which is not served: the command types that a response's
 * getType() returns.
 */
public final class ConstantsAPI {

	/** A sign-in (SendAuth) response. */
	public static final int COMMAND_SENDAUTH = 1;

	/** A payment (PayReq) response. */
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}
