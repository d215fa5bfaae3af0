/*
 * Wish fields of one search hit, held in WishSearchResultBean.bean. It mostly matches NearWishBean
 * but has no distance or coordinates, adds mobile_pic and user_give_count, and types amount_pcnt
 * as int rather than String.
 */
package com.elbetor.app.bean;

public class WishSearchSubBean {
	
	public String gift_name;

	public String user_id;

	public String owner_nickname;

	public String is_public;

	public int amount_pcnt;

	public String title;

	public String created_at;

	public String pic_small;

	public String id;

	public String lab;
	
	public String received_amount;
	
	public String amount;

	public String status;
	
	public String recommend;
	
	public String award_amount;
	
	public String mobile_pic;
	
	public String user_pic;
	
	public String user_nickname;
	
	public String pic_width;
	
	public String pic_height;
	
	public String user_give_count;

	public String owner_id;
	
	public String user_regtype;

}
