/*
 * Toggles whether the current user follows the wish shown in a WishDetailsActivity. The wish id,
 * the user id and a flag derived from the activity's isFocus go through Tools.getDesMap into one
 * "data" parameter. The parser from initParser is handed to initFouces on result 0; otherwise its
 * message is shown.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.WishDetailsActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.IsFocusedonParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class FocusonWishRequest extends ConnectNetHelper{

	private WishDetailsActivity con;
	private IsFocusedonParser parser ;
	
	public FocusonWishRequest(HeaderInterface header , Activity activity) {
		super(header, activity);
		con = (WishDetailsActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/wish/focusonwish";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("wish_id", con.wishId);
		hm.put("user_id",UserInfo.getUserId(con));
		// The flag asks for the opposite of the current state: isFocus true sends "0", and isFocus
		// false sends "1".
		hm.put("focus_flag", con.isFocus?"0":"1");
		HashMap<String, String> resultPar = new HashMap<String, String>();
		resultPar.put("data",Tools.getDesMap(hm));
		return resultPar;
	}

	@Override
	public void requestSuccess(Object obj) {
		if(parser.result==0){
			con.initFouces(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if(parser==null){
			parser = new IsFocusedonParser();
		}
		return parser;
	}

}
