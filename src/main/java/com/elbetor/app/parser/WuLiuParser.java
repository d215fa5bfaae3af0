/*
 * Copies dl_status as a number, plus dl_no, dl_co_code and the ordered, confirmed, shipped and
 * received times as strings, from the reply's "data" object into public fields. A missing status
 * reads as 0 and missing strings read as empty, and parse returns null.
 */
package com.elbetor.app.parser;

import java.io.File;

import org.json.JSONObject;

public class WuLiuParser extends BaseParser{
	
	public int dl_status;
	public String ordered_at;
	public String confirmed_at;
	public String shipped_at;//发货时间
	public String dl_no;
	public String dl_co_code;
	public String received_at;

	@Override
	public Object parse(String json) {
		super.parse(json);
		if (data!=null) {
			JSONObject ob = data.optJSONObject("data");
			if (ob!=null) {
				dl_status=ob.optInt("dl_status");
				ordered_at = ob.optString("ordered_at");
				confirmed_at =ob.optString("confirmed_at");
				shipped_at =ob.optString("shipped_at");
				dl_no = ob.optString("dl_no");
				dl_co_code = ob.optString("dl_co_code");
				received_at = ob.optString("received_at");
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
