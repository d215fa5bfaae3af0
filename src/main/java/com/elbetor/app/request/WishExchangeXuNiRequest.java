/*
 * Redeems a wish as a virtual ticket for a WishOKActivity. The activity's wishId and the current
 * user id are packed by Tools.getDesMap into one data parameter. On a zero result the parser goes
 * to the activity's initTicket; otherwise its message is shown in an alert.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.WishOKActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.WishExchangeXuNiParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class WishExchangeXuNiRequest extends ConnectNetHelper{

	private WishExchangeXuNiParser parser;
	private WishOKActivity con;
	
	
	public WishExchangeXuNiRequest(HeaderInterface mHeaderInterface,Activity context) {
		super(mHeaderInterface, context);
		// The caller must be a WishOKActivity, since wishId, initTicket and the alert are all
		// reached through this cast reference.
		con = (WishOKActivity) context;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/wishexchange/useticket";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<>();
//		user_id：用户编号
//		wish_id：许愿编号
		map.put("wish_id", con.wishId); 
		map.put("user_id", UserInfo.getUserId(con));
		
		HashMap<String, String> map1 = new HashMap<>();
		map1.put("data", Tools.getDesMap(map));
		return map1;
	}

	@Override
	public void requestSuccess(Object arg0) {
		if (parser.result == 0) {
			con.initTicket(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
		
	}

	@Override
	public Object initParser() {
		if (parser == null) {
			parser = new WishExchangeXuNiParser();
		}
		return parser;
	}

}
