/*
 * Submits a withdrawal for a wish from the form in a QuKuanOkAvtivity. The trimmed text fields are
 * combined with the current user id, the activity's name and the wish id into one map, which
 * Tools.getDesMap turns into the "data" parameter. A NoticeParser is used only for result and
 * message, and a nonzero result shows the message in an alert.
 */
package com.elbetor.app.request;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.QuKuanOkAvtivity;
import com.elbetor.app.QuKuanRecodeAvtivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.NoticeParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class GetMoneyRequest extends ConnectNetHelper{
	private NoticeParser parser ;
	private QuKuanOkAvtivity con;

	public GetMoneyRequest(HeaderInterface header , Activity activity) {
		super(header, activity);
		con = (QuKuanOkAvtivity)activity;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/wish/withdraw";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("user_id",UserInfo.getUserId(con));
		hm.put("mp_no", con.phone.getText().toString().trim());
		// backend_code is not the typed text itself: the trimmed text of the where field is passed
		// to the activity's getId, and its return value is what gets sent.
		hm.put("backend_code", con.getId(con.where.getText().toString().trim()));
		// amount is sent exactly as typed after trimming; no numeric check happens here.
		hm.put("amount", con.jinge.getText().toString().trim());
		hm.put("wish_id", con.bean.wish_id+"");
		hm.put("acc_no", con.acc.getText().toString().trim());
		hm.put("acc_name", con.name);
		HashMap<String, String> resultPar = new HashMap<String, String>();
		resultPar.put("data",Tools.getDesMap(hm));
		return resultPar;
	}

	@Override
	public void requestSuccess(Object obj) {
		if(parser.result==0){
			// On success the wish's withdrawal records open, the activity is finished, and the
			// toast is then shown with it as context.
			con.startActivity(new Intent(con, QuKuanRecodeAvtivity.class).putExtra("wish_id", con.bean.wish_id+""));
			con.finish();
			Toast.makeText(con, "取款成功", Toast.LENGTH_SHORT).show();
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
