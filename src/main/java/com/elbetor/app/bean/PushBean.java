/*
 * Push message with the same fields as NoticeBean, except that title and source_id replace
 * gift_pic and p2p_id; ntype, status and id are ints.
 */
package com.elbetor.app.bean;

public class PushBean {
	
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

	public String wish_id;

	public String source_id;

	public String user_type;

	public String title;

	public String actor_nickname;

	public String user_id;

	public String actor_picture;

	public String read_at;
	

}
