/*
 * Sends a social login built from an open id, access token, expiry and login type, and routes the
 * reply back to the calling activity. The context must be both a BaseActivity and a WxInterface,
 * since it is cast to each. A result of 0 goes to initLogin, and result 1001 issues a fresh
 * LoginRequest with the same credentials. Any other result shows the parser's message.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.BaseActivity;
import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.myinterface.WxInterface;
import com.elbetor.app.parser.LoginParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class LoginRequest extends ConnectNetHelper {

	private BaseActivity con;
	private LoginParser parser;
	private String openId;
	private String access_token, loginType;
	private WxInterface wxInter;
	private long expires_in;

	public LoginRequest(HeaderInterface header, Activity context, String openId, String access_token, long expires_in, String loginType) {
		super(header, context);
		con = (BaseActivity) context;
		wxInter = (WxInterface) context;
		this.openId = openId;
		this.expires_in = expires_in;
		this.access_token = access_token;
		this.loginType = loginType;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/snslogin";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> new_map = new HashMap<String, String>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_regtype", loginType);
		map.put("open_id", openId);
		map.put("access_token", access_token);
		// expires_in is a long and is sent as its decimal text; for example, 7200 becomes "7200".
		map.put("expires_in",expires_in+"");
		new_map.put("data", Tools.getDesMap(map));
		return new_map;
	}

	@Override
	public void requestSuccess(Object _obj) {
		if (parser.result == 0) 
		{
			wxInter.initLogin(parser);
		} 
		else if (parser.result == 1001) 
		{
			// A new instance is built rather than resending this one, so it gets its own parser;
			// it uses the shared NetHeaderHelper headers.
			con.requestNetData(new LoginRequest(NetHeaderHelper.getInstance(), con, openId, this.access_token, this.expires_in,this.loginType));
		}
		else
		{
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if (null == parser) {
			parser = new LoginParser();
		}
		return parser;
	}

}
