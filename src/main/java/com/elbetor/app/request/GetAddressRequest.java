/*
 * Fetches the stored address for the current user and hands it to the activity through
 * GetAddressInterface. The user id is wrapped by Tools.getDesMap as the "data" parameter. The
 * parser from initParser carries the reply into requestSuccess.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.BaseActivity;
import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.myinterface.GetAddressInterface;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.GetAddressParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class GetAddressRequest extends ConnectNetHelper{
	private BaseActivity con;
	private GetAddressParser parser;
    private GetAddressInterface inter;
	public GetAddressRequest(HeaderInterface header , Activity activity) {
		super(header, activity);
		con = (BaseActivity) activity;
		// The activity must extend BaseActivity and implement GetAddressInterface, or one of the
		// casts throws ClassCastException.
		inter =(GetAddressInterface)activity;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/address/get";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("user_id",UserInfo.getUserId(con));
		HashMap<String, String> resultPar = new HashMap<String, String>();
		resultPar.put("data",Tools.getDesMap(hm));
		return resultPar;
	}

	@Override
	public void requestSuccess(Object obj) {
		// A nonzero result ends here with no alert and no callback, unlike the other requests in
		// this package.
		if(parser.result==0){
			inter.init(parser);
		}
	}

	@Override
	public Object initParser() {
		if(parser==null){
			parser = new GetAddressParser();
		}
		return parser;
	}

}
