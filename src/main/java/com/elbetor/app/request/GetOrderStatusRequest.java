/*
 * Looks up the status of one order by its order number and reports it through the activity's
 * GetOrderStatusInterface. Only order_no is sent, wrapped by Tools.getDesMap as the "data"
 * parameter, so no user id is attached. On reply, the parser from initParser goes to
 * getOrderStatus when result is 0; otherwise its message appears in an alert through the
 * BaseActivity side of the same activity.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.BaseActivity;
import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.myinterface.GetOrderStatusInterface;
import com.elbetor.app.parser.GetOrderStatusParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class GetOrderStatusRequest extends ConnectNetHelper{
	private BaseActivity con;
	private GetOrderStatusParser parser;
	private GetOrderStatusInterface getOrderStatus;
	private String order_no;

	public GetOrderStatusRequest(HeaderInterface header , Activity activity,String order_no) {
		super(header, activity);
		con = (BaseActivity) activity;
		// Both casts target the same activity object, so it must extend BaseActivity and also
		// implement GetOrderStatusInterface.
		getOrderStatus=(GetOrderStatusInterface)activity;
		this.order_no=order_no;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/order/status";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hm = new HashMap<String, String>();
		
		hm.put("order_no",order_no);
	
		HashMap<String, String> resultPar = new HashMap<String, String>();
		resultPar.put("data",Tools.getDesMap(hm));
		return resultPar;
	}

	@Override
	public void requestSuccess(Object obj) {
		if(parser.result==0){
			getOrderStatus.getOrderStatus(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if(parser==null){
			parser = new GetOrderStatusParser();
		}
		return parser;
	}

}
