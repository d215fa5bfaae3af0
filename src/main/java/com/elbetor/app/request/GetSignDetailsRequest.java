/*
 * Loads exchange details for a wish and passes the parsed result back to the init method of
 * FromWebShouDaoLiWuActivity. The wish is identified by the wish id, sign and p2p_id held by that
 * activity. These three fields are read when initParameter runs, not when the request is built, so
 * they must be set on the activity by then.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.FromWebShouDaoLiWuActivity;
import com.elbetor.app.parser.WishOkParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class GetSignDetailsRequest extends ConnectNetHelper {

	private FromWebShouDaoLiWuActivity con;
	private WishOkParser parser;

	public GetSignDetailsRequest(HeaderInterface header, Activity context) {
		super(header, context);
		con = (FromWebShouDaoLiWuActivity) context;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/wishexchangeinfo";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("wish_id", con.wishId);
		map.put("sign", con.sign);
		map.put("p2p_id", con.p2p_id);

		HashMap<String, String> new_map = new HashMap<String, String>();
		new_map.put("data", Tools.getDesMap(map));

		return new_map;
	}

	@Override
	public void requestSuccess(Object _obj) {
		// A result of 0 counts as success; any other code shows the parser's message in a dialog.
		if (parser.result == 0) 
		{
			con.init(parser);
		} else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if (null == parser) {
			parser = new WishOkParser();
		}
		return parser;
	}

}
