/*
 * Loads one wish's details for a WishDetailsActivity. The activity's wishId is appended to the URL
 * path, and load_desc=Y is sent as the only parameter. The shared parser's result then decides
 * whether the activity's init runs or an alert shows the parser's message.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.WishDetailsActivity;
import com.elbetor.app.parser.WishDetailsParser;
import com.elbetor.app.tools.DefaultVariable;

import java.util.HashMap;

public class WishDetailsRequest extends ConnectNetHelper{

	private WishDetailsParser parser;
	private WishDetailsActivity  con;
	
	
	
	public WishDetailsRequest(HeaderInterface mHeaderInterface, Activity context) {
		super(mHeaderInterface, context);
		// Throws ClassCastException unless the caller is a WishDetailsActivity, because the URL
		// and both callbacks go through this field.
		con = (WishDetailsActivity) context;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "open/wishdetail/"+con.wishId;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		/**
		 * 是否加载许愿主资料
		 */
		map.put("load_desc", "Y");
		
		return map;
	}

	@Override
	public void requestSuccess(Object arg0) {
		
		// parser is set only in initParser, so that hook must have run before this callback.
		if (parser.result == 0) {
			
			con.init(parser);
		}
		else{
			con.showSimpleAlertDialog(parser.message);
		}
		
	}

	@Override
	public Object initParser() {
		if(parser == null){
			parser = new WishDetailsParser();
		}
		return parser;
	}

}
