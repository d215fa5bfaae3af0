package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK, which is not served: the sign-in request and its response.
 */
public final class SendAuth {

	private SendAuth() {
	}

	/** Asks WeChat to sign the user in. */
	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	/** The sign-in answer; code is set when errCode is ERR_OK. */
	public static class Resp extends BaseResp {
		public String code;

		@Override
		public int getType() {
			return ConstantsAPI.COMMAND_SENDAUTH;
		}
	}
}
