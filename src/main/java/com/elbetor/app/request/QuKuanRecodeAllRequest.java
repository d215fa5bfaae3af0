/*
 * Loads one page of withdrawal records for a wish in QuKuanRecodeAvtivity, ten rows at a time,
 * with status -1. The page counter is read from con.all and the result goes to initAll.
 * QuKuanRecodeIngRequest uses the same endpoint for con.ing and initIng. Parameters are packed by
 * Tools.getDesMap into one data field.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.QuKuanRecodeAvtivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.QuKuanListParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class QuKuanRecodeAllRequest extends ConnectNetHelper{

	
	private QuKuanRecodeAvtivity con;
	private QuKuanListParser parser;
	
	public QuKuanRecodeAllRequest(HeaderInterface headerInterface, Activity con) {
		super(headerInterface, con);
		this.con = (QuKuanRecodeAvtivity) con;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/mywish/withdrawlist";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", UserInfo.getUserId(con));
		// The page counter belongs to con.all, so paging here moves independently of the con.ing
		// list.
		map.put("page", con.all.pageCur+"");
		map.put("wish_id", con.wish_id);
		// This status value is the only parameter that differs from QuKuanRecodeIngRequest, which
		// sends 0.
		map.put("status", "-1");
		map.put("rows", "10");
		
		HashMap<String, String> mapDes = new  HashMap<String, String>();
		mapDes.put("data", Tools.getDesMap(map));
		return mapDes;
	}

	@Override
	public void requestSuccess(Object o) {
		
		// parser is assigned only in initParser, so this relies on initParser having run before
		// the reply.
		if (parser.result == 0) {
			con.initAll(parser);
		}
		else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if(parser == null){
			parser = new QuKuanListParser();
		}
		return parser;
	}

}
