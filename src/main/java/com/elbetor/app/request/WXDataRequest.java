/*
 * Builds a WeChat OAuth request from fixed app credentials, the code given at construction and the
 * authorization_code grant type, sent as a plain map. The WXDataParser made in initParser goes to
 * WXEntryActivity.initWX without a result check, so initWX receives every parsed reply.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.parser.WXDataParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.wxapi.WXEntryActivity;

import java.util.HashMap;

/**
 * Trades the code passed in for a WeChat access token by calling the WeChat API
 * (DefaultVariable.WX_URL) directly, not DefaultVariable.URL.
 */
public class WXDataRequest extends ConnectNetHelper{

	
	private WXEntryActivity con;
	private WXDataParser parser;
	
	private String code;
	
	/**
	 * con must be a WXEntryActivity; code is stored and read later in initParameter.
	 */
	public WXDataRequest(HeaderInterface headerInterface, Activity con, String code) {
		super(headerInterface, con);
		this.con = (WXEntryActivity) con;
		this.code = code;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.WX_URL + "sns/oauth2/access_token";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", "YOUR_WX_APP_ID");
		map.put("secret", "YOUR_WX_APP_SECRET");
		map.put("code", code);
		// authorization_code is the OAuth 2.0 grant type for exchanging an authorization code for
		// a token.
		map.put("grant_type", "authorization_code");
		return map;
	}

	@Override
	public void requestSuccess(Object o) {
		
		con.initWX(parser);
	}

	@Override
	public Object initParser() {
		if(parser == null){
			parser = new WXDataParser();
		}
		return parser;
	}

}
