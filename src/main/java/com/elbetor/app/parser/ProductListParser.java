/*
 * Parses a reply whose "data" member is an array of products, creating one ProductBean per
 * element. Each bean holds id, name, price, descriptions and three picture URLs, all kept as
 * strings. list is replaced only when that array is present, and the method returns null.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.ProductBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListParser extends BaseParser {

	public ArrayList<ProductBean> list;

	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		if (data != null) {
			JSONArray array = data.optJSONArray("data");
			if(null!=array)
			{
				JSONObject ob;
				ProductBean bean;
				list = new ArrayList<ProductBean>();
				for(int i=0;i<array.length();i++)
				{
					bean = new ProductBean();
					ob = array.optJSONObject(i);
					bean.commodity_id=ob.optString("commodity_id");
					bean.commodity_name=ob.optString("commodity_name");
					// price stays text, so "9.90" keeps its trailing zero.
					bean.price=ob.optString("price");
					bean.short_desc=ob.optString("short_desc");
					bean.description=ob.optString("description");
					bean.commodity_pic=ob.optString("commodity_pic");
					bean.list_pic=ob.optString("list_pic");
					bean.thumb_pic=ob.optString("thumb_pic");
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
