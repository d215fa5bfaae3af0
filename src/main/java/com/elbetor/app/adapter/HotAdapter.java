/*
 * Binds WishBean entries to wish cards. Each card shows the title, the author's nick name, a
 * creation time formatted by Tools.formatToString, a giver count and the current amount after a
 * yen sign. It also shows two pictures, the author's and the gift's, both loaded through
 * inflateImageSj. The context must be a BaseActivity. Views are looked up once per inflated row
 * and kept in an Item holder in the tag.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.tools.Tools;
import com.elbetor.app.R;
import com.elbetor.app.bean.WishBean;
import com.elbetor.app.other.RoundedImageView;

import java.util.ArrayList;

public class HotAdapter extends BaseAdapter {

	private BaseActivity con;
	private ArrayList<WishBean> list;

	public HotAdapter(Context con, ArrayList<WishBean> list) {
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
		WishBean bean = list.get(position);
		Item item = null;
		if (convertView == null) {
			convertView = con.getLayoutInflater().inflate(R.layout.wish_item, parent, false);
			item = new Item();
			item.wish_item_bg = (RoundedImageView) convertView.findViewById(R.id.wish_item_bg);
			item.time = (TextView) convertView.findViewById(R.id.wish_item_left_top_time);
			item.title = (TextView) convertView.findViewById(R.id.wish_item_left_top_title);
			item.people = (TextView) convertView.findViewById(R.id.wish_item_left_top_people);
			item.name = (TextView) convertView.findViewById(R.id.wish_item_left_bottom_name);
			item.dis = (TextView) convertView.findViewById(R.id.wish_item_left_bottom_dis);
			item.price = (TextView) convertView.findViewById(R.id.wish_item_left_bottom_price);
			item.wish_item_left_top_people_word = (TextView) convertView.findViewById(R.id.wish_item_left_top_people_word);
			item.img = (RoundedImageView) convertView.findViewById(R.id.wish_item_left_bottom);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		if (bean != null) {
			item.title.setText(bean.title);
			item.name.setText(bean.nick_name);
			item.time.setText(Tools.formatToString(bean.created_at));
			// The dis line is hidden on every bind, so it never shows in these cards whatever the
			// layout sets.
			item.dis.setVisibility(View.GONE);
			// A user_give_count of -1 hides the count and its label, and any other count shows them
			// again on a recycled row. The count text is still set below.
			if (bean.user_give_count == -1) {
				item.people.setVisibility(View.GONE);
				item.wish_item_left_top_people_word.setVisibility(View.GONE);
			} else {
				item.people.setVisibility(View.VISIBLE);
				item.wish_item_left_top_people_word.setVisibility(View.VISIBLE);
			}
			item.people.setText(bean.user_give_count + "");
			item.price.setText("￥" + bean.current_amount);
			// Each picture is first reset to its placeholder, so a recycled card shows the
			// placeholder rather than the previous wish's picture until inflateImageSj applies the
			// new one. The author picture is reset through its background and the gift picture
			// through its image content.
			item.img.setBackgroundResource(R.drawable.small_head);
			con.inflateImageSj(bean.user_pic, item.img, R.drawable.small_head);
			item.wish_item_bg.setImageResource(R.drawable.as);
			con.inflateImageSj(bean.gift_pic, item.wish_item_bg, R.drawable.as);
		}
		return convertView;
	}

	class Item {
		TextView  time,dis, title, people, name, price,wish_item_left_top_people_word;
		RoundedImageView img;
		RoundedImageView wish_item_bg;
	}

}
