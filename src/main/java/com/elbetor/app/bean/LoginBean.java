/*
 * Logged-in user's profile and session data. Every field is a String, including user_id, status
 * and expire_date, so any numeric or date use needs parsing first.
 */
package com.elbetor.app.bean;

public class LoginBean {
	
	public String birthday;

	public String mobile;

	public String name;

	public String big_picture;

	public String picture;

	public String access_token;

	public String user_id;

	public String email;

	public String last_login_time;

	public String introduction;

	public String user_regtype;

	public String created_at;

	public String gender;

	public String open_id;

	public String status;

	public String expire_date;

	public String sns_nick_name;

	public String sns_name;

	public String medium_picture;
	
	public String telephone;

}
