/*
 * Runs a keyword search over the wish square, one page at a time. The keyword and page are fixed
 * at construction and sent as plain, unpacked parameters. The context plays two roles: a
 * BaseActivity for error alerts and a SearchInterface that receives the parser on success.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.BaseActivity;
import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.myinterface.SearchInterface;
import com.elbetor.app.parser.WishSearchParser;
import com.elbetor.app.tools.DefaultVariable;

import java.util.HashMap;

public class WishSearchRequest extends ConnectNetHelper {

	private WishSearchParser parser;

	private BaseActivity con;
	private String keyWord;
	private String page;
	private SearchInterface searchInter;

	public WishSearchRequest(HeaderInterface mHeaderInterface, Activity context, String keywordString, String pageString) {
		super(mHeaderInterface, context);
		con = (BaseActivity) context;
		keyWord = keywordString;
		page = pageString;
		// Both casts target the same object, so the context must extend BaseActivity and also
		// implement SearchInterface, or construction throws ClassCastException.
		searchInter = (SearchInterface) context;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "open/wishsquare/search";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<>();
//		keyword：搜索关键字
//		page：所请求的页码
		map.put("keyword", keyWord); 
		map.put("page", page); 
		
		return map;
	}

	@Override
	public void requestSuccess(Object arg0) {
		if (parser.result == 0) {
			searchInter.init(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if (parser == null) {
			parser = new WishSearchParser();
		}
		return parser;
	}

}
