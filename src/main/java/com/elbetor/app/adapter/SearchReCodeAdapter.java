/*
 * Shows a plain list of strings, one per row, reusing the recommend_fenlei category layout and
 * filling only its title text. Rows are recycled through the Item holder kept as the view tag, and
 * each call to getView sets the title from the string at that position.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.elbetor.app.R;

import java.util.ArrayList;

public class SearchReCodeAdapter extends BaseAdapter {

	private BaseActivity con;
	private ArrayList<String> list;
	
	public SearchReCodeAdapter(Context con,ArrayList<String> list) {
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
		final String record = list.get(position);
		// The category row's check mark and background are never looked up or touched here, so
		// they stay as inflated.
		if (convertView == null) {
			convertView =  con.getLayoutInflater().inflate(R.layout.recommend_fenlei,
					parent, false);
			item = new Item();

			item.title = (TextView)convertView.findViewById(R.id.recomment_feilei_title);
		
			convertView.setTag(item);
		}else{
			item = (Item) convertView.getTag();
		}
		
		// A null entry leaves the title text as it was.
		if (record != null) {

			item.title.setText(record);
			
		}

		
		return convertView;
	}
	
	
	/**
	 * Shares field names with RecommendAdapter's holder, but only title is looked up here, so dui
	 * and all remain null.
	 */
	class Item {
		TextView title;
		ImageView dui;
		RelativeLayout all;
		
	}

}
