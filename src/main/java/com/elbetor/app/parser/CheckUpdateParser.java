/*
 * Reads the version, is_forced and download_url strings from the response's "data" object after
 * the base parse; a missing object leaves the fields null, and a missing key gives "".
 */
package com.elbetor.app.parser;

import java.io.File;

import org.json.JSONObject;

public class CheckUpdateParser extends BaseParser{
	public String version;
	public String is_forced;
	public String download_url;
	@Override
	public Object parse(String jsonStr) {
		super.parse(jsonStr);
		if(data!=null){
			JSONObject ob=data.optJSONObject("data");
			if(ob!=null){
				version=ob.optString("version");
				is_forced=ob.optString("is_forced");
				download_url=ob.optString("download_url");
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
