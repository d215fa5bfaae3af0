/*
 * Serializable wish record whose amounts (target_amount, current_amount, withdraw_amount,
 * amount_pcnt) and fee rates (bank_feerate, alipay_feerate) are doubles, unlike the String amounts
 * in NearWishBean. The ids, status and user_give_count are ints.
 */
package com.elbetor.app.bean;

import java.io.Serializable;

public class WishBean implements Serializable {

	public int wish_id;

	public String wish_type;

	public int prom_id;

	public String created_at;

	public double withdraw_amount;

	public double amount_pcnt;

	public String nick_name;

	public int status;

	public String description;

	public String user_id;

	public String title;

	public double target_amount;

	public String exchange_type;

	public String gift_pic;

	public double bank_feerate;

	public double current_amount;

	public double alipay_feerate;

	public String user_pic;

	public int user_give_count;

}
