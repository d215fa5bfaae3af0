/*
 * Loads one page of friends for a GetFriendsAvtivity, keyed by the user's open id rather than the
 * user id. The parameters are wrapped by Tools.getDesMap into the "data" value. requestSuccess
 * passes the parser from initParser to the activity's init on result 0, and otherwise shows its
 * message.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.GetFriendsAvtivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.GetFriendsParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class GetFriendsRequest extends ConnectNetHelper{
	
	private GetFriendsAvtivity con;
	private GetFriendsParser parser;
	
	public GetFriendsRequest(HeaderInterface header , Activity activity) {
		super(header, activity);
		con = (GetFriendsAvtivity) activity;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/user/getfriendlist";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("user_regtype", "X");
		hm.put("open_id", UserInfo.getOpenId(con));
		// The page is read from the activity's pageCur with a fixed size, so pageCur 3 sends page
		// "3" with rows "10".
		hm.put("page", con.pageCur+"");
		hm.put("rows","10");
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
			parser = new GetFriendsParser();
		}
		return parser;
	}

}
