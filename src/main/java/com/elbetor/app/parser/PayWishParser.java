/*
 * Copies the payment reply's "data" object into a new PayBean in payBean: brand code, item name,
 * order number, amount and pay info, all as strings. Without that object payBean keeps its earlier
 * value, and the method returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.PayBean;

import java.io.File;

import org.json.JSONObject;

public class PayWishParser extends BaseParser {

	public PayBean payBean;

	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		if (data != null) {
			JSONObject ob = data.optJSONObject("data");
			if (null != ob) {
				payBean = new PayBean();
				payBean.brand_code = ob.optString("brand_code");
				payBean.item_name = ob.optString("item_name");
				payBean.order_no = ob.optString("order_no");
				payBean.order_amount = ob.optString("order_amount");
				payBean.pay_info = ob.optString("pay_info");
			}

		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
