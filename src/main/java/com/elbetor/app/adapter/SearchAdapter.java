/*
 * Shows WishSearchResultBean search results in wish_item rows. Each result wraps an inner bean
 * whose title, formatted creation time, user nickname and received amount fill the texts, and
 * whose user and mobile picture URLs go to the activity's inflateImageSj helper with a placeholder
 * drawable each. The people count and its label are hidden on every row. Rows are recycled through
 * the Item holder stored as the view tag.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.tools.Tools;
import com.elbetor.app.R;
import com.elbetor.app.bean.WishSearchResultBean;
import com.elbetor.app.other.RoundedImageView;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

	private BaseActivity con;
	private ArrayList<WishSearchResultBean> list;

	public SearchAdapter(Context con,ArrayList<WishSearchResultBean> list) {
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
		// Only the outer result is null-checked below; its inner bean must be non-null or the
		// binding throws NullPointerException.
		final WishSearchResultBean bean = list.get(position);
		if (convertView == null) {
			convertView =  con.getLayoutInflater().inflate(R.layout.wish_item,
					parent, false);
			item = new Item();

			item.wish_item_bg = (RoundedImageView)convertView.findViewById(R.id.wish_item_bg);
			item.time = (TextView)convertView.findViewById(R.id.wish_item_left_top_time);
			item.title= (TextView)convertView.findViewById(R.id.wish_item_left_top_title);
			item.people = (TextView)convertView.findViewById(R.id.wish_item_left_top_people);
			item.name = (TextView)convertView.findViewById(R.id.wish_item_left_bottom_name);
			item.peopleW = (TextView)convertView.findViewById(R.id.wish_item_left_top_people_word);
			item.dis = (TextView)convertView.findViewById(R.id.wish_item_left_bottom_dis);
			item.price = (TextView)convertView.findViewById(R.id.wish_item_left_bottom_price);
			item.img = (RoundedImageView)convertView.findViewById(R.id.wish_item_left_bottom);
		
			convertView.setTag(item);
		}else{
			item = (Item) convertView.getTag();
		}
		
		if (bean != null) {

			item.title.setText(bean.bean.title);
			item.time.setText(Tools.formatToString(bean.bean.created_at));
			item.name.setText(bean.bean.user_nickname);
		
			// Search results bind no count, so the count and its label word are hidden rather than
			// left showing a recycled row's values.
			item.people.setVisibility(View.GONE);
			
			item.peopleW.setVisibility(View.GONE);
			// The amount follows a full-width yuan sign, so 50 shows as "￥50".
			item.price.setText("￥"+bean.bean.received_amount);
			
			// Each image is set to its placeholder before inflateImageSj is called with the URL
			// and the same placeholder, so a recycled row first drops the previous result's
			// picture.
			item.img.setImageResource(R.drawable.small_head);
			con.inflateImageSj(bean.bean.user_pic, item.img, R.drawable.small_head);
			
			item.wish_item_bg.setImageResource(R.drawable.as);
			con.inflateImageSj(bean.bean.mobile_pic, item.wish_item_bg, R.drawable.as);
		}

		
		return convertView;
	}
	
	
	class Item {
		TextView time;
		TextView title;
		TextView people;
		TextView name;
		TextView peopleW;
		TextView dis;
		TextView price;
		ImageView img;
		RoundedImageView wish_item_bg;
		
	}

}
