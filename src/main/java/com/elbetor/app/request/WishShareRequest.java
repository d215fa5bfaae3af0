/*
 * Reports a share of a wish from a WishDetailsActivity. The user id, the activity's wishId and the
 * share type are packed by Tools.getDesMap into one data parameter. On success the activity's
 * initShareCon gets the parser together with typeMy, unchanged.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.WishDetailsActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.WishShareParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class WishShareRequest extends ConnectNetHelper {

	private WishShareParser parser;
	private WishDetailsActivity con;
	private String type;//分享类型
	private String typeMy;//成功回调时原样传回
	
	
	
	//分享
	public WishShareRequest(HeaderInterface mHeaderInterface, Activity context, String type, String typeMy) {
		super(mHeaderInterface, context);
		con = (WishDetailsActivity) context;
		this.type = type;
		// typeMy is never put into the request; it is used only as the second argument to
		// initShareCon.
		this.typeMy = typeMy;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/wish/share";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		HashMap<String, String> map1 = new HashMap<String, String>();
//		user_id：用户编号
//		wish_id：许愿编号
//		share_type：分享类型
		map.put("user_id", UserInfo.getUserId(con));
		map.put("wish_id", con.wishId);
		map.put("share_type", type);
		
		map1.put("data", Tools.getDesMap(map));
		return map1;
	}

	@Override
	public void requestSuccess(Object arg0) {
		// On a nonzero result typeMy is dropped, and only the alert with parser.message appears.
		if (parser.result == 0) {
			con.initShareCon(parser,typeMy);
		}
		else{
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if (parser == null) {
			parser = new WishShareParser();
		}
		return parser;
	}

}
