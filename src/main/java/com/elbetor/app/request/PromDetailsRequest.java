/*
 * Fetches the details of one promotion for PromDetailsActivity, sending only its merchantId as
 * promotion_id in a plain, unpacked map. The PromDetailsParser built in initParser is the one
 * requestSuccess reads. It shares the activity with ProductListRequest but reports to initProm
 * instead of init.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.PromDetailsActivity;
import com.elbetor.app.parser.PromDetailsParser;
import com.elbetor.app.tools.DefaultVariable;

import java.util.HashMap;

public class PromDetailsRequest extends ConnectNetHelper{

	
	private PromDetailsActivity con;
	private PromDetailsParser parser;
	
	public PromDetailsRequest(HeaderInterface headerInterface, Activity con) {
		super(headerInterface, con);
		this.con = (PromDetailsActivity) con;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "open/promotion/detail";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("promotion_id", con.merchantId);
		return map;
	}

	@Override
	public void requestSuccess(Object o) {
		
		// A nonzero result is ignored silently, unlike most requests here, which show
		// parser.message.
		if (parser.result == 0) {
			con.initProm(parser);
		}
	}

	@Override
	public Object initParser() {
		if(parser == null){
			parser = new PromDetailsParser();
		}
		return parser;
	}

}
