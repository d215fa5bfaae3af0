/*
 * Turns a JSON reply into a list of PromBean records. After super.parse(json), each element of the
 * "data" array in the inherited data object is copied field by field into a new bean. The beans
 * are kept in the public list field and parse returns null, so callers read list after calling
 * parse.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.PromBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendParser extends BaseParser {
	public int page;
	/**
	 * Gets a fresh list on each parse that finds a "data" array; when that array is absent, it
	 * keeps its earlier value.
	 */
	public ArrayList<PromBean> list;

	@Override
	public Object parse(String json) {
		super.parse(json);
		if (data!=null) {
			JSONArray array = data.optJSONArray("data");
			if (array!=null) {
				list = new ArrayList<PromBean>();
				for (int i = 0; i < array.length(); i++) {
					PromBean bean = new PromBean();
					JSONObject ob = array.optJSONObject(i);
					bean.prom_id = ob.optInt("prom_id");
					bean.title = ob.optString("title");
					bean.prom_pic = ob.optString("prom_pic");
					bean.description = ob.optString("description");
					bean.merchant_id =ob.optInt("merchant_id");
					bean.merchant_name = ob.optString("merchant_name");
					bean.stores_count = ob.optString("stores_count");
					bean.stores_desc = ob.optString("stores_desc");
					bean.is_hot= ob.optString("is_hot");
					bean.created_at=ob.optString("created_at");
					bean.expired_at=ob.optString("expired_at");
					bean.max_single_count=ob.optInt("max_single_count");
					bean.recommend=ob.optInt("recommend");
					bean.label_list=ob.optString("label_list");
					bean.min_price=ob.optString("min_price");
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
