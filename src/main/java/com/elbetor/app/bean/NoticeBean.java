/*
 * Notice record whose ntype, status and id are ints. Actor and user fields come in pairs: an
 * unsuffixed set plus a second set ending in 2.
 */
package com.elbetor.app.bean;

public class NoticeBean {
	
	public String created_at;

	public int ntype;

	public String open_id;

	public String actor_nickname2;

	public String content;

	public String user_type2;

	public String user_id2;

	public int status;

	public int id;

	public String open_id2;

	public String actor_picture2;

	public String gift_pic;

	public String user_type;

	public String wish_id;

	public String p2p_id;

	public String actor_nickname;

	public String user_id;

	public String actor_picture;

	public String read_at;

}
