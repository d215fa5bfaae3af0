/*
 * Finds wishes near the coordinates held by NearWishActivity. It passes the parsed list to that
 * activity's init, or shows the server message when the result is not 0. The parameters are sent
 * as a plain map, not wrapped into a "data" field.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.NearWishActivity;
import com.elbetor.app.parser.NearWishParser;
import com.elbetor.app.tools.DefaultVariable;

import java.util.HashMap;

public class NearWishRequest extends ConnectNetHelper {

	private NearWishActivity con;
	private NearWishParser parser;

	public NearWishRequest(HeaderInterface header, Activity context) {
		super(header, context);
		con = (NearWishActivity) context;

	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "open/wish/listbylbs";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("longitude", con.longitude + "");
		map.put("latitude", con.latitude + "");
		map.put("nearest_distance", "0");
		// The distance band is fixed at 0 to 500. Longitude and latitude are read from the
		// activity when the parameters are built.
		map.put("fathest_distance", "500");
		return map;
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
			parser = new NearWishParser();
		}
		return parser;
	}
}
