/*
 * Reads img_url, link, title and desc from the reply's "data" object into public fields. If that
 * object is missing the fields keep their earlier values, and parse returns null.
 */
package com.elbetor.app.parser;

import java.io.File;

import org.json.JSONObject;

/**
 * 心愿的分享，数据解析
 */
public class WishShareParser extends BaseParser{
	public String img_url;//图片链接
	public String link;//分享链接
	public String title;//分享标题
	public String desc;//分享描述
	
	@Override
	public Object parse(String json) {
		super.parse(json);
		if (data!=null) {
			JSONObject ob = data.optJSONObject("data");
			if (ob!=null) {
				img_url = ob.optString("img_url");
				link = ob.optString("link");
				title = ob.optString("title");
				desc = ob.optString("desc");
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
