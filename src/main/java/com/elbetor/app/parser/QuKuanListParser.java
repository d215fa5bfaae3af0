/*
 * Parses a withdrawal list whose "data" member is an array, building one QuKuanBean per element.
 * Each bean holds the payout account and bank branch details, amounts, status and timestamps. Only
 * withdraw_id and status are numbers, and the amounts stay strings. The list is replaced only when
 * the array is present, and the method returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.QuKuanBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuKuanListParser extends BaseParser {

	public ArrayList<QuKuanBean> list;

	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		if (data != null) {
			JSONArray array = data.optJSONArray("data");
			if(null!=array)
			{
				JSONObject ob;
				QuKuanBean bean;
				list = new ArrayList<QuKuanBean>();
				for(int i=0;i<array.length();i++)
				{
					bean = new QuKuanBean();
					ob = array.optJSONObject(i);
					bean.withdraw_id=ob.optInt("withdraw_id");
					// Kept as the server's text, so long and alphanumeric order numbers stay whole.
					bean.order_no=ob.optString("order_no");
					bean.user_id=ob.optString("user_id");
					bean.backend_acc_name=ob.optString("backend_acc_name");
					// Account name and number are kept as text, so leading zeros in an account
					// number survive.
					bean.backend_acc_no=ob.optString("backend_acc_no");
					bean.issue_backend_code=ob.optString("issue_backend_code");
					bean.issue_backend_name=ob.optString("issue_backend_name");
					bean.issue_backend_area_code=ob.optString("issue_backend_area_code");
					bean.issue_backend_province=ob.optString("issue_backend_province");
					bean.issue_backend_city=ob.optString("issue_backend_city");
					bean.issue_branch_name=ob.optString("issue_branch_name");
					bean.status=ob.optInt("status");
					// withdraw_amount, service_fee and total_amount are three separate strings
					// from the server; nothing here checks that "100.00" and "2.00" add up to a
					// total of "102.00".
					bean.withdraw_amount=ob.optString("withdraw_amount");
					bean.service_fee=ob.optString("service_fee");
					bean.total_amount=ob.optString("total_amount");
					bean.mobile=ob.optString("mobile");
					bean.reason=ob.optString("reason");
					bean.created_at=ob.optString("created_at");
					bean.finished_at=ob.optString("finished_at");
					list.add(bean);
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
