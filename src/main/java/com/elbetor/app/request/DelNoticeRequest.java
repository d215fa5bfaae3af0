/*
 * Deletes one notice on the server for the current user and reports the outcome to a
 * NoticeActivity. The user id and notice id go into a map that Tools.getDesMap turns into the
 * single "data" parameter. requestSuccess then reads the parser that initParser created, passing
 * it to delNotice when result is 0 and showing its message otherwise.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.NoticeActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.NoticeParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class DelNoticeRequest extends ConnectNetHelper{
	
	private NoticeActivity con;
	private NoticeParser parser;
	private String notice_id;
	
	public DelNoticeRequest(HeaderInterface header , Activity activity,String notice_id) {
		super(header, activity);
		con = (NoticeActivity) activity;
		this.notice_id = notice_id;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/notice/delnotice";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("user_id", UserInfo.getUserId(con));
		hm.put("notice_id",notice_id);
		HashMap<String, String> resultPar = new HashMap<String, String>();
		resultPar.put("data",Tools.getDesMap(hm));
		return resultPar;
	}

	@Override
	public void requestSuccess(Object obj) {
		if(parser.result==0){
			con.delNotice(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		// The parser is created once and reused, so requestSuccess reads the same instance this
		// returns; requestSuccess depends on this having run first, since nothing else assigns the
		// field.
		if(parser==null){
			parser = new NoticeParser();
		}
		return parser;
	}

}
