/*
 * Builds a list of SponsorBean entries from the "data" array of a JSON reply, one bean per
 * element, in the same way as the other list parsers: super.parse runs first, then the fields are
 * read, the results go into the public list, and parse returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.SponsorBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SponsorListParser extends BaseParser {
	public int page;
	public ArrayList<SponsorBean> list;

	@Override
	public Object parse(String json) {
		super.parse(json);
		if (data != null) {
			JSONArray array = data.optJSONArray("data");
			if (array != null) {
				list = new ArrayList<SponsorBean>();
				for (int i = 0; i < array.length(); i++) {
					SponsorBean bean = new SponsorBean();
					JSONObject ob = array.optJSONObject(i);
					bean.wish_id = ob.optInt("wish_id");
					bean.guest_nickname = ob.optString("guest_nickname");
					bean.guest_pic = ob.optString("guest_pic");
					bean.guest_openid = ob.optString("guest_openid");
					bean.content = ob.optString("content");
					// give_amount is kept as text, so a number such as 20.5 arrives as "20.5" and
					// a missing key as an empty string.
					bean.give_amount=ob.optString("give_amount");
					bean.guest_id = ob.optString("guest_id");
					bean.give_id = ob.optString("give_id");
					bean.created_at = ob.optString("created_at");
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
