/*
 * Creates a gift wish from the fields of LaunchDesire2Activity. On success it opens
 * WishDetailsActivity for the new wish and closes the launch screen. initParameter reads the
 * title, description, price and image url from the activity at send time and adds the user id and
 * device location. It then wraps everything through Tools.getDesMap into one "data" field. The
 * same url is sent as both the full and the small picture.
 */
package com.elbetor.app.request;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.widget.Toast;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.LaunchDesire2Activity;
import com.elbetor.app.WishDetailsActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.WishDetailsParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class MakeGiftWishRequest extends ConnectNetHelper {

	private LaunchDesire2Activity con;
	private WishDetailsParser parser;

	public MakeGiftWishRequest(HeaderInterface header, Activity context) {
		super(header, context);
		con = (LaunchDesire2Activity) context;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/wish/makegiftwish";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("wish_type", con.wish_type);
		map.put("target", "1");
		map.put("title", con.title.getText().toString().trim());
		map.put("description", con.des.getText().toString().trim());
		// After trimming, the fullwidth yen sign (U+FFE5) is removed, so "￥99" is sent as "99".
		map.put("price", con.price.getText().toString().trim().replace("\uffe5",""));
		map.put("gift_pic", con.url);
		map.put("gift_pic_small", con.url);
		map.put("sublabels", "");
		map.put("target_openid", "");
		map.put("user_id", UserInfo.getUserId(con));
		Location loca = Tools.getLocation(con);
		String longitude = "";
		String latitude = "";
		// Without a location fix, both coordinates are sent as empty strings rather than left out.
		if (loca == null) {
		} else {
			longitude = loca.getLongitude() + "";
			latitude = loca.getLatitude() + "";
		}
		map.put("longitude",longitude);
		map.put("latitude",latitude);

		HashMap<String, String> new_map = new HashMap<String, String>();
		new_map.put("data", Tools.getDesMap(map));

		return new_map;
	}

	@Override
	public void requestSuccess(Object _obj) {
		if (parser.result == 0) 
		{
			Toast.makeText(con, "愿望成功发起,赶快分享出去吧", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(con, WishDetailsActivity.class);
			// The new wish id from the parsed bean is passed as a String extra named "wish_id".
			// finish() then closes this activity, so going back does not return to the form.
			intent.putExtra("wish_id", parser.bean.wish_id+"");
			con.startActivity(intent);
			con.finish();
		} else {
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
