/*
 * Reads a single promotion from the "data" object into a new PromBean in bean. It uses the same
 * keys as the home screen's hot promotions, plus exchange type, booking flag, province options and
 * two extra picture URLs. prom_id, merchant_id, max_single_count and recommend go through optInt,
 * and the rest stay strings. Without a "data" object bean is left unchanged, and the method
 * returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.PromBean;

import java.io.File;

import org.json.JSONObject;

public class PromDetailsParser extends BaseParser {

	public PromBean bean;

	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		if (data != null) {
			JSONObject promOb = data.optJSONObject("data");
			if (promOb != null) {
				bean = new PromBean();
				bean.prom_id = promOb.optInt("prom_id");
				bean.title = promOb.optString("title");
				bean.prom_pic = promOb.optString("prom_pic");
				bean.description = promOb.optString("description");
				bean.merchant_id = promOb.optInt("merchant_id");
				bean.merchant_name = promOb.optString("merchant_name");
				bean.stores_count = promOb.optString("stores_count");
				bean.stores_desc = promOb.optString("stores_desc");
				bean.is_hot = promOb.optString("is_hot");
				bean.created_at = promOb.optString("created_at");
				bean.expired_at = promOb.optString("expired_at");
				bean.max_single_count = promOb
						.optInt("max_single_count");
				bean.recommend = promOb.optInt("recommend");
				bean.exchange_type = promOb.optString("exchange_type");
				bean.booking_required = promOb.optString("booking_required");
				bean.province_options = promOb.optString("province_options");
				bean.index_pic = promOb.optString("index_pic");
				bean.thumb_pic = promOb.optString("thumb_pic");
			}
		}

		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
