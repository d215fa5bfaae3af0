/*
 * Uses the same wish mapping as the collection list, but the array sits at data.list and the total
 * under data.count fills pageCount. When the reply carries no "data" object, parse returns Boolean
 * false. Every other path returns null, so a caller can tell the two cases apart.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.WishBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWishParser extends BaseParser {

	public ArrayList<WishBean> list;
	public int pageCount;

	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		if (data != null) {
			JSONObject dataOb = data.optJSONObject("data");
			if (dataOb != null) {
				// pageCount is set before the list is read, so it updates even when "list" is
				// missing; a missing "count" gives 0.
				pageCount = dataOb.optInt("count");
				JSONArray array = dataOb.optJSONArray("list");
				if (array != null) {
					list = new ArrayList<WishBean>();
					JSONObject ob;
					WishBean bean;
					for (int i = 0; i < array.length(); i++) {
						bean = new WishBean();
						ob = array.optJSONObject(i);
						bean.wish_id = ob.optInt("wish_id");
						bean.current_amount = ob.optDouble("current_amount");
						bean.gift_pic = ob.optString("gift_pic");
						bean.user_pic = ob.optString("user_pic");
						bean.title = ob.optString("title");
						bean.nick_name = ob.optString("nick_name");
						bean.user_id = ob.optString("user_id");
						bean.created_at = ob.optString("created_at");
						bean.status = ob.optInt("status");
						bean.user_give_count = ob.optInt("user_give_count");
						bean.amount_pcnt = Double.parseDouble(ob
								.optString("amount_pcnt"));
						bean.target_amount = Double.parseDouble(ob
								.optString("target_amount"));
						list.add(bean);
					}
				}
			} else {
				// Returned as an autoboxed Boolean through the Object return type.
				return false;
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
