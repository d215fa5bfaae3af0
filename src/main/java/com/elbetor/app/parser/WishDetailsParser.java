/*
 * Fills one WishBean from the "data" object of a wish-detail reply. The three money fields arrive
 * as strings and are converted with Double.parseDouble, while the other fields go through opt
 * getters. The bean is left in the public bean field and parse returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.WishBean;

import java.io.File;

import org.json.JSONObject;

public class WishDetailsParser extends BaseParser {
	public WishBean bean;

	@Override
	public Object parse(String json) {
		super.parse(json);
		
		if (data != null) {
			JSONObject obs = data.optJSONObject("data");
			if (obs != null) {
				bean = new WishBean();
					bean.wish_id = obs.optInt("wish_id");
					String current_amount = obs.optString("current_amount");
					// An empty string, which optString gives for a missing key, skips the
					// conversion, so the field keeps the value the new bean starts with. A value
					// such as "88.50" becomes 88.5, but non-numeric text makes parseDouble throw a
					// NumberFormatException out of parse.
					if (current_amount!=null&&!"".equals(current_amount)) {
						bean.current_amount = Double.parseDouble(current_amount);
					}
					String target_amount = obs.optString("target_amount");
					if (target_amount!=null&&!"".equals(target_amount)) {
						bean.target_amount = Double.parseDouble(target_amount);
					}
					String withdraw_amount = obs.optString("withdraw_amount");
					if (withdraw_amount!=null&&!"".equals(withdraw_amount)) {
						bean.withdraw_amount = Double.parseDouble(withdraw_amount);
					}
					bean.prom_id =obs.optInt("prom_id");
					bean.gift_pic = obs.optString("gift_pic");
					bean.user_pic = obs.optString("user_pic");
					bean.title = obs.optString("title");
					bean.description = obs.optString("description");
					bean.nick_name = obs.optString("nick_name");
					bean.user_id =obs.optString("user_id");
					bean.wish_type =obs.optString("wish_type");
					bean.created_at =obs.optString("created_at");
					bean.exchange_type =obs.optString("exchange_type");
					bean.status = obs.optInt("status");
					bean.user_give_count =obs.optInt("user_give_count");
					bean.amount_pcnt =obs.optInt("amount_pcnt");
					// optDouble gives NaN, not 0, when a fee rate is missing.
					bean.alipay_feerate=obs.optDouble("alipay_feerate");
					bean.bank_feerate=obs.optDouble("bank_feerate");
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
