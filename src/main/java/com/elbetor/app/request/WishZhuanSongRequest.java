/*
 * Sends a wish to a friend from a GiveAvtivity. The user id, the activity's wish id, p2p_id, the
 * recipient's open id and name, and the share type are packed by Tools.getDesMap into one data
 * parameter. On success the activity's wishSendCon receives the parser along with the caller's
 * typeMy, unchanged. It reuses WishShareParser, so result and message are read the same way as in
 * WishShareRequest.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.GiveAvtivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.WishShareParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class WishZhuanSongRequest extends ConnectNetHelper{
	private WishShareParser parser;
	private GiveAvtivity con;
	private String type;//分享类型
	private String typeMy;//成功回调时原样传回
	
	
	public WishZhuanSongRequest(HeaderInterface mHeaderInterface, Activity context, String type, String typeMy) {
		super(mHeaderInterface, context);
		con = (GiveAvtivity) context;
		this.type = type;
		this.typeMy = typeMy;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/wishexchange/usep2p";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		HashMap<String, String> map1 = new HashMap<String, String>();
//		user_id：用户编号
//		wish_id：许愿编号
//		p2p_id：递送编号
//		fri_open_id：接收方用户唯一编号
//		fri_name：接收方名字
		map.put("user_id", UserInfo.getUserId(con));
		// con.bean must be set before the parameters are built, or this throws
		// NullPointerException.
		map.put("wish_id", con.bean.wish_id);
		map.put("p2p_id", con.p2p_id);
		map.put("share_type", type);
		map.put("fri_open_id", con.fri_open_id);
		map.put("fri_name", con.fri_name);
		
		map1.put("data", Tools.getDesMap(map));
		return map1;
	}

	@Override
	public void requestSuccess(Object arg0) {
		if (parser.result == 0) {
			con.wishSendCon(parser,typeMy);
		}
		else{
			// typeMy reaches the activity only on a zero result; here it is discarded.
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
