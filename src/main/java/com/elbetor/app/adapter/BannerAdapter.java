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

/***
 * <p>
 * 轮播图适配器，数量取最大值以便循环显示
 * 
 */
public class BannerAdapter extends BaseAdapter {
	private BaseActivity con;
	private ArrayList<BannerBean> lists;

	public BannerAdapter(Context context, ArrayList<BannerBean> list) {
		this.con = (BaseActivity) context;
		this.lists = list;
	}

	/**
	 * Integer.MAX_VALUE lets the banner scroll round without end, while getView wraps each
	 * position back into the list. Without banners there is nothing to show.
	 */
	public int getCount() {
		return lists == null || lists.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// For example, position 7 with 3 banners maps to index 1. getCount keeps an empty list
		// from getting here.
		int index = position % lists.size();
		BannerBean bean = lists.get(index);
		Item item = null;
		if (convertView == null) {
			convertView = con.getLayoutInflater().inflate(R.layout.banner, parent, false);
			item = new Item();
			item.img = (ImageView) convertView.findViewById(R.id.banner_img);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		if (bean != null) {
			con.inflateImage(bean.pic_url, item.img, R.drawable.banner_);
		}
		return convertView;
	}

	class Item {
		public ImageView img;
	}
}
