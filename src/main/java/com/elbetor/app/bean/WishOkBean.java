/*
 * Serializable wish summary tying a wish to its gift, its merchant (name and logo), and its
 * booking, shipping and province options. wish_id is a String here, while prom_id, exchange_id and
 * gift_count are ints.
 */
package com.elbetor.app.bean;

import java.io.Serializable;

public class WishOkBean implements Serializable {

	public int prom_id;

	public String shippedat_options;

	public String gift_pic;

	public String created_at;

	public String commodity_desc;

	public String use_desc;

	public String user_nickname;

	public String wish_desc;

	public String gift_price;

	public String booking_required;

	public String merchant_logo;

	public int gift_count;

	public String wish_id;

	public String merchant_name;

	public String user_pic;

	public String gift_name;

	public String exchange_type;

	public String title;

	public String user_id;

	public int exchange_id;

	public String province_options;

}
