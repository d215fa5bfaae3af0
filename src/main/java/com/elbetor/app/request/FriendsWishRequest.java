/*
 * Loads a user's wishes for a FriendDetailsAvtivity, ten at a time, starting from the wish id
 * given to the constructor. The map goes out through Tools.getDesMap as the "data" parameter. The
 * MyWishParser from initParser is passed to the activity's init on result 0; otherwise its message
 * is shown.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.example.library.tools.LogPrinter;
import com.elbetor.app.FriendDetailsAvtivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.MyWishParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class FriendsWishRequest extends ConnectNetHelper{

	private FriendDetailsAvtivity con;
	private MyWishParser parser;
	private String wishId;
	
	public FriendsWishRequest(HeaderInterface header , Activity activity,String wishId) {
		super(header, activity);
		con = (FriendDetailsAvtivity) activity;
		this.wishId = wishId;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/mywish";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		// This only logs the registration type; it adds nothing to the request.
		LogPrinter.debugError(UserInfo.getUserRegtype(con));
		
		// user_id comes from the activity's userId field, not from UserInfo.getUserId, so the list
		// is for whichever user the activity holds rather than the signed-in one.
		hm.put("user_id", con.userId);
		hm.put("last_id", wishId);
		hm.put("page_size","10");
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
			parser = new MyWishParser();
		}
		return parser;
	}

}
