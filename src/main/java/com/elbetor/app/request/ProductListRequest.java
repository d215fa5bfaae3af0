/*
 * Loads the commodities of one promotion, ten per page, for PromDetailsActivity, using its
 * merchantId as the promotion id and its pageCur as the page. The parameters go out as a plain
 * map, not packed by Tools.getDesMap.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.PromDetailsActivity;
import com.elbetor.app.parser.ProductListParser;
import com.elbetor.app.tools.DefaultVariable;

import java.util.HashMap;

public class ProductListRequest extends ConnectNetHelper{

	
	private PromDetailsActivity con;
	private ProductListParser parser;
	
	public ProductListRequest(HeaderInterface headerInterface, Activity con) {
		super(headerInterface, con);
		this.con = (PromDetailsActivity) con;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "open/promotion/commodities";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// merchantId from the activity is sent under the key promotion_id.
		map.put("promotion_id", con.merchantId);
		map.put("page", con.pageCur+"");
		map.put("page_size", "10");
		return map;
	}

	@Override
	public void requestSuccess(Object o) {
		
		// Only result 0 reaches init; any other result is dropped with no message shown.
		if (parser.result == 0) {
			con.init(parser);
		}
	}

	@Override
	public Object initParser() {
		if(parser == null){
			parser = new ProductListParser();
		}
		return parser;
	}

}
