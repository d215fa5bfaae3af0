/*
 * Lists received promotion records for MyActionActivity, ten rows per page. The page number is
 * read from the activity's linqu.pageCur, and promotion_id is fixed at "0". The map is wrapped by
 * Tools.getDesMap into one "data" field. Only result 0 is acted on, through initLingQu; other
 * results show nothing.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.MyActionActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.LingQuRecodeParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class LinQuReCodeRequest extends ConnectNetHelper {

	private MyActionActivity con;
	private LingQuRecodeParser parser;

	public LinQuReCodeRequest(HeaderInterface header, Activity context) {
		super(header, context);
		con = (MyActionActivity) context;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/listreceive";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", UserInfo.getUserId(con));
		map.put("promotion_id", "0");
		// The page comes from the activity's linqu object at send time, so it must be updated
		// there before each new page is requested.
		map.put("page", "" + con.linqu.pageCur);
		map.put("rows", "10");

		HashMap<String, String> new_map = new HashMap<String, String>();
		new_map.put("data", Tools.getDesMap(map));
		return new_map;
	}

	@Override
	public void requestSuccess(Object _obj) {
		if (parser.result == 0) 
		{
			con.initLingQu(parser);
		}
	}

	@Override
	public Object initParser() {
		if (null == parser) {
			parser = new LingQuRecodeParser();
		}
		return parser;
	}

}
