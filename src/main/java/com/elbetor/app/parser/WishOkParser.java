/*
 * Copies the fields of one wish result from the reply's "data" object into a new WishOkBean, held
 * in the public bean field, and returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.WishOkBean;

import java.io.File;

import org.json.JSONObject;

public class WishOkParser  extends BaseParser{
	public WishOkBean bean;
	@Override
	public Object parse(String json) {
		super.parse(json);
		if(data!=null){
			JSONObject dataOb=data.optJSONObject("data");
			if (dataOb!=null) {
				bean=new WishOkBean();
				bean.user_id =dataOb.optString("user_id");
				bean.user_nickname =dataOb.optString("user_nickname");
				bean.user_pic=dataOb.optString("user_pic");
				bean.created_at=dataOb.optString("created_at");
				bean.gift_pic=dataOb.optString("gift_pic");
				bean.gift_count=dataOb.optInt("gift_count");
				bean.gift_price=dataOb.optString("gift_price");
				bean.gift_name=dataOb.optString("gift_name");
				bean.merchant_logo=dataOb.optString("merchant_logo");
				bean.province_options=dataOb.optString("province_options");
				// exchange_type is read as a number and then turned into text, so 2 becomes "2",
				// and a missing or non-numeric value becomes "0" instead of an empty string.
				bean.exchange_type=dataOb.optInt("exchange_type")+"";
				bean.booking_required=dataOb.optString("booking_required");
				bean.use_desc=dataOb.optString("use_desc");
				bean.wish_desc=dataOb.optString("wish_desc");
				bean.title=dataOb.optString("title");
				bean.merchant_name=dataOb.optString("merchant_name");
				// wish_id is kept as a string here, so a numeric id of 15 is stored as "15".
				bean.wish_id=dataOb.optString("wish_id");
				bean.shippedat_options=dataOb.optString("shippedat_options");
				bean.commodity_desc=dataOb.optString("commodity_desc");
				bean.prom_id=dataOb.optInt("prom_id");
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
