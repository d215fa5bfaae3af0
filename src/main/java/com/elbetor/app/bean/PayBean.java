/*
 * Payment order: item_name, brand_code, pay_info, order_amount and order_no, all Strings.
 */
package com.elbetor.app.bean;

public class PayBean {
	
	
	public String item_name;

	public String brand_code;

	public String pay_info;

	public String order_amount;

	public String order_no;

}
