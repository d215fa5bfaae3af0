/*
 * Requests sent promotions for the current user with promotion_id fixed at "0" and ten rows per
 * page, packing the map with Tools.getDesMap into a single data field. LingQuRecodeParser parses
 * the reply, which goes to MyActionActivity.initSongChu on result 0. Other results show the server
 * message. requestSuccess reads the parser field that only initParser assigns, so initParser must
 * run first.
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

/**
 * Loads one page of the promotions the user has sent out, paged through con.songchu.
 */
public class SongChuReCodeRequest extends ConnectNetHelper{

	
	private MyActionActivity con;
	private LingQuRecodeParser parser;
	
	public SongChuReCodeRequest(HeaderInterface headerInterface, Activity con) {
		super(headerInterface, con);
		// con must be a MyActionActivity; its songchu member supplies the page counter.
		this.con = (MyActionActivity) con;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/listsend";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", UserInfo.getUserId(con));
		// Fixed value; no promotion id is taken from the activity.
		map.put("promotion_id", "0");
		// The page counter belongs to con.songchu, not to the activity itself.
		map.put("page", con.songchu.pageCur+"");
		map.put("rows", "10");
		
		HashMap<String, String> mapDes = new  HashMap<String, String>();
		mapDes.put("data", Tools.getDesMap(map));
		return mapDes;
	}

	@Override
	public void requestSuccess(Object o) {
		
		if (parser.result == 0) {
			con.initSongChu(parser);
		}
		else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if(parser == null){
			parser = new LingQuRecodeParser();
		}
		return parser;
	}

}
