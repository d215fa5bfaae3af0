/*
 * Shows NoticeBean notices in notice_item rows for NoticeActivity, caching each row's views in an
 * Item kept as the tag. A bind sets the raw creation time, the content rendered from HTML, the
 * actor picture and the gift picture. It also wires the delete icon to send a DelNoticeRequest
 * through the activity.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbetor.app.NoticeActivity;
import com.elbetor.app.R;
import com.elbetor.app.bean.NoticeBean;
import com.elbetor.app.other.RoundedImageView;
import com.elbetor.app.request.DelNoticeRequest;
import com.elbetor.app.request.NetHeaderHelper;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {

	private NoticeActivity con;
	private ArrayList<NoticeBean> list;


	public NoticeAdapter(Context con, ArrayList<NoticeBean> list) {
		// The cast requires a NoticeActivity, which provides the inflater, the image loaders and
		// requestNetData for delete clicks.
		this.con = (NoticeActivity) con;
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
		final NoticeBean bean = list.get(position);
		Item item = null;
		if (convertView == null) {
			convertView = con.getLayoutInflater().inflate(R.layout.notice_item,
					parent, false);
			item = new Item();
			item.time = (TextView) convertView.findViewById(R.id.notice_item_time);
			
			item.title = (TextView) convertView.findViewById(R.id.notice_item_title);
			item.image = (RoundedImageView) convertView.findViewById(R.id.notice_item_user_image);
			item.icon = (ImageView) convertView.findViewById(R.id.notice_item_image);
			item.del = (ImageView) convertView.findViewById(R.id.notice_item_del);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}

		if (bean != null) {
			item.time.setText(bean.created_at);
			// Html.fromHtml turns markup in content into styled text. created_at above is shown
			// unformatted, unlike in the other adapters.
			item.title.setText(Html.fromHtml(bean.content));
			item.image.setImageResource(R.drawable.big_head);
			con.inflateImageSj(bean.actor_picture,
					item.image, R.drawable.big_head);
			con.inflateImage(bean.gift_pic,
					item.icon, R.drawable.ss);
			// Replaced on each bind, so the click targets the bean now at this position, not one
			// from an earlier use of the view.
			item.del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The click only sends the request, with the id converted to a string. Nothing
					// here removes the bean from list or refreshes the adapter.
					con.requestNetData(new DelNoticeRequest(NetHeaderHelper.getInstance(), con, bean.id+""));
					
				}
			});

		}

		return convertView;
	}

	class Item {
		public TextView time;
		public TextView title;
		public RoundedImageView image;
		public ImageView icon;
		public ImageView del;
	}
}
