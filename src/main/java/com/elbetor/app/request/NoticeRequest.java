/*
 * Fetches one page of notices for the current user, ten rows at a time, filtered by the status
 * string given at construction, and hands the result to NoticeActivity. ConnectNetHelper drives
 * the exchange through the overridden hooks: initServerUrl and initParameter describe the call,
 * initParser supplies the NoticeParser that the reply fills, and requestSuccess reads that same
 * parser.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.NoticeActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.NoticeParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class NoticeRequest extends ConnectNetHelper{

	
	private NoticeActivity con;
	private NoticeParser parser;
	
	private String status;
	
	/**
	 * The activity must be a NoticeActivity; any other Activity makes the cast throw
	 * ClassCastException.
	 */
	public NoticeRequest(HeaderInterface headerInterface, Activity con,String status) {
		super(headerInterface, con);
		this.con = (NoticeActivity) con;
		this.status = status;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/notice/getallnotice";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", UserInfo.getUserId(con));
		// The activity's own pageCur decides which page is requested; nothing in this class
		// changes it.
		map.put("page", con.pageCur+"");
		map.put("rows", "10");
		map.put("status", status);
		
		HashMap<String, String> mapDes = new  HashMap<String, String>();
		mapDes.put("data", Tools.getDesMap(map));
		return mapDes;
	}

	@Override
	public void requestSuccess(Object o) {
		
		// parser is assigned only in initParser, so this relies on initParser having run before
		// the reply arrives.
		if (parser.result == 0) {
			con.init(parser);
		}
		else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if(parser == null){
			parser = new NoticeParser();
		}
		return parser;
	}

}
