/*
 * Redeems a delivered item, identified by p2p_id, as a virtual ticket. The p2p_id comes in through
 * the constructor and is packed with the user id by Tools.getDesMap into one data parameter. A
 * zero result goes to initTicket on the context seen as a WishExchangeXuNiInterface, while errors
 * use its BaseActivity alert.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.BaseActivity;
import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.myinterface.WishExchangeXuNiInterface;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.WishExchangeXuNiParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class zsWishExchangeXuNiRequest extends ConnectNetHelper{

	private WishExchangeXuNiParser parser;
	private BaseActivity con;
	private WishExchangeXuNiInterface xnIntetface;
	private String p2p_id;
	
	public zsWishExchangeXuNiRequest(HeaderInterface mHeaderInterface,Activity context,String p2p_id) {
		super(mHeaderInterface, context);
		con = (BaseActivity) context;
		// The same context is cast twice, so it must both extend BaseActivity and implement
		// WishExchangeXuNiInterface, or construction throws ClassCastException.
		xnIntetface = (WishExchangeXuNiInterface) context;
		this.p2p_id = p2p_id;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/p2pexchange/useticket";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<>();
//		user_id：用户编号
//		p2p_id：递送编号
		map.put("p2p_id", p2p_id); 
		map.put("user_id", UserInfo.getUserId(con));
		
		HashMap<String, String> map1 = new HashMap<>();
		map1.put("data", Tools.getDesMap(map));
		return map1;
	}

	@Override
	public void requestSuccess(Object arg0) {
		if (parser.result == 0) {
			xnIntetface.initTicket(parser);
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
