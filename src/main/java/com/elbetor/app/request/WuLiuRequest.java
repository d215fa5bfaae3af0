/*
 * Queries the delivery status of an exchanged wish for a WuLiuAvtivity. The query is keyed by the
 * user id, the activity's bean.wish_id and its p2p_id, packed by Tools.getDesMap into one data
 * parameter. A zero result passes the parser to the activity's init.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.WuLiuAvtivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.WuLiuParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class WuLiuRequest extends ConnectNetHelper{

	private WuLiuParser parser;
	private WuLiuAvtivity con;
	
	
	public WuLiuRequest(HeaderInterface mHeaderInterface, Activity context) {
		super(mHeaderInterface, context);
		con = (WuLiuAvtivity) context;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/wishexchange/dl_status";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<>();
//		user_id：用户编号
//		wish_id：许愿编号
//		p2p_id：递送编号
		map.put("user_id", UserInfo.getUserId(con));
		// con.bean must be set on the activity first, or this throws NullPointerException.
		map.put("wish_id", con.bean.wish_id);
		map.put("p2p_id", con.p2p_id);
		
		HashMap<String, String> map2 = new HashMap<>();
		map2.put("data", Tools.getDesMap(map));
		return map2;
	}

	@Override
	public void requestSuccess(Object arg0) {
		if (parser.result == 0) {
			con.init(parser);
		}else{
			// Unlike the other requests here, any nonzero result shows this fixed text saying the
			// exchange is not finished, instead of the server's parser.message.
			con.showSimpleAlertDialog("您还未完成兑换，无法查看物流信息");
		}
		
	}

	@Override
	public Object initParser() {
		if (parser == null) {
			parser = new WuLiuParser();
		}
		return parser;
	}

}
