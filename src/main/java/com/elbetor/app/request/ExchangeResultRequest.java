/*
 * Fetches the result of a wish exchange for a RealExchangeActivity, identified by the current user
 * id plus the activity's wish_id and p2p_id. The parameters go out as the single "data" value from
 * Tools.getDesMap. requestSuccess reads the parser from initParser and calls exchangeSuccess on
 * result 0, or shows the parser's message otherwise.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.RealExchangeActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.ExchangeResultParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class ExchangeResultRequest extends ConnectNetHelper{

	private RealExchangeActivity con;
	private ExchangeResultParser parser;

	public ExchangeResultRequest(HeaderInterface header , Activity activity) {
		super(header, activity);
		con = (RealExchangeActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/wishexchange/result";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("user_id", UserInfo.getUserId(con));
		// wish_id and p2p_id are read from the activity at the moment the parameters are built, so
		// the values the activity holds then are the ones sent.
		hm.put("wish_id", con.wish_id);
		hm.put("p2p_id", con.p2p_id);
		HashMap<String, String> resultPar = new HashMap<String, String>();
		resultPar.put("data",Tools.getDesMap(hm));
		return resultPar;
	}

	@Override
	public void requestSuccess(Object obj) {
		if(parser.result==0){
			con.exchangeSuccess(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if(parser==null){
			parser = new ExchangeResultParser();
		}
		return parser;
	}

}
