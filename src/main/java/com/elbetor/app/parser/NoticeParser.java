package com.elbetor.app.parser;

import com.elbetor.app.bean.NoticeBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses paged notices: paging values come from page_param and entries come from list.
 */
public class NoticeParser extends BaseParser {

	public ArrayList<NoticeBean> list;
	public int rows;
	public int page_count;
	public int page;
	public int total_count;

	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		JSONObject data_new = data == null ? null : data.optJSONObject("data");
		if (null != data_new) {
			if (null != data_new) {
				JSONObject bb = data_new.optJSONObject("page_param");
				if (null != bb) {
					// Paging fields change only when page_param is present. Otherwise they keep
					// their earlier values.
					rows = bb.optInt("rows");
					page_count = bb.optInt("page_count");
					page = bb.optInt("page");
					total_count = bb.optInt("total_count");
				}
				JSONArray ob = data_new.optJSONArray("list");
				if (null != ob) {
					JSONObject o1;
					NoticeBean bean;
					list = new ArrayList<NoticeBean>();
					for (int i = 0; i < ob.length(); i++) {
						bean = new NoticeBean();
						o1 = ob.optJSONObject(i);
						bean.id = o1.optInt("id");
						bean.actor_picture = o1.optString("actor_picture");
						bean.actor_nickname = o1.optString("actor_nickname");
						bean.user_id = o1.optString("user_id");
						bean.open_id = o1.optString("open_id");
						bean.user_type = o1.optString("user_type");
						bean.content = o1.optString("content");
						// ntype and status default to 0 when absent.
						bean.ntype = o1.optInt("ntype");
						bean.status = o1.optInt("status");
						bean.created_at = o1.optString("created_at");
						bean.read_at = o1.optString("read_at");
						bean.actor_picture2 = o1.optString("actor_picture2");
						bean.actor_nickname2 = o1.optString("actor_nickname2");
						bean.user_id2 = o1.optString("user_id2");
						bean.open_id2 = o1.optString("open_id2");
						bean.user_type2 = o1.optString("user_type2");
						// Converted through an int, so a missing wish_id becomes "0" rather than
						// "".
						bean.wish_id = o1.optInt("wish_id")+"";
						bean.p2p_id = o1.optString("p2p_id");
						bean.gift_pic = o1.optString("gift_pic");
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
