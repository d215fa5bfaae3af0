/*
 * Reads the token reply as one flat JSON object without going through BaseParser. It copies
 * access_token, expires_in, refresh_token, openid and scope into public fields, which the caller
 * reads after parse.
 */
package com.elbetor.app.parser;

import com.example.library.parse.DefaultJSONData;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调解析
 * 解析从微信中获取到我们所需要的数据
 */
public class WXDataParser implements DefaultJSONData {
	
	public String access_token;//接口调用凭证
	public long expires_in;//access_token接口调用凭证超时时间，单位（秒）
	public String refresh_token;//用户刷新access_token
	public String openid;//授权用户唯一标识(openid)
	public String scope;//用户授权的作用域，使用逗号（,）分隔
	
	@Override
	public Object parse(String json) {
		// Null or empty input is skipped, and a JSONException from malformed text is caught and
		// printed, so in both cases the fields keep what they held before.
		if(json!=null&&!"".equals(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				if(jsonObject!=null&&!"".equals(jsonObject)){
					access_token = jsonObject.optString("access_token");
					expires_in = jsonObject.optLong("expires_in");
					refresh_token = jsonObject.optString("refresh_token");
					openid = jsonObject.optString("openid");
					scope = jsonObject.optString("scope");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
