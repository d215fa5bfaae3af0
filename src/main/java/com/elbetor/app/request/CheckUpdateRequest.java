/*
 * Asks the server for version information by posting app_os=ANDROID to the open/version path,
 * without the "data" wrapping that the other requests use. The parser created in initParser is
 * read in requestSuccess: a result of 0 hands it to the activity's CheckUpdateInterface, and any
 * other result shows its message in an alert.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.BaseActivity;
import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.myinterface.CheckUpdateInterface;
import com.elbetor.app.parser.CheckUpdateParser;
import com.elbetor.app.tools.DefaultVariable;

import java.util.HashMap;

public class CheckUpdateRequest extends ConnectNetHelper{
	
	private BaseActivity con;
	private CheckUpdateParser parser;
	private CheckUpdateInterface face;
	
	public CheckUpdateRequest(HeaderInterface header , Activity activity) {
		super(header, activity);
		// The activity must extend BaseActivity and implement CheckUpdateInterface, or one of
		// these casts throws ClassCastException.
		con = (BaseActivity) activity;
		face = (CheckUpdateInterface)activity;
		setisShowLoadDialog(false);
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "open/version";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("app_os", "ANDROID");
		return hm;
	}

	@Override
	public void requestSuccess(Object obj) {
		if(parser.result==0){
			face.init(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if(parser==null){
			parser = new CheckUpdateParser();
		}
		return parser;
	}

}
