/*
 * One wish in a nearby list. Only distance is numeric (a double), while latitude, longitude, the
 * amounts, amount_pcnt, pic_width and pic_height are Strings. Owner fields (owner_id,
 * owner_nickname) sit beside the user_* fields.
 */
package com.elbetor.app.bean;

public class NearWishBean {
		

	public String gift_name;

	public String user_id;

	public String is_public;

	public String owner_nickname;

	public double distance;

	public String pic_height;

	public String amount;

	public String owner_id;

	public String amount_pcnt;

	public String longitude;

	public String pic_small;

	public String title;

	public String created_at;

	public String id;

	public String latitude;

	public String lab;

	public String user_pic;

	public String award_amount;

	public String pic_width;

	public String status;

	public String received_amount;

	public String recommend;
	
	public String user_nickname;
	
	public String user_regtype;
}
