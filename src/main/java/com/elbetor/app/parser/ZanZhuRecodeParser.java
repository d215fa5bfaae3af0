/*
 * Builds a list of ZanZhuRecodeBean records from the reply's "data" array, one per element, into
 * the public list field. Each parse that finds the array replaces list, and parse returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.ZanZhuRecodeBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZanZhuRecodeParser extends BaseParser {
	public int page;
	public ArrayList<ZanZhuRecodeBean> list;

	@Override
	public Object parse(String json) {
		super.parse(json);
		if (data != null) {
			JSONArray array = data.optJSONArray("data");
			if (array != null) {
				list = new ArrayList<ZanZhuRecodeBean>();
				for (int i = 0; i < array.length(); i++) {
					ZanZhuRecodeBean bean = new ZanZhuRecodeBean();
					JSONObject ob = array.optJSONObject(i);
					bean.id = ob.optInt("id");
					bean.wish_id=ob.optInt("wish_id");
					// give_amount is a double here, unlike the string kept by the sponsor parser,
					// so 20 and "20" both give 20.0 and a missing value gives NaN.
					bean.give_amount=ob.optDouble("give_amount");
					bean.guest_id =ob.optString("guest_id");
					// The bean's wish_pic takes its value from the "wish_pic_small" key.
					bean.wish_pic=ob.optString("wish_pic_small");
					bean.user_id=ob.optString("user_id");
					bean.user_pic =ob.optString("user_pic");
					bean.user_nickname=ob.optString("user_nickname");
					bean.wish_title=ob.optString("wish_title");
					bean.created_at=ob.optString("created_at");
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
