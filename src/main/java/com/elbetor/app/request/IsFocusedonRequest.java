/*
 * Asks whether the current user follows a given wish, on behalf of WishDetailsActivity, with no
 * loading dialog shown. The wish id comes from the activity and the user id from UserInfo. Both go
 * into one map that Tools.getDesMap turns into the single "data" parameter. On result 0 the parser
 * is passed to initIsFouces; otherwise its message is shown in a dialog.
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

public class IsFocusedonRequest extends ConnectNetHelper {

	private IsFocusedonParser parser;
	private WishDetailsActivity con;

	public IsFocusedonRequest(HeaderInterface header, Activity context) {
		super(header, context);
		con = (WishDetailsActivity) context;
		// The loading dialog is disabled here, in the constructor, so the flag is set before any
		// request is sent.
		setisShowLoadDialog(false);
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/wish/isfocusedon";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("wish_id", con.wishId);
		map.put("user_id", UserInfo.getUserId(con));

		HashMap<String, String> new_map = new HashMap<String, String>();
		new_map.put("data", Tools.getDesMap(map));

		return new_map;
	}

	@Override
	public void requestSuccess(Object _obj) {
		if (parser.result == 0) 
		{
			con.initIsFouces(parser);

		} else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if (null == parser) {
			parser = new IsFocusedonParser();
		}
		return parser;
	}

}
