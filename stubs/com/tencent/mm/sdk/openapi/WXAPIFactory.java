package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK, which is not served: no WeChat app is here, so this one answers
 * for it. sendReq starts the app's own wxapi.WXEntryActivity (sign-in) or wxapi.WXPayEntryActivity
 * (payment) with the answer in the intent, as WeChat would, and handleIntent there hands it to the
 * activity's onResp.
 * By default a sign-in is cancelled and a payment is cancelled (unpaid); a run or test sets
 * another answer with setSignInCode or setPayErrCode.
 */
public final class WXAPIFactory {

	private static final String EXTRA_TYPE = "wxstub_type";
	private static final String EXTRA_ERR_CODE = "wxstub_err_code";
	private static final String EXTRA_CODE = "wxstub_code";

	private static String signInCode;
	private static int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

	private WXAPIFactory() {
	}

	/**
	 * The code a sign-in reports with ERR_OK; null (the default) makes it ERR_USER_CANCEL.
	 */
	public static void setSignInCode(String code) {
		signInCode = code;
	}

	/**
	 * The errCode a payment reports; the default is ERR_USER_CANCEL (unpaid). Only a test sets
	 * ERR_OK (0), and sets the default back when done.
	 */
	public static void setPayErrCode(int errCode) {
		payErrCode = errCode;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(context);
	}

	private static class StandInApi implements IWXAPI {

		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Intent intent = new Intent();
			if (req instanceof SendAuth.Req) {
				intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
				intent.putExtra(EXTRA_TYPE, "auth");
				if (signInCode != null) {
					intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
					intent.putExtra(EXTRA_CODE, signInCode);
				} else {
					intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				}
			} else if (req instanceof PayReq) {
				intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_TYPE, "pay");
				intent.putExtra(EXTRA_ERR_CODE, payErrCode);
			} else {
				return false;
			}
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			String type = intent == null ? null : intent.getStringExtra(EXTRA_TYPE);
			BaseResp resp;
			if ("auth".equals(type)) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra(EXTRA_CODE);
				resp = auth;
			} else if ("pay".equals(type)) {
				resp = new PayResp();
			} else {
				return false;
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			handler.onResp(resp);
			return true;
		}
	}
}
