/*
 * One receiver row: receiver id, name and picture, with gift_count, received_at, status and
 * p2p_id.
 */
package com.elbetor.app.bean;

public class LingQuListBean {

	public String receive_user_id;

	public String receive_user_name;

	public String receive_user_pic;

	public int gift_count;

	public String received_at;

	public int status;

	public int p2p_id;

}
