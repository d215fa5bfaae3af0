/*
 * Parses a records reply, turning each element of data.list into a LingQuBean. Each bean carries
 * ids, user and receiver details, merchant and commodity, amounts, status, images and timestamps.
 * Results go to the public list field, and parse(String) returns null either way. Money amounts
 * (amount, settlement_amount, face_amount) keep the server's strings, while ids, types and status
 * go through optInt.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.LingQuBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LingQuRecodeParser extends BaseParser {

	public ArrayList<LingQuBean> list;

	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		if (data != null) {
			JSONObject dataOb = data.optJSONObject("data");
			if (dataOb != null) {
				JSONArray array = dataOb.optJSONArray("list");
				if (array != null) {
					// A fresh list replaces the previous one only when data.list is an array. If
					// data or list is missing, the field keeps its earlier contents, which may be
					// null.
					list = new ArrayList<LingQuBean>();
					JSONObject ob;
					LingQuBean bean;
					for (int i = 0; i < array.length(); i++) {
						bean = new LingQuBean();
						ob = array.optJSONObject(i);
						// optInt returns 0 for a missing or non-numeric value, so an id of 0 here
						// cannot be told apart from an absent id.
						bean.id = ob.optInt("id");
						bean.parent_id = ob.optInt("parent_id");
						bean.parent_type = ob.optInt("parent_type");
						bean.user_id = ob.optString("user_id");
						bean.user_open_id = ob.optString("user_open_id");
						bean.user_regtype = ob.optString("user_regtype");
						bean.user_name = ob.optString("user_name");
						bean.user_pic = ob.optString("user_pic");
						bean.receive_user_pic = ob
								.optString("receive_user_pic");
						bean.commodity_id = ob.optInt("commodity_id");
						bean.commodity_name = ob.optString("commodity_name");
						bean.merchant_id = ob.optInt("merchant_id");
						bean.merchant_name = ob.optString("merchant_name");
						bean.exchange_type = ob.optInt("exchange_type");
						bean.exchange_result_type = ob
								.optInt("exchange_result_type");
						bean.exchange_id = ob.optInt("exchange_id");
						// Amounts stay as text, so "12.50" keeps its two decimals exactly as sent.
						bean.amount = ob.optString("amount");
						bean.settlement_amount = ob
								.optString("settlement_amount");
						bean.face_amount = ob.optString("face_amount");
						bean.receive_user_id = ob.optString("receive_user_id");
						bean.receive_user_open_id = ob
								.optString("receive_user_open_id");
						bean.receive_user_name = ob
								.optString("receive_user_name");
						bean.receive_user_regtype = ob
								.optString("receive_user_regtype");
						bean.status = ob.optInt("status");
						bean.catalog_image = ob.optString("catalog_image");
						bean.select_image = ob.optString("select_image");
						bean.accept_image = ob.optString("accept_image");
						bean.list_image = ob.optString("list_image");
						bean.remark = ob.optString("remark");
						bean.created_at = ob.optString("created_at");
						// Timestamp fields are copied as sent; an absent one becomes an empty
						// string, not null.
						bean.succeed_at = ob.optString("succeed_at");
						bean.withdraw_at = ob.optString("withdraw_at");
						bean.withdraw_finished_at = ob
								.optString("withdraw_finished_at");
						bean.refund_at = ob.optString("refund_at");
						bean.sign = ob.optString("sign");
						bean.type = ob.optInt("type");
						bean.updated_at = ob.optString("updated_at");
						bean.received_at = ob.optString("received_at");
						bean.activity_id = ob.optInt("activity_id");
						bean.gift_count = ob.optInt("gift_count");
						list.add(bean);
					}

				}
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
