/*
 * Submits a physical-goods exchange for a wish from a RealExchangeActivity. The activity's
 * shipping fields (phone, province, city, address, receiver, send time), the wish id and the user
 * id are gathered into one map. That map is turned into a single string by Tools.getDesMap and
 * sent as the lone data parameter. A zero parser result calls the activity's init; any other
 * result shows the parser's message.
 */
package com.elbetor.app.request;

import android.app.Activity;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.RealExchangeActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.IsFocusedonParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class WishExchangeShiWuRequest extends ConnectNetHelper{

	private IsFocusedonParser parser;
	private RealExchangeActivity con;


	
	
	public WishExchangeShiWuRequest(HeaderInterface mHeaderInterface,Activity context) {
		super(mHeaderInterface, context);
		con = (RealExchangeActivity) context;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/wishexchange/usematerial";
	}

	@Override
	public HashMap<String, String> initParameter() {
//		user_id：用户编号
//		wish_id：许愿编号
//		mobile：联系方式
//		receiver：收货人
//		province：省份
//		city:城市
//		address：详细地址
//		user_shippedat:用户期望发货时间
//		user_memo:用户留言
		HashMap<String, String> map = new HashMap<>();
		// con.bean must already be set on the activity, or this line throws NullPointerException.
		map.put("wish_id", con.bean.wish_id); 
		map.put("user_id", UserInfo.getUserId(con));
		map.put("mobile", con.phone); 
		map.put("province", con.addressDetailsPro); 
		map.put("city", con.addressDetailsCity); 
		map.put("address", con.addressDetails); 
		map.put("receiver", con.name); 
		map.put("user_shippedat", con.sendTime); 
		map.put("user_memo", "demo"); 
		
		HashMap<String, String> map1 = new HashMap<>();
		// The server receives just this one key; the individual fields are not sent as separate
		// parameters.
		map1.put("data", Tools.getDesMap(map));
		
		return map1;
	}

	@Override
	public void requestSuccess(Object arg0) {
		if (parser.result == 0) {
			con.init(parser);
		}else{
			con.showSimpleAlertDialog(parser.message);
		}
		
	}

	@Override
	public Object initParser() {
		if (parser == null) {
			parser = new IsFocusedonParser();
		}
		return parser;
	}

}
