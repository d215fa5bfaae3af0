/*
 * Turns a home-screen JSON reply into three public lists: banners, hot wishes and hot promotions.
 * They come from the "banners", "hot_wishes" and "hot_proms" arrays inside the top-level "data"
 * object, which is read from the inherited data field after super.parse runs. The results land in
 * list, wishList and promList, and the return value is null on every path. A list is replaced only
 * when its array is present, so a reply that lacks one array leaves that field as it was after any
 * earlier call. The page field is not set here.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.BannerBean;
import com.elbetor.app.bean.PromBean;
import com.elbetor.app.bean.WishBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeParser extends BaseParser {

	/**
	 * Banner entries in reply order; null until a reply containing a "banners" array has been
	 * parsed.
	 */
	public ArrayList<BannerBean> list;
	public ArrayList<WishBean> wishList;
	public ArrayList<PromBean> promList;
	public int page;

	@SuppressWarnings("unused")
	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		if (data != null) {
			JSONObject object = data.optJSONObject("data");
			if(object!=null)
			{
				JSONArray bannerArray = object.optJSONArray("banners");
				if (bannerArray != null) {
					list = new ArrayList<BannerBean>();
					JSONObject bannerOb;
					BannerBean bean;
					// Each element becomes one bean, in the same order. optString yields an empty
					// string for a missing key, so a banner without "promotion_id" gets "" rather
					// than null.
					for (int i = 0; i < bannerArray.length(); i++) {
						bean = new BannerBean();
						bannerOb = bannerArray.optJSONObject(i);
						bean.banner_url = bannerOb.optString("banner_url");
						bean.pic_url = bannerOb.optString("pic_url");
						bean.promotion_id = bannerOb.optString("promotion_id");
						list.add(bean);
					}
				}

				JSONArray wishArray = object.optJSONArray("hot_wishes");
				if (wishArray != null) {
					wishList = new ArrayList<WishBean>();
					JSONObject wishOb;
					WishBean bean;
					for (int i = 0; i < wishArray.length(); i++) {
						bean = new WishBean();
						wishOb = wishArray.optJSONObject(i);
						// optInt and optDouble coerce numeric strings, so "wish_id":"12" still
						// gives 12. A missing key gives 0 for ints and NaN for doubles.
						bean.wish_id = wishOb.optInt("wish_id");
						bean.target_amount = wishOb.optDouble("target_amount");
						bean.current_amount = wishOb
								.optDouble("current_amount");
						bean.gift_pic = wishOb.optString("gift_pic");
						bean.user_pic = wishOb.optString("user_pic");
						bean.title = wishOb.optString("title");
						bean.nick_name = wishOb.optString("nick_name");
						bean.user_id = wishOb.optString("user_id");
						bean.status = wishOb.optInt("status");
						bean.user_give_count = wishOb
								.optInt("user_give_count");
						bean.created_at = wishOb.optString("created_at");
						// amount_pcnt is read as an int here, so a numeric 37.5 is cut to 37 by
						// optInt.
						bean.amount_pcnt = wishOb.optInt("amount_pcnt");
						wishList.add(bean);
					}
				}

				JSONArray promArray = object.optJSONArray("hot_proms");
				if (promArray != null) {
					promList = new ArrayList<PromBean>();
					JSONObject promOb;
					PromBean bean;
					for (int i = 0; i < promArray.length(); i++) {
						bean = new PromBean();
						promOb = promArray.optJSONObject(i);
						bean.prom_id = promOb.optInt("prom_id");
						bean.title = promOb.optString("title");
						bean.prom_pic = promOb.optString("prom_pic");
						bean.description = promOb.optString("description");
						bean.merchant_id = promOb.optInt("merchant_id");
						bean.merchant_name = promOb.optString("merchant_name");
						bean.stores_count = promOb.optString("stores_count");
						bean.stores_desc = promOb.optString("stores_desc");
						bean.is_hot = promOb.optString("is_hot");
						bean.created_at = promOb.optString("created_at");
						bean.expired_at = promOb.optString("expired_at");
						bean.max_single_count = promOb.optInt("max_single_count");
						bean.recommend = promOb.optInt("recommend");
						promList.add(bean);
					}
				}
				// Both exits return null; the parsed data is reachable only through the public
				// fields.
				return null;
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
