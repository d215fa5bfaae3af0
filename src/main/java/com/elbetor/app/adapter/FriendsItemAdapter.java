/*
 * Binds FriendsBean entries to rows that show each friend's name and a picture loaded from
 * medium_picture. The context must be a BaseActivity, which supplies the inflater and the
 * inflateImage loader. Each row's views are kept in an Item holder in the view tag, so recycled
 * rows skip the lookups.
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
import com.elbetor.app.bean.FriendsBean;

import java.util.ArrayList;

public class FriendsItemAdapter extends BaseAdapter {

	private BaseActivity con;
	private ArrayList<FriendsBean> list;

	public FriendsItemAdapter(Context con, ArrayList<FriendsBean> list) {
		this.con = (BaseActivity) con;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the FriendsBean at that position, and getItemId does
		// the same.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsBean bean = list.get(position);
		Item item = null;
		if (convertView == null) {
			convertView = con.getLayoutInflater().inflate(R.layout.friends_item, parent, false);
			item = new Item();
			item.icon = (ImageView) convertView.findViewById(R.id.fi_icon);
			item.name = (TextView) convertView.findViewById(R.id.fi_name);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		if (bean != null) {
			item.name.setText(bean.name);
			con.inflateImage(bean.medium_picture, item.icon, R.drawable.ic_launcher);
		}
		return convertView;
	}

	class Item {
		ImageView icon;
		TextView name;
	}

}
