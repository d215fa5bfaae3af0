/*
 * Serializable promotion record. prom_id, max_single_count, recommend and merchant_id are ints,
 * while prices, flags such as is_hot and booking_required, and dates stay Strings. No
 * serialVersionUID is declared, so changing the fields changes the computed one.
 */
package com.elbetor.app.bean;

import java.io.Serializable;

public class PromBean implements Serializable {

	public int prom_id;

	public String min_price;

	public String is_hot;

	public String thumb_pic;

	public String title;

	public String description;

	public String index_pic;

	public String label_list;

	public String stores_count;

	public String stores_desc;

	public String province_options;

	public int max_single_count;

	public String created_at;

	public int recommend;

	public String prom_pic;

	public int merchant_id;

	public String booking_required;

	public String merchant_name;

	public String expired_at;

	public String exchange_type;

}
