/*
 * Backs a province or city picker with AddressBean rows: getView inflates choice_address only when
 * no recycled row is given, then sets that row's name text from the bean at its position.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbetor.app.R;
import com.elbetor.app.bean.AddressBean;

import java.util.ArrayList;

/**
 * The names of a list of provinces or cities, for the address pickers. A null list shows nothing.
 */
public class ChoiceAddressAdapter extends BaseAdapter {
	private Context con;
	private ArrayList<AddressBean> list;

	public ChoiceAddressAdapter(Context context, ArrayList<AddressBean> list) {
		this.con = context;
		this.list = list;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		// Indexes the list directly, so positions must be below getCount.
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// False keeps the row out of parent, which only supplies layout params; the list view
			// adds the row itself.
			convertView = LayoutInflater.from(con).inflate(R.layout.choice_address, parent, false);
		}
		((TextView) convertView.findViewById(R.id.choice_address_name)).setText(list.get(position).name);
		return convertView;
	}
}
