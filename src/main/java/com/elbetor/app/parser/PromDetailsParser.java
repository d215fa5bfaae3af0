package com.elbetor.app.parser;

import com.elbetor.app.bean.PromBean;

import java.io.File;

import org.json.JSONObject;

/**
 * Parses one promotion into bean. parse returns null.
 */
public class PromDetailsParser extends BaseParser {

	public PromBean bean;

	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		if (data != null) {
			JSONObject bannerOb = data.optJSONObject("data");
			if (bannerOb != null) {
				bean = new PromBean();
				// Reads the same fields as the hot_proms entries in HomeParser, followed by the
				// detail-only fields from exchange_type onward.
				bean.prom_id = bannerOb.optInt("prom_id");
				bean.title = bannerOb.optString("title");
				bean.prom_pic = bannerOb.optString("prom_pic");
				bean.description = bannerOb.optString("description");
				bean.merchant_id = bannerOb.optInt("merchant_id");
				bean.merchant_name = bannerOb.optString("merchant_name");
				bean.stores_count = bannerOb.optString("stores_count");
				bean.stores_desc = bannerOb.optString("stores_desc");
				bean.is_hot = bannerOb.optString("is_hot");
				bean.created_at = bannerOb.optString("created_at");
				bean.expired_at = bannerOb.optString("expired_at");
				bean.max_single_count = bannerOb
						.optInt("max_single_count");
				bean.recommend = bannerOb.optInt("recommend");
				// Read as a string here, unlike the int fields above.
				bean.exchange_type = bannerOb.optString("exchange_type");
				bean.booking_required = bannerOb.optString("booking_required");
				bean.province_options = bannerOb.optString("province_options");
				bean.index_pic = bannerOb.optString("index_pic");
				bean.thumb_pic = bannerOb.optString("thumb_pic");
			}
		}

		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
