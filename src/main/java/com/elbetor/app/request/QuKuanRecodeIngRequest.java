/*
 * Loads one page of withdrawal records for a wish in QuKuanRecodeAvtivity with status 0, ten rows
 * at a time. The page counter comes from con.ing and the result goes to initIng.
 * QuKuanRecodeAllRequest calls the same endpoint for con.all with status -1. Parameters are packed
 * by Tools.getDesMap into a single data field.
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

public class QuKuanRecodeIngRequest extends ConnectNetHelper{

	
	private QuKuanRecodeAvtivity con;
	private QuKuanListParser parser;
	
	public QuKuanRecodeIngRequest(HeaderInterface headerInterface, Activity con) {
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
		// The page counter belongs to con.ing, so this list pages separately from con.all.
		map.put("page", con.ing.pageCur+"");
		map.put("status", "0");
		map.put("wish_id", con.wish_id);
		map.put("rows", "10");
		
		HashMap<String, String> mapDes = new  HashMap<String, String>();
		mapDes.put("data", Tools.getDesMap(map));
		return mapDes;
	}

	@Override
	public void requestSuccess(Object o) {
		
		// parser is set only in initParser, so that hook must have run first; nonzero results show
		// the server message.
		if (parser.result == 0) {
			con.initIng(parser);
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
