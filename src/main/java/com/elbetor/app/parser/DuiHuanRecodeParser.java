/*
 * Turns an exchange-record response into a list of DuiHuanRecodeBean, one per element of
 * data.list, copying each field by key. The base parse runs first and supplies data; the payload
 * sits one level down under the "data" key.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.DuiHuanRecodeBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DuiHuanRecodeParser extends BaseParser {

	public ArrayList<DuiHuanRecodeBean> list;
	public int page;

	@Override
	public Object parse(String jsonStr) {
		super.parse(jsonStr);
		if (data != null) {
			JSONObject dataOb = data.optJSONObject("data");
			if (dataOb == null) {
				// Returns Boolean false here instead of null when "data" is not an object, and
				// list is left untouched.
				return false;
			}
			JSONArray array = dataOb.optJSONArray("list");
			// An empty array still yields an empty list, while a missing one leaves list null;
			// absent ints read 0, strings read "" and amount reads NaN.
			if (array != null) {
				list = new ArrayList<DuiHuanRecodeBean>();
				for (int i = 0; i < array.length(); i++) {
					DuiHuanRecodeBean bean = new DuiHuanRecodeBean();
					JSONObject ob = array.optJSONObject(i);
					bean.id=ob.optInt("id");
					bean.user_id=ob.optString("user_id");
					bean.activity_id=ob.optInt("activity_id");
					bean.exchange_type=ob.optInt("exchange_type");
					bean.rel_type=ob.optString("rel_type");
					bean.rel_id=ob.optInt("rel_id");
					bean.commodity_id=ob.optInt("commodity_id");
					bean.commodity_name=ob.optString("commodity_name");
					bean.count=ob.optInt("count");
					bean.amount=ob.optDouble("amount");
					bean.created_at=ob.optString("created_at");
					bean.gift_pic=ob.optString("gift_pic");
					bean.user_pic=ob.optString("user_pic");
					bean.user_nickname=ob.optString("user_nickname");
					list.add(bean);
				}
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
