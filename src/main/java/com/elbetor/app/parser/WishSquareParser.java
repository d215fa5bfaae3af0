/*
 * Builds a list of WishBean entries from an array under the "list" key of the reply, not under
 * "data" as the search, sponsor and record parsers use. The list is kept in the public list field
 * and parse returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.WishBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WishSquareParser extends BaseParser {
	public int page;
	public ArrayList<WishBean> list;

	@Override
	public Object parse(String json) {
		super.parse(json);
		if (data != null) {
			JSONArray array = data.optJSONArray("list");
			if (array != null) {
				list = new ArrayList<WishBean>();
				for (int i = 0; i < array.length(); i++) {
					WishBean bean = new WishBean();
					JSONObject ob = array.optJSONObject(i);
					bean.wish_id = ob.optInt("wish_id");
					// current_amount is read with optDouble, unlike the string conversion in the
					// detail parser, so both 12.5 and "12.5" give 12.5 and a missing value gives
					// NaN.
					bean.current_amount = ob.optDouble("current_amount");
					bean.gift_pic = ob.optString("gift_pic");
					bean.user_pic = ob.optString("user_pic");
					bean.title = ob.optString("title");
					bean.nick_name = ob.optString("nick_name");
					bean.user_id = ob.optString("user_id");
					bean.created_at=ob.optString("created_at");
					bean.status = ob.optInt("status");
					bean.user_give_count=ob.optInt("user_give_count");
					// amount_pcnt reads as 0 when it is missing or not numeric.
					bean.amount_pcnt = ob.optInt("amount_pcnt");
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
