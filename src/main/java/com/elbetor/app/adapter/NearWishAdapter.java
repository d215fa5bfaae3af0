/*
 * Turns NearWishBean entries into wish_item rows for NearWishActivity, reusing inflated rows
 * through an Item holder stored as the view tag. Each bind writes the title, owner, formatted
 * time, distance and price, and hides the people count and its label. It then loads the owner's
 * picture and the wish's small picture through the activity.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.library.tools.Tools;
import com.elbetor.app.NearWishActivity;
import com.elbetor.app.R;
import com.elbetor.app.bean.NearWishBean;
import com.elbetor.app.other.RoundedImageView;

import java.util.ArrayList;

public class NearWishAdapter extends BaseAdapter {

	private NearWishActivity con;
	private ArrayList<NearWishBean> list;
	public NearWishAdapter( Context con, ArrayList<NearWishBean> list) {
		// The Context must be a NearWishActivity: it is cast here, and its inflater and image
		// loader are used in getView.
		this.con = (NearWishActivity) con;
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
		final NearWishBean bean = list.get(position);
		Item item = null;
		if(convertView==null){
			convertView = con.getLayoutInflater().inflate(R.layout.wish_item, parent,false);
			item = new Item();
			item.wish_item_bg = (RoundedImageView)convertView.findViewById(R.id.wish_item_bg);
			item.wish_item_left_ic_all = (LinearLayout)convertView.findViewById(R.id.wish_item_left_ic_all);
			item.time = (TextView)convertView.findViewById(R.id.wish_item_left_top_time);
			item.title = (TextView)convertView.findViewById(R.id.wish_item_left_top_title);
			item.people = (TextView)convertView.findViewById(R.id.wish_item_left_top_people);
			item.name = (TextView)convertView.findViewById(R.id.wish_item_left_bottom_name);
			item.dis = (TextView)convertView.findViewById(R.id.wish_item_left_bottom_dis);
			item.price = (TextView)convertView.findViewById(R.id.wish_item_left_bottom_price);
			item.wish_item_left_top_people_word = (TextView)convertView.findViewById(R.id.wish_item_left_top_people_word);
			item.img = (RoundedImageView)convertView.findViewById(R.id.wish_item_left_bottom);
			convertView.setTag(item);
		}
		else{
			item = (Item)convertView.getTag();
		}
		if(bean!=null){
			item.title.setText(bean.title);
			item.name.setText(bean.owner_nickname);
			item.time.setText(Tools.formatToString(bean.created_at));
			item.wish_item_left_ic_all.setVisibility(android.view.View.VISIBLE);
			// Distance goes through Tools.getValue with 2 before "km" is appended. The amount
			// below is shown as the bean holds it, with no rounding here.
			item.dis.setText(Tools.getValue(bean.distance, 2)+"km");
			item.people.setVisibility(android.view.View.GONE);
			item.wish_item_left_top_people_word.setVisibility(android.view.View.GONE);
			item.price.setText("￥"+bean.amount);
			// Resetting to the placeholder first means a recycled row does not carry over the
			// previous row's head picture, whatever inflateImageSj then does.
			item.img.setImageResource(R.drawable.small_head);
			con.inflateImageSj(bean.user_pic,
					item.img, R.drawable.small_head);
			// The background gets the same reset, with "as" as its default before the small
			// picture is requested.
			item.wish_item_bg.setImageResource(R.drawable.as);
			
			con.inflateImageSj(bean.pic_small, item.wish_item_bg, R.drawable.as);
			
		}
		return convertView;
	}

	
	/**
	 * Holder built once per inflated row so later binds reuse the found views instead of searching
	 * the layout again.
	 */
	class Item{
		RoundedImageView wish_item_bg;
		LinearLayout wish_item_left_ic_all;
		TextView time;
		TextView title;
		TextView people;
		TextView name;
		TextView dis;
		TextView price;
		RoundedImageView img;
		TextView wish_item_left_top_people_word;
	}
}
