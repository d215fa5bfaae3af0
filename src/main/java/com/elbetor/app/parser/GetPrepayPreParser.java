/*
 * Collects the payment-preparation values returned by the server (order number, prepay id, nonce,
 * timestamp, signature, partner and app ids, and related strings) from the "data" object after the
 * base parse. A later payment step can then read them from the public fields.
 */
package com.elbetor.app.parser;

import java.io.File;

import org.json.JSONObject;

public class GetPrepayPreParser extends BaseParser {
	public String pay_info;
	public String packageStr;
	public String timestamp;
	public String sign;
	public String brand_code;
	public String partnerid;
	public String appid;
	public String order_no;
	public String prepayid;
	public String noncestr;
	public String access_token;
	public String app_signature;
	
	@Override
	public Object parse(String jsonStr) {
		super.parse(jsonStr);
		if(data!=null){
			JSONObject object = data.optJSONObject("data");
			if(object!=null){
				pay_info = object.optString("pay_info");
				// The JSON key "package" is stored in packageStr because package is a Java
				// keyword.
				packageStr = object.optString("package");
				timestamp = object.optString("timestamp");
				sign = object.optString("sign");
				brand_code = object.optString("brand_code");
				partnerid = object.optString("partnerid");
				appid = object.optString("appid");
				order_no = object.optString("order_no");
				prepayid = object.optString("prepayid");
				noncestr = object.optString("noncestr");
			}
		}
		return null;
	}
	
	@Override
	public Object parse(File file) {
		return null;
	}
	
}
