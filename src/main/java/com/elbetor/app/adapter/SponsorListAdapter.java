/*
 * Lists SponsorBean entries in sponsor_item rows showing the sponsor's avatar, time, nickname,
 * message and given amount. getView recycles rows through the Item holder, falls back to a fixed
 * message when the content is empty, and attaches a click listener to the avatar. Tapping it
 * starts FriendDetailsAvtivity with the sponsor's picture URL, id and nickname as extras.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.elbetor.app.FriendDetailsAvtivity;
import com.elbetor.app.R;
import com.elbetor.app.bean.SponsorBean;
import com.elbetor.app.other.RoundedImageView;

import java.util.ArrayList;

public class SponsorListAdapter extends BaseAdapter {

	private BaseActivity con;
	private ArrayList<SponsorBean> list;

	/**
	 * The context must be a BaseActivity; it inflates rows, loads avatars and starts the details
	 * screen.
	 */
	public SponsorListAdapter(Context con,ArrayList<SponsorBean> list) {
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
		final SponsorBean bean = list.get(position);
		if (convertView == null) {
			convertView =  con.getLayoutInflater().inflate(R.layout.sponsor_item,
					parent, false);
			item = new Item();

			item.time = (TextView)convertView.findViewById(R.id.sponsor_item_time);
			item.name = (TextView)convertView.findViewById(R.id.sponsor_item_name);
			item.des = (TextView)convertView.findViewById(R.id.sponsor_item_c);
			item.price = (TextView)convertView.findViewById(R.id.sponsor_item_price);
			item.img = (RoundedImageView)convertView.findViewById(R.id.sponsor_item_image);
		
			convertView.setTag(item);
		}else{
			item = (Item) convertView.getTag();
		}
		
		if (bean != null) {
			// The placeholder is set before inflateImageSj is called with guest_pic, so a recycled
			// row first drops the previous sponsor's avatar.
			item.img.setImageResource(R.drawable.big_head);
			con.inflateImageSj(bean.guest_pic, item.img, R.drawable.big_head);
			item.time.setText(bean.created_at);
			item.name.setText(bean.guest_nickname);
			
			// Both null and empty content fall back to the same fixed default line.
			if(bean.content != null && !"".equals(bean.content)){
				item.des.setText(bean.content);
			}else{
				item.des.setText("有钱就是任性");
			}
			
			
			
		
			// The leading newline puts the amount on the view's second line, so 20 shows as an
			// empty line followed by "+20元".
			item.price.setText("\n"+"+"+bean.give_amount+"元");
			
			// A new listener replaces the row's previous one on every bind, so a recycled avatar
			// always opens the bean now shown; bean is final so the anonymous class can capture
			// it.
			item.img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Starting from the adapter's activity context needs no
					// FLAG_ACTIVITY_NEW_TASK; the extras travel under the keys imgUrl, userId and
					// name.
					Intent intent = new Intent();
					intent.setClass(con, FriendDetailsAvtivity.class);
					intent.putExtra("imgUrl", bean.guest_pic);
					intent.putExtra("userId", bean.guest_id);
					intent.putExtra("name", bean.guest_nickname);
					
					con.startActivity(intent);
					
				}
			});
		}

		
		return convertView;
	}
	
	
	class Item {
		TextView time;
		TextView name;
		TextView des;
		TextView price;
		RoundedImageView img;
		
	}

}
