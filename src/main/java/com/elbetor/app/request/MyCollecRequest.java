/*
 * Loads the wishes the user follows for MyCollectionActivity, ten rows at a time. The int given to
 * the constructor is sent as last_id, and the user id comes from UserInfo. The map is wrapped by
 * Tools.getDesMap, and the registration type is only logged, not sent. A result of 0 goes to init;
 * any other result shows the message.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.example.library.tools.LogPrinter;
import com.elbetor.app.MyCollectionActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.MyCollecParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class MyCollecRequest extends ConnectNetHelper {

	private MyCollecParser parser;
	private MyCollectionActivity con;
	private int lastId;

	/**
	 * lastId is fixed per instance, so loading another page needs a new request.
	 */
	public MyCollecRequest(HeaderInterface header, Activity context, int lastId) {
		super(header, context);
		con = (MyCollectionActivity) context;
		this.lastId = lastId;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/mywish/focusedwishes";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		LogPrinter.debugError(UserInfo.getUserRegtype(con));
		
		map.put("user_id", UserInfo.getUserId(con));
		map.put("last_id", ""+lastId);
		map.put("rows", "10");

		HashMap<String, String> new_map = new HashMap<String, String>();
		new_map.put("data", Tools.getDesMap(map));
		return new_map;
	}

	@Override
	public void requestSuccess(Object _obj) {
		if (parser.result == 0) 
		{
			con.init(parser);
		} else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if (null == parser) {
			parser = new MyCollecParser();
		}
		return parser;
	}
}
