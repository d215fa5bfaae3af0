/*
 * Loads a page of promotions for RecommendActivity, ten at a time, filtered by the category title
 * shown on screen and by the activity's duihuan value. The map is sent as is, without
 * Tools.getDesMap. requestSuccess passes the RecommendParser to init on result 0 or shows its
 * message.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.RecommendActivity;
import com.elbetor.app.parser.RecommendParser;
import com.elbetor.app.tools.DefaultVariable;

import java.util.HashMap;

public class RecommendRequest extends ConnectNetHelper{

	
	private RecommendActivity con;
	private RecommendParser parser;
	
	public RecommendRequest(HeaderInterface headerInterface, Activity con) {
		super(headerInterface, con);
		this.con = (RecommendActivity) con;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "open/promotion/index";
	}

	@Override
	public HashMap<String, String> initParameter() {
		// The filter is read from the on-screen title text, trimmed, rather than from a separate
		// field.
		String st = con.rec_fenlei_title.getText().toString().trim();
		
		HashMap<String, String> map = new HashMap<String, String>();
		// When the title reads either of these two fixed labels, the label parameter is sent as an
		// empty string instead.
		if("分类".equals(st) || "全部类型".equals(st)){
			st = "";
		}
		map.put("label", st);
		map.put("exchange_type", con.duihuan+"");
		// pageCur is read from the activity and is not advanced here.
		map.put("page", con.pageCur+"");
		map.put("page_size", "10");
		return map;
	}

	@Override
	public void requestSuccess(Object o) {
		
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
			parser = new RecommendParser();
		}
		return parser;
	}

}
