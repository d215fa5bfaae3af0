/*
 * Posts the wish-exchange step for a WishOKActivity, identified by user id, the activity's wishId
 * and its p2p_id. These values are packed by Tools.getDesMap into one data parameter. The reused
 * WishOkParser's result then picks between the activity's init and an alert with the server
 * message.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.example.library.tools.LogPrinter;
import com.elbetor.app.WishOKActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.WishOkParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class WishOkRequest extends ConnectNetHelper{

	private WishOkParser parser;
	private WishOKActivity con;
	
	
	public WishOkRequest(HeaderInterface mHeaderInterface, Activity context) {
		super(mHeaderInterface, context);
		con = (WishOKActivity) context;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/wishexchange";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<>();
//		user_id：用户编号
//		wish_id：许愿编号
//		p2p_id：递送编号
		LogPrinter.debugError(UserInfo.getUserRegtype(con));
		map.put("user_id", UserInfo.getUserId(con)); 
		map.put("wish_id", con.wishId); 
		map.put("p2p_id", con.p2p_id); 
		
		
		
		HashMap<String, String> map2 = new HashMap<>();
		map2.put("data",  Tools.getDesMap(map));
		return map2;
	}

	@Override
	public void requestSuccess(Object arg0) {
		// Result 0 is treated as success; any other value, negative ones included, shows
		// parser.message.
		if (parser.result == 0) {
			con.init(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
		
	}

	@Override
	public Object initParser() {
		if (parser == null) {
			parser = new WishOkParser();
		}
		return parser;
	}

}
