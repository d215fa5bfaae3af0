package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay SDK, which is not served: no Alipay app is here, so pay answers at once
 * with a result string of the form resultStatus={code};memo={text};result={text}.
 * By default the payment is cancelled, unpaid (resultStatus 6001); only a test's own call to
 * setResultStatus sets another answer ("9000" is paid).
 */
public class AliPay {

	private static volatile String resultStatus = "6001";

	public AliPay(Activity activity, Handler handler) {
	}

	/**
	 * The resultStatus the next payments report; "6001" (cancelled) is the default, and a test
	 * that sets "9000" sets it back when done.
	 */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	/** There is no sandbox here; every payment gets the same stand-in answer. */
	public void setSandBox(boolean sandBox) {
	}

	/** Answers the order (the server's pay_info) with the set resultStatus. */
	public String pay(String orderInfo) {
		String status = resultStatus;
		String memo;
		String result = "";
		if ("9000".equals(status)) {
			memo = "支付成功";
			result = orderInfo;
		} else if ("6001".equals(status)) {
			memo = "支付已取消";
		} else {
			memo = "支付失败";
		}
		String answer = "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
		Result.payResult = memo;
		return answer;
	}
}
