/*
 * Serializable commodity record with price, description, id, name and three picture fields, all
 * Strings.
 */
package com.elbetor.app.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {

	public String price;

	public String description;

	public String commodity_id;

	public String commodity_name;

	public String commodity_pic;

	public String list_pic;

	public String thumb_pic;

	public String short_desc;

}
