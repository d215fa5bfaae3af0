/*
 * Serializable record of one DuiHuan entry: commodity, activity and user ids, names and pictures,
 * with an int count, an int exchange_type and a double amount.
 */
package com.elbetor.app.bean;

import java.io.Serializable;

public class DuiHuanRecodeBean implements Serializable {

	public int id;

	public int commodity_id;

	public int activity_id;

	public String user_id;

	public String user_nickname;

	public String created_at;

	public String user_pic;

	public String commodity_name;

	public String gift_pic;

	public int count;

	public int rel_id;

	public int exchange_type;

	public String rel_type;

	public double amount;

}
