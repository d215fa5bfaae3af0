/*
 * Asks the server to pay a friend's wish for the current user through the channel chosen in
 * ConfirmNumberActivity (its payString), with an empty message. The parameters are packed by
 * Tools.getDesMap into a single data field. On result 0 the parser goes to paySuccess; otherwise
 * the server message is shown. Which parser reads the reply depends on payString at the time
 * initParser first runs.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.ConfirmNumberActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.BaseParser;
import com.elbetor.app.parser.GetPrepayPreParser;
import com.elbetor.app.parser.PayWishParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class PayFriendRequest extends ConnectNetHelper{

	
	private ConfirmNumberActivity con;
	private BaseParser parser;
	
	private String wishId;
	
	/**
	 * wishId is sent as given; con must be a ConfirmNumberActivity or the cast throws
	 * ClassCastException.
	 */
	public PayFriendRequest(HeaderInterface headerInterface, Activity con,String wishId) {
		super(headerInterface, con);
		this.con = (ConfirmNumberActivity) con;
		this.wishId = wishId;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/order/pay";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("wish_id", wishId);
		map.put("user_id", UserInfo.getUserId(con));
		map.put("message", "");
		map.put("brand_code", con.payString);
		
		HashMap<String, String> mapDes = new  HashMap<String, String>();
		mapDes.put("data", Tools.getDesMap(map));
		return mapDes;
	}

	@Override
	public void requestSuccess(Object o) {
		
		// result and message are declared on BaseParser, so this one branch serves both parser
		// types.
		if (parser.result == 0) {
			con.paySuccess(parser);
		}
		else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		// Alipay returns a different response than the other payment channels
		if("alipayapp".equals(con.payString)){
			// Because of the null checks, payString on the first call fixes the parser type; later
			// calls return that same instance even if payString has changed.
			if(parser == null){
				parser = new PayWishParser();
			}
		}else{
			if(parser == null){
				parser = new GetPrepayPreParser();
			}
		}
		return parser;
	}

}
