/*
 * Parses a paged notice reply: data.page_param supplies rows, page_count, page and total_count,
 * and data.list becomes list with one NoticeBean per notice. The paging fields and the list update
 * independently, so a reply with only one of them changes only that part. Each notice carries two
 * actor sets, the plain ones and those suffixed 2, both copied as sent. The method returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.NoticeBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeParser extends BaseParser {

	public ArrayList<NoticeBean> list;
	public int rows;
	public int page_count;
	public int page;
	public int total_count;

	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		// A null inherited data object and a missing "data" member both lead to no parsing at all.
		JSONObject data_new = data == null ? null : data.optJSONObject("data");
		if (null != data_new) {
			if (null != data_new) {
				JSONObject pageParamOb = data_new.optJSONObject("page_param");
				if (null != pageParamOb) {
					// Missing paging keys become 0, so a reply without page_count reads as zero
					// pages.
					rows = pageParamOb.optInt("rows");
					page_count = pageParamOb.optInt("page_count");
					page = pageParamOb.optInt("page");
					total_count = pageParamOb.optInt("total_count");
				}
				JSONArray array = data_new.optJSONArray("list");
				if (null != array) {
					JSONObject ob;
					NoticeBean bean;
					list = new ArrayList<NoticeBean>();
					for (int i = 0; i < array.length(); i++) {
						bean = new NoticeBean();
						ob = array.optJSONObject(i);
						bean.id = ob.optInt("id");
						bean.actor_picture = ob.optString("actor_picture");
						bean.actor_nickname = ob.optString("actor_nickname");
						bean.user_id = ob.optString("user_id");
						bean.open_id = ob.optString("open_id");
						bean.user_type = ob.optString("user_type");
						bean.content = ob.optString("content");
						bean.ntype = ob.optInt("ntype");
						bean.status = ob.optInt("status");
						bean.created_at = ob.optString("created_at");
						bean.read_at = ob.optString("read_at");
						bean.actor_picture2 = ob.optString("actor_picture2");
						bean.actor_nickname2 = ob.optString("actor_nickname2");
						bean.user_id2 = ob.optString("user_id2");
						bean.open_id2 = ob.optString("open_id2");
						bean.user_type2 = ob.optString("user_type2");
						// wish_id goes through optInt and back to text, so "15" stays "15", but a
						// missing or non-numeric value becomes "0" rather than an empty string.
						bean.wish_id = ob.optInt("wish_id")+"";
						// p2p_id, unlike wish_id, is copied as raw text, so a missing value stays
						// an empty string.
						bean.p2p_id = ob.optString("p2p_id");
						bean.gift_pic = ob.optString("gift_pic");
						list.add(bean);
					}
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
