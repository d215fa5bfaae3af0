/*
 * Reads the wish_id and p2p_id strings from the response's "data" object after the base parse,
 * leaving both null if that object is missing.
 */
package com.elbetor.app.parser;

import java.io.File;

import org.json.JSONObject;

public class GetP2pIdParser extends BaseParser{

	public String wish_id;
	public String p2p_id;

	@Override
	public Object parse(String jsonStr) {
		super.parse(jsonStr);
		if(data!=null){
			JSONObject ob= data.optJSONObject("data");
			if(ob!=null){
				wish_id= ob.optString("wish_id");
				p2p_id= ob.optString("p2p_id");
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
