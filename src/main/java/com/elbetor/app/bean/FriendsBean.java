/*
 * Profile of one friend entry: a numeric user_id, plus open_id, the names, name_pinyin, pictures
 * in three sizes, and access_token with expire_date.
 */
package com.elbetor.app.bean;

public class FriendsBean {
	
	public int user_id;
	
	public String open_id;

	public String name;
	
	public String nick_name;
	
	public String gender;
	
	public String birthday;
	
	public String email;
	
	public String picture;
	
	public String big_picture;
	
	public String medium_picture;
	
	public String user_regtype;
	
	public String name_pinyin;
	
	public String access_token;
	
	public String expire_date;
}
