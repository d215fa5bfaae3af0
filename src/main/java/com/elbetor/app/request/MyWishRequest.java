/*
 * Loads the user's own wishes for MyWishActivity. It sends the user id, the wishId passed in as
 * last_id, and a page_size of 10, wrapped through Tools.getDesMap into one "data" field. The
 * registration type is logged but not sent. On result 0 the parser goes to init; otherwise its
 * message is shown.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.example.library.tools.LogPrinter;
import com.elbetor.app.MyWishActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.MyWishParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class MyWishRequest extends ConnectNetHelper {

	private MyWishParser parser;
	private MyWishActivity con;
	private String wishId;

	/**
	 * Unlike MyCollecRequest, the last id arrives as a String and is sent unchanged; each page
	 * needs a new instance.
	 */
	public MyWishRequest(HeaderInterface header, Activity context, String wishId) {
		super(header, context);
		con = (MyWishActivity) context;
		this.wishId = wishId;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/mywish";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		LogPrinter.debugError(UserInfo.getUserRegtype(con));

		map.put("user_id", UserInfo.getUserId(con));
		map.put("last_id", wishId);
		map.put("page_size", "10");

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
			parser = new MyWishParser();
		}
		return parser;
	}
}
