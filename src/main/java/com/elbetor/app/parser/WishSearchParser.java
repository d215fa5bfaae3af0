/*
 * Turns search results into WishSearchResultBean entries. Each element of the reply's "data" array
 * carries _score, _type, _id and _index at its top level. The wish fields sit in a nested
 * "_source" object, which is copied into a WishSearchSubBean placed on the result's bean field.
 * The results are kept in the public list field and parse returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.WishSearchResultBean;
import com.elbetor.app.bean.WishSearchSubBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WishSearchParser extends BaseParser {
	public int page;
	public ArrayList<WishSearchResultBean> list;

	@Override
	public Object parse(String json) {
		super.parse(json);
		if (data != null) {
			JSONArray array = data.optJSONArray("data");
			if (array != null) {

				list = new ArrayList<WishSearchResultBean>();
				for (int i = 0; i < array.length(); i++) {
					WishSearchResultBean bean = new WishSearchResultBean();
					JSONObject ob = array.optJSONObject(i);
					// optDouble gives NaN, not 0, when _score is missing or not numeric, and every
					// comparison with NaN is false.
					bean._score = ob.optDouble("_score");
					bean._type = ob.optString("_type");
					bean._id = ob.optString("_id");
					bean._index = ob.optString("_index");
					JSONObject sourceOb = ob.optJSONObject("_source");
					// Without "_source" the result is still added, but bean.bean is not assigned
					// here, so code that reads the sub-bean must allow for that.
					if (sourceOb != null) {
						bean.bean = new WishSearchSubBean();
						// Every source field except amount_pcnt is kept as a string, so a
						// pic_width of 640 arrives as "640" and a missing key arrives as "".
						bean.bean.status=sourceOb.optString("status");
						bean.bean.user_nickname=sourceOb.optString("user_nickname");
						bean.bean.owner_nickname=sourceOb.optString("owner_nickname");
						bean.bean.user_id=sourceOb.optString("user_id");
						bean.bean.title=sourceOb.optString("title");
						bean.bean.pic_width=sourceOb.optString("pic_width");
						bean.bean.created_at=sourceOb.optString("created_at");
						bean.bean.recommend=sourceOb.optString("recommend");
						bean.bean.pic_height=sourceOb.optString("pic_height");
						bean.bean.pic_small=sourceOb.optString("pic_small");
						bean.bean.lab=sourceOb.optString("lab");
						bean.bean.mobile_pic=sourceOb.optString("mobile_pic");
						// amount_pcnt is read leniently, as the other parsers read it: a missing or
						// non-numeric value gives 0 and a decimal is cut to its whole part.
						bean.bean.amount_pcnt=sourceOb.optInt("amount_pcnt");
						bean.bean.amount=sourceOb.optString("amount");
						bean.bean.user_pic=sourceOb.optString("user_pic");
						bean.bean.user_regtype=sourceOb.optString("user_regtype");
						bean.bean.is_public=sourceOb.optString("is_public");
						bean.bean.gift_name=sourceOb.optString("gift_name");
						bean.bean.received_amount=sourceOb.optString("received_amount");
						bean.bean.id=sourceOb.optString("id");
						bean.bean.award_amount=sourceOb.optString("award_amount");
						bean.bean.owner_id=sourceOb.optString("owner_id");
						bean.bean.user_give_count=sourceOb.optString("user_give_count");
					}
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
