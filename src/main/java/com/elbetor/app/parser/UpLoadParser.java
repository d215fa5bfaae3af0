/*
 * Pulls url, height and width out of the reply's "data" object into public fields, reading 0 for a
 * missing size, and returns null.
 */
package com.elbetor.app.parser;

import java.io.File;

import org.json.JSONObject;

public class UpLoadParser extends BaseParser {
	public String url;
	public int height;
	public int width;
	@Override
	public Object parse(String json) {
		super.parse(json);
		if (data!=null) {
			JSONObject ob = data.optJSONObject("data");
			if (ob!=null) {
				url = ob.optString("url");
				height =ob.optInt("height");
				width =ob.optInt("width");
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
