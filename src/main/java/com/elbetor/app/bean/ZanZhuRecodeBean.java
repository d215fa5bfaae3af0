/*
 * Serializable ZanZhu record linking a wish (id, title, picture) to a guest_id and a user, with
 * give_amount as a double.
 */
package com.elbetor.app.bean;

import java.io.Serializable;

public class ZanZhuRecodeBean implements Serializable {

	public int id;

	public int wish_id;

	public String wish_title;

	public String wish_pic;

	public double give_amount;

	public String guest_id;

	public String created_at;

	public String user_nickname;

	public String user_pic;

	public String user_id;

}
