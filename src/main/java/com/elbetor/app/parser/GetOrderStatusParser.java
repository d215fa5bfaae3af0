/*
 * Reads an order's numeric status (0 when absent) and its order_no string from the response's
 * "data" object after the base parse.
 */
package com.elbetor.app.parser;

import java.io.File;

import org.json.JSONObject;

public class GetOrderStatusParser extends BaseParser{

	public int status;
	public String order_no;
	
	@Override
	public Object parse(String jsonStr) {
		super.parse(jsonStr);
		if(data!=null){
			JSONObject ob=data.optJSONObject("data");
			if(ob!=null){
				status=ob.optInt("status");
				order_no=ob.optString("order_no");
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
