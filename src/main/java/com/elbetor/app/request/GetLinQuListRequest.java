/*
 * Fetches the receiver list for one wish and its p2p_id and fills a LinQuListAvtivity with it. The
 * wish_id, p2p_id and current user id go through Tools.getDesMap as the single "data" parameter.
 * On reply, the parser that initParser created goes to the activity's init when result is 0;
 * otherwise its message is shown in an alert.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.LinQuListAvtivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.LinQuListParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class GetLinQuListRequest extends ConnectNetHelper{
	
	private LinQuListParser parser;
	private LinQuListAvtivity con;

	public GetLinQuListRequest(HeaderInterface header , Activity activity) {
		super(header, activity);
		// This cast throws ClassCastException if the activity is not a LinQuListAvtivity.
		con = (LinQuListAvtivity) activity;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/receiver_list";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("wish_id",con.wish_id);
		hm.put("p2p_id", con.p2p_id);
		hm.put("user_id", UserInfo.getUserId(con));
		HashMap<String, String> resultPar = new HashMap<String, String>();
		resultPar.put("data",Tools.getDesMap(hm));
		return resultPar;
	}

	@Override
	public void requestSuccess(Object obj) {
		if(parser.result==0){
			con.init(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if(parser==null){
			parser = new LinQuListParser();
		}
		return parser;
	}

}
