/*
 * Loads one page of listexchange records for the current user into a MyActionActivity. The request
 * map is sent as the "data" parameter through Tools.getDesMap. The reply lands in the parser built
 * by initParser; requestSuccess passes it to initDuiHuan on result 0 and otherwise shows its
 * message.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.MyActionActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.DuiHuanRecodeParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class DuiHuanReCodeRequest extends ConnectNetHelper{
	
	private DuiHuanRecodeParser parser;
	private MyActionActivity con;

	public DuiHuanReCodeRequest(HeaderInterface header , Activity activity) {
		super(header, activity);
		con = (MyActionActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/listexchange";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("user_id", UserInfo.getUserId(con));
		// promotion_id is always "0" and rows is fixed at 10. The page number is read from
		// duihuan.pageCur when the parameters are built, so pageCur 2 sends page "2".
		hm.put("promotion_id", "0");
		hm.put("page",con.duihuan.pageCur+"");
		hm.put("rows","10");
		HashMap<String, String> resultPar = new HashMap<String, String>();
		resultPar.put("data",Tools.getDesMap(hm));
		return resultPar;
	}

	@Override
	public void requestSuccess(Object obj) {
		if(parser.result==0){
			con.initDuiHuan(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if(parser==null){
			parser = new DuiHuanRecodeParser();
		}
		return parser;
	}

}
