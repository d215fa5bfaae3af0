/*
 * Parses a nearby-wishes reply whose "data" member is an array, building one NearWishBean per
 * element in reply order. Nearly every field is kept as a string, including numeric ones such as
 * amounts, picture sizes and coordinates. Only distance is read as a number. Results are in list,
 * and the method returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.NearWishBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearWishParser extends BaseParser {

	public ArrayList<NearWishBean> list;

	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		if (data != null) {
			JSONArray array = data.optJSONArray("data");
			if (array != null) {
				list = new ArrayList<NearWishBean>();
				JSONObject ob;
				NearWishBean bean;
				for (int i = 0; i < array.length(); i++) {
					bean = new NearWishBean();
					ob = array.optJSONObject(i);
					bean.status = ob.optString("status");
					bean.user_nickname = ob.optString("user_nickname");
					bean.owner_nickname = ob.optString("owner_nickname");
					bean.user_id = ob.optString("user_id");
					bean.title = ob.optString("title");
					bean.pic_width = ob.optString("pic_width");
					bean.created_at = ob.optString("created_at");
					bean.recommend = ob.optString("recommend");
					bean.pic_height = ob.optString("pic_height");
					bean.pic_small = ob.optString("pic_small");
					bean.lab = ob.optString("lab");
					bean.amount_pcnt = ob.optString("amount_pcnt");
					bean.amount = ob.optString("amount");
					bean.user_pic = ob.optString("user_pic");
					bean.user_regtype = ob.optString("user_regtype");
					bean.is_public = ob.optString("is_public");
					bean.gift_name = ob.optString("gift_name");
					bean.received_amount = ob.optString("received_amount");
					bean.id = ob.optString("id");
					bean.award_amount = ob.optString("award_amount");
					bean.owner_id = ob.optString("owner_id");
					// Coordinates stay as the server's text, so no precision is lost to a
					// conversion through double.
					bean.longitude = ob.optString("longitude");
					bean.latitude = ob.optString("latitude");
					// optDouble gives NaN when distance is missing or not numeric, and every
					// comparison with NaN is false: NaN < 1.0 and NaN >= 1.0 both evaluate to
					// false.
					bean.distance = ob.optDouble("distance");
					list.add(bean);
				}
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
