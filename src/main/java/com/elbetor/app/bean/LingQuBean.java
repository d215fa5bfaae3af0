/*
 * Flat record of one LingQu entry with no behavior. The sender fields (user_id, user_name,
 * user_pic, user_regtype, user_open_id) are mirrored by receive_user_* fields for the receiving
 * side. Money values (amount, face_amount and settlement_amount) are kept as Strings, while
 * status, type and exchange_type are plain ints that read 0 when never set.
 */
package com.elbetor.app.bean;

public class LingQuBean {
	
	public int id;

	public int commodity_id;

	public int exchange_id;

	public String user_id;

	public int exchange_result_type;

	public String created_at;

	public String commodity_name;

	public String list_image;

	public String user_name;

	public String user_pic;

	public String catalog_image;
	
	public int gift_count;
	
	public String receive_user_id;
	
	public String receive_user_regtype;
	
	public String receive_user_name;
	
	public String receive_user_pic;
	
	public String sign;
	
	public String updated_at;
	
	public String user_regtype;
	
	public String user_open_id;
	
	public String receive_user_open_id;
	
	public int exchange_type;

	public String amount;
	
	public int type;

	public String face_amount;

	public String settlement_amount;

	public int merchant_id;

	public String merchant_name;

	public int status;

	public String withdraw_at;

	public String withdraw_finished_at;

	public String succeed_at;

	public String refund_at;

	public String received_at;

	public String remark;

	public int parent_id;

	public int parent_type;

	public String accept_image;

	public String select_image;
	
	public int activity_id;
}
