/*
 * Ends the wish shown in a WishDetailsActivity by posting the current user id and the activity's
 * wishId, wrapped as the "data" parameter through Tools.getDesMap. A NoticeParser is used here
 * only to read result and message. On result 0 a short toast appears and wishEnd is called on the
 * activity; otherwise the message goes to an alert.
 */
package com.elbetor.app.request;

import android.app.Activity;
import android.widget.Toast;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.WishDetailsActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.NoticeParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class EndWishRequest extends ConnectNetHelper{
	private NoticeParser parser ;
	private WishDetailsActivity con;
	public EndWishRequest(HeaderInterface header , Activity activity) {
		super(header, activity);
		// The cast throws ClassCastException unless the activity is a WishDetailsActivity.
		con = (WishDetailsActivity)activity;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/wish/terminatewish";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("user_id",UserInfo.getUserId(con));
		hm.put("wish_id",con.wishId);
		HashMap<String, String> resultPar = new HashMap<String, String>();
		resultPar.put("data",Tools.getDesMap(hm));
		return resultPar;
	}

	@Override
	public void requestSuccess(Object obj) {
		if(parser.result==0){
			Toast.makeText(con, "终止愿望成功", Toast.LENGTH_SHORT).show();
			con.wishEnd();
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if(parser==null){
			parser = new NoticeParser();
		}
		return parser;
	}

}
