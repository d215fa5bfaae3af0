package com.elbetor.app.parser;

import com.elbetor.app.bean.QuKuanBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses withdrawal records from a flat data array into list. parse returns null.
 */
public class QuKuanListParser extends BaseParser {

	public ArrayList<QuKuanBean> list;

	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		if (data != null) {
			JSONArray ob = data.optJSONArray("data");
			if(null!=ob)
			{
				JSONObject o1;
				QuKuanBean bean;
				list = new ArrayList<QuKuanBean>();
				for(int i=0;i<ob.length();i++)
				{
					bean = new QuKuanBean();
					o1 = ob.optJSONObject(i);
					bean.withdraw_id=o1.optInt("withdraw_id");
					// Kept as the server's text, so long and alphanumeric order numbers stay whole.
					bean.order_no=o1.optString("order_no");
					bean.user_id=o1.optString("user_id");
					bean.backend_acc_name=o1.optString("backend_acc_name");
					bean.backend_acc_no=o1.optString("backend_acc_no");
					bean.issue_backend_code=o1.optString("issue_backend_code");
					bean.issue_backend_name=o1.optString("issue_backend_name");
					bean.issue_backend_area_code=o1.optString("issue_backend_area_code");
					bean.issue_backend_province=o1.optString("issue_backend_province");
					bean.issue_backend_city=o1.optString("issue_backend_city");
					bean.issue_branch_name=o1.optString("issue_branch_name");
					bean.status=o1.optInt("status");
					// Amounts and fees stay as the server's text. No arithmetic is done on them
					// here.
					bean.withdraw_amount=o1.optString("withdraw_amount");
					bean.service_fee=o1.optString("service_fee");
					bean.total_amount=o1.optString("total_amount");
					bean.mobile=o1.optString("mobile");
					bean.reason=o1.optString("reason");
					bean.created_at=o1.optString("created_at");
					bean.finished_at=o1.optString("finished_at");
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
