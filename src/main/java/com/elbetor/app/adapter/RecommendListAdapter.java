/*
 * Lists PromBean offers in recommend_item rows showing a merchant name, a starting price and a
 * picture. getView reuses rows through the Item holder kept as the view tag, puts a placeholder
 * drawable on the image, then hands the picture URL to the activity's inflateImage helper.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.elbetor.app.R;
import com.elbetor.app.bean.PromBean;

import java.util.ArrayList;

public class RecommendListAdapter extends BaseAdapter {

	private BaseActivity con;
	private ArrayList<PromBean> list;

	/**
	 * The context must be a BaseActivity, since both inflation and image loading go through it.
	 */
	public RecommendListAdapter(Context con,ArrayList<PromBean> list) {
		this.con = (BaseActivity) con;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		final Item item;
		final PromBean bean = list.get(position);
		if (convertView == null) {
			convertView =  con.getLayoutInflater().inflate(R.layout.recommend_item,
					parent, false);
			item = new Item();

			item.title = (TextView)convertView.findViewById(R.id.recommend_item_title);
			item.price = (TextView)convertView.findViewById(R.id.recommend_item_price);
			item.img = (ImageView)convertView.findViewById(R.id.recommend_item_image);
		
			convertView.setTag(item);
		}else{
			item = (Item) convertView.getTag();
		}
		
		if (bean != null) {
			// Setting the placeholder first means a recycled row drops the previous offer's
			// picture before con.inflateImage is called with prom_pic and the same drawable.
			item.img.setBackgroundResource(R.drawable.re);
			
			con.inflateImage(bean.prom_pic, item.img, R.drawable.re);
			item.title.setText(bean.merchant_name);
			// Only the text before the first dot is kept, so "128.50" shows as "128元起" (from 128
			// yuan); a value with no dot is shown whole and a null min_price throws
			// NullPointerException.
			item.price.setText(bean.min_price.split("\\.")[0]+"元起");
		}

		
		return convertView;
	}
	
	
	class Item {
		TextView title;
		TextView price;
		ImageView img;
	
	}

}
