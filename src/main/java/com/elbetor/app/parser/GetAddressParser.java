/*
 * Copies the saved delivery address (province, city, street address, post code, receiver name,
 * mobile) from the response's "data" object into public string fields after the base parse. The
 * fields stay null if that object is missing and read "" for any absent key.
 */
package com.elbetor.app.parser;

import java.io.File;

import org.json.JSONObject;

public class GetAddressParser extends BaseParser{
	
	public String province;
	public String city;
	public String address;
	public String post_code;
	public String receiver_name;
	public String mobile;

	@Override
	public Object parse(String jsonStr) {
		super.parse(jsonStr);
		if(data!=null){
			JSONObject object = data.optJSONObject("data");
			if(object!=null){
				province = object.optString("province");
				city = object.optString("city");
				address = object.optString("address");
				post_code = object.optString("post_code");
				receiver_name = object.optString("receiver_name");
				mobile = object.optString("mobile");
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
