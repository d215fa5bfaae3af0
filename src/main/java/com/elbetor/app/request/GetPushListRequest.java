/*
 * Fetches the push list for the user id stored in UserInfo and hands it to HomeActivity without
 * showing a loading dialog. initParameter puts the user id into a one-key map and wraps it through
 * Tools.getDesMap into a single "data" field. requestSuccess then reads the parser that initParser
 * created, so initParser must have run first, since parser starts null.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.example.library.tools.LogPrinter;
import com.elbetor.app.HomeActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.GetPushParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class GetPushListRequest extends ConnectNetHelper {

	private HomeActivity con;
	private GetPushParser parser;

	public GetPushListRequest(HeaderInterface header, Activity context) {
		super(header, context);
		// The cast means this request only works when started from a HomeActivity; any other
		// Activity throws ClassCastException here.
		con = (HomeActivity) context;

		setisShowLoadDialog(false);
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/notice/getallpush";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		LogPrinter.debugError(UserInfo.getUserRegtype(con));

		map.put("user_id", UserInfo.getUserId(con));

		HashMap<String, String> new_map = new HashMap<String, String>();
		new_map.put("data", Tools.getDesMap(map));
		return new_map;
	}

	@Override
	public void requestSuccess(Object _obj) {
		if (parser.result == 0) 
		{
			con.initPushList(parser);
		} else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if (null == parser) {
			parser = new GetPushParser();
		}
		return parser;
	}

}
