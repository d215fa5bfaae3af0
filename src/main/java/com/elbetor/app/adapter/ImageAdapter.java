/*
 * Fills a grid with drawable images whose resource IDs arrive in BannerBean.id, so nothing is
 * loaded over the network. The context must be a BaseActivity for its inflater, and each row keeps
 * its ImageView in an Item holder in the tag.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.library.BaseActivity;
import com.elbetor.app.R;
import com.elbetor.app.bean.BannerBean;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
	private BaseActivity con;
	private ArrayList<BannerBean> lists;

	public ImageAdapter(Context context, ArrayList<BannerBean> list) {
		this.con = (BaseActivity) context;
		this.lists = list;
	}

	public int getCount() {
		return lists.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BannerBean bean = lists.get(position);
		Item item = null;
		if (convertView == null) {
			convertView = con.getLayoutInflater().inflate(R.layout.grid_img, parent, false);
			item = new Item();
			item.img = (ImageView) convertView.findViewById(R.id.grid_img_);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		if (bean != null) {
			// bean.id is used as a drawable resource ID for the background. A value of 0 clears
			// the background instead.
			item.img.setBackgroundResource(bean.id);
		}
		return convertView;
	}

	class Item {
		public ImageView img;
	}
}
