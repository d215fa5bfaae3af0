/*
 * Creates a wish for a promotion item chosen in ConfirmNumberActivity. It delivers the parsed
 * result to that activity's init, or shows the server message otherwise. The parameters are built
 * from the activity when initParameter runs: location, promotion and commodity ids, user id and
 * quantity. Tools.getDesMap wraps them into one "data" field.
 */
package com.elbetor.app.request;

import android.app.Activity;
import android.location.Location;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.ConfirmNumberActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.WishDetailsParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class MakeProductWishRequest extends ConnectNetHelper {

	private ConfirmNumberActivity con;

	public MakeProductWishRequest(HeaderInterface header, Activity context) {
		super(header, context);
		con = (ConfirmNumberActivity) context;
	}

	private WishDetailsParser parser;

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/promotion/makewish";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();

		Location loca = Tools.getLocation(con);
		String longitude = "";
		String latitude = "";
		// If Tools.getLocation returns null, the coordinates are sent as empty strings.
		if (loca == null) {
		} else {
			longitude = loca.getLongitude() + "";
			latitude = loca.getLatitude() + "";
		}
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		// prom_id is concatenated with an empty string, so a numeric id such as 15 is sent as
		// "15".
		map.put("promotion_id", con.promBean.prom_id + "");
		map.put("commodity_id", con.bean.commodity_id);
		map.put("user_id", UserInfo.getUserId(con));
		map.put("num", con.count.getText().toString().trim());

		HashMap<String, String> new_map = new HashMap<String, String>();
		new_map.put("data", Tools.getDesMap(map));
		return new_map;
	}

	@Override
	public void requestSuccess(Object _obj) {
		if (parser.result == 0) 
		{
			con.init(parser);
		} 
		else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if (null == parser) {
			parser = new WishDetailsParser();
		}
		return parser;
	}
}
