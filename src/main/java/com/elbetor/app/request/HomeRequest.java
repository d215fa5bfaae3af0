/*
 * Requests the main page data and delivers a successful parse to HomeActivity.init. It always asks
 * for page 1 and sends that as a plain parameter, without wrapping.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.HomeActivity;
import com.elbetor.app.parser.HomeParser;
import com.elbetor.app.tools.DefaultVariable;

import java.util.HashMap;

public class HomeRequest extends ConnectNetHelper {

	private HomeParser parser;
	private HomeActivity con;

	public HomeRequest(HeaderInterface header, Activity context) {
		super(header, context);
		con = (HomeActivity) context;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "open/main";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> new_map = new HashMap<String, String>();
		new_map.put("page", "1");
		return new_map;
	}

	@Override
	public void requestSuccess(Object _obj) {
		// Only result 0 is handled; any other result neither updates the activity nor shows a
		// message. parser is null until initParser runs.
		if (parser.result == 0) 
		{
			con.init(parser);
		}
	}

	@Override
	public Object initParser() {
		if (null == parser) {
			parser = new HomeParser();
		}
		return parser;
	}
}
