/*
 * Fetches the count of new push notices for the current user and reports it to a HomeActivity. It
 * posts only the user id, wrapped through Tools.getDesMap as "data", and the constructor calls
 * setisShowLoadDialog(false). The parser from initParser goes to initPushCount on result 0, and a
 * nonzero result shows its message. A network failure is absorbed by the empty requestNetDataFail
 * override.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.ErrorInfo;
import com.example.library.net.HeaderInterface;
import com.example.library.tools.LogPrinter;
import com.elbetor.app.HomeActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.GetPushCountParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class GetPushCountRequest extends ConnectNetHelper{
	
	private HomeActivity con;
	private GetPushCountParser parser;
	
	public GetPushCountRequest(HeaderInterface header , Activity activity) {
		super(header, activity);
		con = (HomeActivity) activity;
		setisShowLoadDialog(false);
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/notice/newpushcount";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		// This logs the registration type only; it is not sent.
		LogPrinter.debugError(UserInfo.getUserRegtype(con));
		hm.put("user_id", UserInfo.getUserId(con));
	
		HashMap<String, String> resultPar = new HashMap<String, String>();
		resultPar.put("data",Tools.getDesMap(hm));
		return resultPar;
	}

	@Override
	public void requestSuccess(Object obj) {
		if(parser.result==0){
			con.initPushCount(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
	}
	@Override
	public void requestNetDataFail(ErrorInfo errorInfo){
	}
	@Override
	public Object initParser() {
		// The parser is created on the first call and reused afterwards, so requestSuccess reads
		// the instance returned here.
		if(parser==null){
			parser = new GetPushCountParser();
		}
		return parser;
	}

}
