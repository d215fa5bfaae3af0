/*
 * Parses a reply whose "data" object holds three optional parts. "commodity" fills the gift, owner
 * and wish fields; "receiver_list" fills list with one bean per receiver; "share_data" fills the
 * four share fields. Each part is read on its own, so a missing part leaves its fields at their
 * previous values while the others still update. The method returns null, and results are read
 * from the public fields.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.LingQuListBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinQuListParser extends BaseParser {

	public String gift_name;
	public String gift_price;
	public String title;
	public String user_id;
	public String gift_pic;
	public String user_pic;
	public int gift_count;
	public String merchant_logo;
	public String user_nickname;
	public String created_at;
	public int prom_id;
	public int wish_id;
	public String img_url;//分享 图片
	public String link;//分享链接
	public String titleShare;//分享的标题
	public String desc;//分享的内容
    public ArrayList<LingQuListBean> list;
    
	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		// Folds two checks into one: a null inherited data object and a missing "data" member both
		// skip all parsing.
		JSONObject data_new = data == null ? null : data.optJSONObject("data");
		if(null!=data_new)
		{
			JSONObject commodityOb = data_new.optJSONObject("commodity");
			if(null!=commodityOb)
			{
				// Missing keys give 0 for the int fields and an empty string for the text fields.
				wish_id = commodityOb.optInt("wish_id");
				user_id = commodityOb.optString("user_id");
				gift_pic = commodityOb.optString("gift_pic");
				gift_count = commodityOb.optInt("gift_count");
				gift_price = commodityOb.optString("gift_price");
				title = commodityOb.optString("title");
				merchant_logo = commodityOb.optString("merchant_logo");
				created_at = commodityOb.optString("created_at");
				user_pic = commodityOb.optString("user_pic");
				prom_id = commodityOb.optInt("prom_id");	
				gift_name = commodityOb.optString("gift_name");
				user_nickname = commodityOb.optString("user_nickname");
			}
			JSONArray array = data_new.optJSONArray("receiver_list");
			if(null!=array)
			{
				LingQuListBean bean;
				JSONObject ob;
				// The list is recreated only when the array exists, so an empty array yields an
				// empty list while a missing one keeps the old list.
				list = new ArrayList<LingQuListBean>();
				for(int i=0;i<array.length();i++)
				{
					bean = new LingQuListBean();
					ob = array.optJSONObject(i);
					bean.status=ob.optInt("status");
					bean.receive_user_name=ob.optString("receive_user_name");
					bean.gift_count=ob.optInt("gift_count");
					bean.received_at=ob.optString("received_at");
					bean.p2p_id=ob.optInt("p2p_id");
					bean.receive_user_id=ob.optString("receive_user_id");
					bean.receive_user_pic=ob.optString("receive_user_pic");
					
					list.add(bean);
				}
			}
			
			JSONObject share = data_new.optJSONObject("share_data");
			if(null!=share)
			{
				img_url = share.optString("img_url");
				link = share.optString("link");
				// The share title goes to titleShare because title already holds the commodity
				// title from the same reply.
				titleShare = share.optString("title");
				desc = share.optString("desc");
			}
		}
	
		
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
