package com.alipay.android.app.sdk;

/**
 * Stand-in for the Alipay SDK, which is not served: the text of the last payment's answer.
 */
public class Result {

	static volatile String payResult = "";

	/** The memo of the last AliPay.pay answer, "" before any. */
	public static String getPayResult() {
		return payResult;
	}
}
