/*
 * Pages through the wish square for HotActivity and sends a successful result to HotActivity.init.
 * Each call sends key "1" and the activity's current pageCur as plain parameters.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.HotActivity;
import com.elbetor.app.parser.WishSquareParser;
import com.elbetor.app.tools.DefaultVariable;

import java.util.HashMap;

public class HotRequest extends ConnectNetHelper {

	private HotActivity con;
	private WishSquareParser parser;

	public HotRequest(HeaderInterface header, Activity context) {
		super(header, context);
		con = (HotActivity) context;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "open/wishsquare";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("key", "1");
		// pageCur is read at send time, so the activity must advance it before issuing the next
		// request; for example, pageCur 3 is sent as "3".
		map.put("page", "" + con.pageCur);

		return map;
	}

	@Override
	public void requestSuccess(Object _obj) {
		if (parser.result == 0) 
		{
			con.init(parser);
		}
	}

	public Object initParser() {
		if (null == parser) {
			parser = new WishSquareParser();
		}
		return parser;
	}
}
