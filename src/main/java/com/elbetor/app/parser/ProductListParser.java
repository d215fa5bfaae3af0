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
			// Products come as a flat data array. list is rebuilt only when that array is present.
			JSONArray ob = data.optJSONArray("data");
			if(null!=ob)
			{
				JSONObject o1;
				ProductBean bean;
				list = new ArrayList<ProductBean>();
				for(int i=0;i<ob.length();i++)
				{
					bean = new ProductBean();
					o1 = ob.optJSONObject(i);
					// Every field is text, commodity_id and price included, so absent values
					// become "".
					bean.commodity_id=o1.optString("commodity_id");
					bean.commodity_name=o1.optString("commodity_name");
					bean.price=o1.optString("price");
					bean.short_desc=o1.optString("short_desc");
					bean.description=o1.optString("description");
					bean.commodity_pic=o1.optString("commodity_pic");
					bean.list_pic=o1.optString("list_pic");
					bean.thumb_pic=o1.optString("thumb_pic");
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
