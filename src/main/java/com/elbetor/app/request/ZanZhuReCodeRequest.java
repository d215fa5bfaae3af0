/*
 * Loads a page of the user's supported wishes for a MyActionActivity using cursor paging. last_id
 * is fixed per instance, so each new page needs a new request built with the previous page's last
 * record. Ten rows are asked for each time, and the fields are packed by Tools.getDesMap into one
 * data parameter. Success goes to the activity's initZanzhu.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.MyActionActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.ZanZhuRecodeParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class ZanZhuReCodeRequest extends ConnectNetHelper {

	private ZanZhuRecodeParser parser;
	private MyActionActivity con;
	private String last_id;



	public ZanZhuReCodeRequest(HeaderInterface mHeaderInterface, Activity context, String last_id) {
		super(mHeaderInterface, context);
		con = (MyActionActivity) context;
		this.last_id = last_id;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/mywish/supportwishes";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<>();
		//		user_id：用户编号
		//		last_id:上一页最后一条记录编号
		//		rows：请求记录数量

		map.put("user_id", UserInfo.getUserId(con)); 
		// Concatenating with an empty string turns a null last_id into the text "null" rather than
		// a null value.
		map.put("last_id", last_id+""); 
		// Page size is fixed at 10 here, so a caller that detects the last page by counting rows
		// must use the same number.
		map.put("rows", "10"); 



		HashMap<String, String> map2 = new HashMap<>();
		map2.put("data",  Tools.getDesMap(map));
		return map2;
	}

	@Override
	public void requestSuccess(Object arg0) {
		if (parser.result == 0) {
			con.initZanzhu(parser);
		}
		else{
			con.showSimpleAlertDialog(parser.message);
		}

	}

	@Override
	public Object initParser() {
		if (parser == null) {
			parser = new ZanZhuRecodeParser();
		}
		return parser;
	}

}
