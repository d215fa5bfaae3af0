/*
 * QuKuan record whose only int fields are withdraw_id and status. The amounts (withdraw_amount,
 * total_amount, service_fee), the backend_acc_* and issue_backend_* details, mobile, reason and
 * the timestamps are all Strings, so arithmetic on them needs parsing first.
 */
package com.elbetor.app.bean;

public class QuKuanBean {
	
	public int withdraw_id;

	public int status;

	public String created_at;

	public String backend_acc_name;

	public String mobile;

	public String backend_acc_no;

	public String issue_backend_code;

	public String issue_branch_name;

	public String issue_backend_city;

	/**
	 * order_no is the server's text, as in PayBean.
	 */
	public String order_no;

	public String issue_backend_name;

	public String finished_at;

	public String withdraw_amount;

	public String issue_backend_province;

	public String total_amount;

	public String user_id;

	public String reason;

	public String service_fee;

	public String issue_backend_area_code;
}
