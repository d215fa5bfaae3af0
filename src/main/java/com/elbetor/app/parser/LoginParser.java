/*
 * Copies the login reply's "data" object into a new LoginBean held in the public bean field. Every
 * field, status included, is read as a string, so missing keys become empty strings. If the reply
 * has no "data" object, bean keeps whatever it held before, and the method returns null in all
 * cases.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.LoginBean;

import java.io.File;

import org.json.JSONObject;

public class LoginParser extends BaseParser {

	public LoginBean bean;

	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		if (data != null) {
			JSONObject object = data.optJSONObject("data");
			if (object != null) {
				bean = new LoginBean();
				bean.user_id = object.optString("user_id");
				bean.user_regtype = object.optString("user_regtype");
				bean.open_id = object.optString("open_id");
				// access_token and expire_date are kept exactly as the server sends them; nothing
				// here compares the expiry to the current time.
				bean.access_token = object.optString("access_token");
				bean.expire_date = object.optString("expire_date");
				bean.name = object.optString("name");
				bean.sns_name = object.optString("sns_name");
				bean.sns_nick_name = object.optString("sns_nick_name");
				bean.status = object.optString("status");
				bean.gender = object.optString("gender");
				bean.picture = object.optString("picture");
				bean.medium_picture = object.optString("medium_picture");
				bean.big_picture = object.optString("big_picture");
				bean.email = object.optString("email");
				bean.birthday = object.optString("birthday");
				bean.mobile = object.optString("mobile");
				bean.telephone = object.optString("telephone");
				bean.introduction = object.optString("introduction");
				bean.created_at = object.optString("created_at");
				bean.last_login_time = object.optString("last_login_time");
			}
		}

		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
