/*
 * Sponsors a wish by sending the wish id, the current user, the message and amount typed into
 * SponsorActivity, and the chosen payString, packed by Tools.getDesMap into one data field.
 * initParser picks PayWishParser for "alipayapp" and GetPrepayPreParser for any other channel.
 * requestSuccess passes that parser to initPay on result 0 or shows its message.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.SponsorActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.BaseParser;
import com.elbetor.app.parser.GetPrepayPreParser;
import com.elbetor.app.parser.PayWishParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class PayWishRequest extends ConnectNetHelper{

	
	private SponsorActivity con;
	private BaseParser parser;
	
	public PayWishRequest(HeaderInterface headerInterface, Activity con) {
		super(headerInterface, con);
		this.con = (SponsorActivity) con;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/wishgive/pay";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("wish_id", con.wishBean.wish_id+"");
		map.put("user_id", UserInfo.getUserId(con));
		// Both text fields are only trimmed, not checked here; for example an empty amount box is
		// sent as an empty string.
		map.put("message", con.message.getText().toString().trim());
		map.put("amount", con.count.getText().toString().trim());
		map.put("brand_code", con.payString);
		
		HashMap<String, String> mapDes = new  HashMap<String, String>();
		mapDes.put("data", Tools.getDesMap(map));
		return mapDes;
	}

	@Override
	public void requestSuccess(Object o) {
		
		// parser is set only in initParser, so this needs initParser to have run first; result and
		// message are read through BaseParser whatever the concrete type.
		if (parser.result == 0) {
			con.initPay(parser);
		}
		else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		// Alipay returns a different response than the other payment channels
		if("alipayapp".equals(con.payString)){
			// The parser chosen on the first call is kept; a later change of payString does not
			// replace it.
			if(parser == null){
				parser = new PayWishParser();
			}
		}else{
			if(parser == null){
				parser = new GetPrepayPreParser();
			}
		}
		return parser;
	}

}
