package com.elbetor.app.other;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the answer that the Alipay SDK's pay() returns, of the form
 * resultStatus={9000};memo={...};result={...}. "9000" is a paid order.
 */
public class Result {
	private String resultStatus = "";
	private String memo = "";

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = field(rawResult, "resultStatus");
		memo = field(rawResult, "memo");
	}

	/**
	 * The status code, "" when the answer has none.
	 */
	public String getResult() {
		return resultStatus;
	}

	/**
	 * The memo that came with the answer, else a text for the status code.
	 */
	public String getMessage() {
		if (!"".equals(memo)) {
			return memo;
		}
		if ("9000".equals(resultStatus)) {
			return "支付成功";
		} else if ("8000".equals(resultStatus)) {
			return "正在处理中";
		} else if ("6001".equals(resultStatus)) {
			return "支付已取消";
		} else if ("6002".equals(resultStatus)) {
			return "网络连接出错";
		}
		return "支付失败";
	}

	private static String field(String raw, String name) {
		Matcher m = Pattern.compile(name + "=\\{([^}]*)\\}").matcher(raw);
		return m.find() ? m.group(1) : "";
	}
}
