/*
 * Submits a physical-goods exchange keyed by a delivered item's p2p_id instead of a wish id, from
 * a RealExchangeActivity. The activity's shipping fields, p2p_id and the user id are packed into
 * one string by Tools.getDesMap and sent as the lone data parameter. A zero result in the reused
 * IsFocusedonParser calls the activity's init; other results show an alert with the parser's
 * message.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.RealExchangeActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.IsFocusedonParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class zsWishExchangeShiWuRequest extends ConnectNetHelper{

	private IsFocusedonParser parser;
	private RealExchangeActivity con;
	
	
	public zsWishExchangeShiWuRequest(HeaderInterface mHeaderInterface, Activity context) {
		super(mHeaderInterface, context);
		con = (RealExchangeActivity) context;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/p2pexchange/usematerial";
	}

	@Override
	public HashMap<String, String> initParameter() {
//		user_id：用户编号
//		p2p_id：递送编号
//		mobile：联系方式
//		receiver：收货人
//		province：省份
//		city:城市
//		address：详细地址
//		user_shippedat:用户期望发货时间
//		user_memo:用户留言
		HashMap<String, String> map = new HashMap<>();
		
		// p2p_id takes the place of the wish_id sent by WishExchangeShiWuRequest; the rest of the
		// field set matches it.
		map.put("p2p_id", con.p2p_id); 
		map.put("user_id", UserInfo.getUserId(con));
		map.put("mobile", con.phone); 
		map.put("province", con.addressDetailsPro); 
		map.put("city", con.addressDetailsCity); 
		map.put("address", con.addressDetails); 
		map.put("receiver", con.name); 
		map.put("user_shippedat", con.sendTime); 
		map.put("user_memo", "demo"); 
		
		HashMap<String, String> map1 = new HashMap<>();
		map1.put("data", Tools.getDesMap(map));
		
		return map1;
	}

	@Override
	public void requestSuccess(Object arg0) {
		// parser is created in initParser, which must run before this callback.
		if (parser.result == 0) {
			con.init(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
		
	}

	@Override
	public Object initParser() {
		if (parser == null) {
			parser = new IsFocusedonParser();
		}
		return parser;
	}

}
