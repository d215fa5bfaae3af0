/*
 * Builds a list of FriendsBean from the top-level "data" array of a friends response, one bean per
 * element, with each profile and login field copied by key. Unlike GetPushParser, the array sits
 * directly under "data" rather than inside a nested object.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.FriendsBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFriendsParser extends BaseParser {

	public ArrayList<FriendsBean> list;

	@Override
	public Object parse(String jsonStr) {
		super.parse(jsonStr);

		if (data != null) {
			JSONArray array = data.optJSONArray("data");
			// A missing or empty array leaves list null rather than empty, so callers must
			// null-check it; user_id is read as an int and is 0 when absent.
			if (array != null && array.length() != 0) {
				list = new ArrayList<FriendsBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject ob = array.optJSONObject(i);
					FriendsBean bean = new FriendsBean();
					bean.user_id = ob.optInt("user_id");
					bean.user_regtype = ob.optString("user_regtype");
					bean.open_id = ob.optString("open_id");
					bean.access_token = ob.optString("access_token");
					bean.expire_date = ob.optString("expire_date");
					bean.name = ob.optString("name");
					bean.nick_name = ob.optString("nick_name");
					bean.name_pinyin = ob.optString("name_pinyin");
					bean.gender = ob.optString("gender");
					bean.picture = ob.optString("picture");
					bean.medium_picture = ob.optString("medium_picture");
					bean.big_picture = ob.optString("big_picture");
					bean.email = ob.optString("email");
					bean.birthday = ob.optString("birthday");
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
