/*
 * Collects ticket records from the "tickets" array nested inside the reply's "data" object, one
 * TicketsBean per element, into the public list field, and returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.TicketsBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WishExchangeXuNiParser extends BaseParser {
	public  ArrayList<TicketsBean> list;
	@Override
	public Object parse(String json) {
		super.parse(json);
		if (data != null) {
			JSONObject obs = data.optJSONObject("data");
			if (obs != null) {
				// Both levels are checked: if "data" or "tickets" is missing or is another type,
				// list is not replaced.
				JSONArray array = obs.optJSONArray("tickets");
				if (array!=null) {
					list = new ArrayList<TicketsBean>();
					for (int j = 0; j < array.length(); j++) {
						JSONObject ob = array.optJSONObject(j);
						TicketsBean bean =new TicketsBean();
						bean.ticket_password = ob.optString("ticket_password");
						bean.started_at = ob.optString("started_at");
						bean.ended_at = ob.optString("ended_at");
						bean.ticket_id = ob.optInt("ticket_id");
						bean.ticket_user = ob.optString("ticket_user");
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
