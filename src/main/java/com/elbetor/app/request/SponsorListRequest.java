/*
 * Loads the givers of one wish for WishDetailsActivity, ten per page, keyed by its wishId and
 * pageCur and sent in a plain map without Tools.getDesMap. The SponsorListParser made in
 * initParser is what requestSuccess passes to initSponsor on result 0; otherwise the server
 * message is shown.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.WishDetailsActivity;
import com.elbetor.app.parser.SponsorListParser;
import com.elbetor.app.tools.DefaultVariable;

import java.util.HashMap;

public class SponsorListRequest extends ConnectNetHelper{

	
	private WishDetailsActivity con;
	private SponsorListParser parser;
	
	public SponsorListRequest(HeaderInterface headerInterface, Activity con) {
		super(headerInterface, con);
		this.con = (WishDetailsActivity) con;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "open/wishdetail/loadgivers";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The wish id goes out under the key id, not wish_id as in the payment requests.
		map.put("id", con.wishId);
		map.put("page", con.pageCur+"");
		map.put("page_size", "10");
		return map;
	}

	@Override
	public void requestSuccess(Object o) {
		
		if (parser.result == 0) {
			con.initSponsor(parser);
		}
		else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if(parser == null){
			parser = new SponsorListParser();
		}
		return parser;
	}

}
