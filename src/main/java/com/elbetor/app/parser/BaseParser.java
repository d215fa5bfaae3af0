/*
 * Parses a response string into data and reads its top-level "result" code (-1 if absent) and
 * "msg". On malformed JSON the exception is printed and data keeps its prior value, null for a new
 * instance, which subclasses check.
 */
package com.elbetor.app.parser;

import com.example.library.parse.DefaultJSONData;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseParser implements DefaultJSONData{

	public int result;
	public String message;
	
	public JSONObject data;
	@Override
	public Object parse(String jsonStr) {
		try {
			data=new JSONObject(jsonStr);
			if(data!=null){
				result=data.optInt("result", -1);
				message=data.optString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
