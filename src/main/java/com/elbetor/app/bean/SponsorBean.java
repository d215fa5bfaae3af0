/*
 * Sponsor entry: guest identity and picture, content, a String give_amount, an int wish_id,
 * give_id and created_at.
 */
package com.elbetor.app.bean;

public class SponsorBean {
	
	public String guest_nickname;

	public String created_at;

	public String content;

	public String give_amount;

	public String guest_pic;

	public int wish_id;

	public String guest_id;
	
	public String give_id;
	
	public String guest_openid;

}
