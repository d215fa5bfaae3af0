/*
 * Lists RecommendFenLeiBean categories in recommend_fenlei rows, each showing a title, a check
 * mark and a background colour. getView marks a selected row with a light grey background and a
 * visible check, and an unselected one with white and no check. A constructor type of 1, or a
 * bean's isColor flag, then overrides the background to grey.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.elbetor.app.R;
import com.elbetor.app.bean.RecommendFenLeiBean;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter {

	private BaseActivity con;
	private ArrayList<RecommendFenLeiBean> list;
	private  int type;
	
	/**
	 * Only type 1 changes rendering: it turns every row's background grey, whatever its selection.
	 */
	public RecommendAdapter(Context con,ArrayList<RecommendFenLeiBean> list,int type) {
		this.con = (BaseActivity) con;
		this.list = list;
		this.type = type;
		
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
		final RecommendFenLeiBean bean = list.get(position);
		if (convertView == null) {
			convertView =  con.getLayoutInflater().inflate(R.layout.recommend_fenlei,
					parent, false);
			item = new Item();

			item.title = (TextView)convertView.findViewById(R.id.recomment_feilei_title);
			item.dui = (ImageView)convertView.findViewById(R.id.recomment_feilei_title_gou);
			item.all = (RelativeLayout)convertView.findViewById(R.id.recomment_feilei_all);
			convertView.setTag(item);
		}else{
			item = (Item) convertView.getTag();
		}
		
		if (bean != null) {

			item.title.setText(bean.title);
			// Both branches set both the colour and the check's visibility, so a recycled row
			// never keeps the previous bean's state.
			if(bean.isSelect){
				item.all.setBackgroundColor(0xffe1e1e1);
				item.dui.setVisibility(View.VISIBLE);
			}else{
				item.all.setBackgroundColor(Color.WHITE);
				item.dui.setVisibility(View.GONE);
			}
			
			// This runs after the selection branch, so the grey wins over white while the check
			// still follows isSelect alone; for example type 0, isSelect false and isColor true
			// give a grey row with no check.
			if(type == 1 || bean.isColor){
				item.all.setBackgroundColor(0xffe1e1e1);
			}
			
		}

		
		return convertView;
	}
	
	
	class Item {
		TextView title;
		ImageView dui;
		RelativeLayout all;
		
	}

}
