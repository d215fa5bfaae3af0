/*
 * Posts the wish id, the current user id and the activity's sign to the wishaccept path, and
 * passes the reply to a FromWebShouDaoLiWuActivity. The map becomes the single "data" parameter
 * through Tools.getDesMap. requestSuccess gives the parser from initParser to getP2pId on result
 * 0, or shows its message otherwise.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.FromWebShouDaoLiWuActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.GetP2pIdParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class GetP2pIdRequest extends ConnectNetHelper {

	private FromWebShouDaoLiWuActivity con;
	private GetP2pIdParser parser;
	
	public GetP2pIdRequest(HeaderInterface header, Activity activity) {
		super(header, activity);
		con = (FromWebShouDaoLiWuActivity)activity;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/wishaccept";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("wish_id", con.wishId);
		hm.put("user_id", UserInfo.getUserId(con));
		// sign is taken as-is from the activity and sent next to the ids inside the same wrapped
		// map.
		hm.put("sign", con.sign);
		HashMap<String, String> resultPar = new HashMap<String, String>();
		resultPar.put("data", Tools.getDesMap(hm));
		return resultPar;
	}

	@Override
	public void requestSuccess(Object obj) {
		if (parser.result == 0) {
			con.getP2pId(parser);
		} else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if (parser == null) {
			parser = new GetP2pIdParser();
		}
		return parser;
	}

}
