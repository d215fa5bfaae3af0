/*
 * Binds LingQuListBean entries to rows showing who received something and when. Each row also
 * shows the receiver's picture, loaded by inflateImageSj into a RoundedImageView. The context must
 * be a BaseActivity. Each row's views are looked up once and kept in an Item holder in the view
 * tag.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.elbetor.app.R;
import com.elbetor.app.bean.LingQuListBean;
import com.elbetor.app.other.RoundedImageView;

import java.util.ArrayList;

/**
 * <p>
 * 领取列表适配器
 * 
 */
public class LinQuListAdapter extends BaseAdapter {

	private BaseActivity con;
	private ArrayList<LingQuListBean> list;

	public LinQuListAdapter(Context con, ArrayList<LingQuListBean> list) {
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
		LingQuListBean bean = list.get(position);
		Item item = null;
		if (convertView == null) {
			convertView = con.getLayoutInflater().inflate(R.layout.linqu_list_item, parent, false);
			item = new Item();
			item.lli_name = (TextView) convertView.findViewById(R.id.lli_name);
			item.lli_time = (TextView) convertView.findViewById(R.id.lli_time);
			item.lli_head = (RoundedImageView) convertView.findViewById(R.id.lli_head);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		if (bean != null) {
			item.lli_name.setText(bean.receive_user_name);
			// received_at is shown as given, with none of the Tools.formatToString formatting that
			// other adapters apply to their times.
			item.lli_time.setText(bean.received_at);
			// big_head is the fallback drawable handed to the loader together with the receiver's
			// picture address.
			con.inflateImageSj(bean.receive_user_pic, item.lli_head, R.drawable.big_head);
		}
		return convertView;
	}

	class Item {
		RoundedImageView lli_head;
		TextView lli_name, lli_time;
	}

}
