/*
 * Binds TicketsBean entries to rows that show a row number starting at 1, an expiry line and the
 * ticket_password. Row backgrounds alternate by position. The context passed in must be a
 * BaseActivity, whose inflater builds each row, and an Item holder kept in the view tag lets
 * recycled rows skip the view lookups.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.elbetor.app.R;
import com.elbetor.app.bean.TicketsBean;

import java.util.ArrayList;

/**
 * <p>
 * 兑换券列表适配器
 * 
 */
public class ExchangeListAdapter extends BaseAdapter {

	private BaseActivity con;
	private ArrayList<TicketsBean> list;

	public ExchangeListAdapter(Context con, ArrayList<TicketsBean> list) {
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
		TicketsBean bean = list.get(position);
		Item item = null;
		if (convertView == null) {
			convertView = con.getLayoutInflater().inflate(R.layout.exchange_list_item, parent, false);
			item = new Item();
			item.eli_number = (TextView) convertView.findViewById(R.id.eli_number);
			item.eli_time = (TextView) convertView.findViewById(R.id.eli_time);
			item.eli_number_number = (TextView) convertView.findViewById(R.id.eli_number_number);
			item.eli_all = (RelativeLayout) convertView.findViewById(R.id.eli_all);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		if (bean != null) {
			// position is always below list.size(), so the modulo leaves it unchanged. The
			// addition is done as an int before the string join: position 0 shows "1" and position
			// 4 shows "5".
			item.eli_number.setText(position % list.size() + 1 + "");
			item.eli_time.setText("有效期 " + bean.ended_at);
			item.eli_number_number.setText(bean.ticket_password);
			// Both branches set a colour, so a recycled row never keeps the shade of its old
			// position: even positions get white, odd ones 0xfff2f2f2.
			if (position % 2 == 0) {
				item.eli_all.setBackgroundColor(Color.WHITE);
			} else {
				item.eli_all.setBackgroundColor(0xfff2f2f2);
			}
		}
		return convertView;
	}

	class Item {
		RelativeLayout eli_all;
		TextView eli_number, eli_time, eli_number_number;
	}

}
