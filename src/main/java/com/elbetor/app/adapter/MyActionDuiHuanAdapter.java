/*
 * Binds DuiHuanRecodeBean exchange records to action rows whose look depends on a type fixed when
 * the adapter is built. Types 0 and 1 only hide sections of the row and fill in no record data.
 * Type 2 fills the row with the sender's picture and name, the gift picture, name and count, and a
 * button that opens RealExchangeActivity for the record. The context must be a MyActionActivity,
 * which supplies the inflater, the image loaders and startActivity.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.library.tools.Tools;
import com.elbetor.app.MyActionActivity;
import com.elbetor.app.R;
import com.elbetor.app.RealExchangeActivity;
import com.elbetor.app.bean.DuiHuanRecodeBean;

import java.util.ArrayList;

/**
 * <p>
 * 我的行动兑换记录
 * 
 */
public class MyActionDuiHuanAdapter extends BaseAdapter {

	private MyActionActivity con;
	private ArrayList<DuiHuanRecodeBean> list;
	/**
	 * Selects the row look in getView. Type 0 hides the third line and both count sections, 1
	 * hides the third line and the upper count section, and 2 binds the record. Any other value
	 * leaves the inflated layout as it is.
	 */
	private int type;

	public MyActionDuiHuanAdapter(Context con, ArrayList<DuiHuanRecodeBean> list, int type) {
		this.con = (MyActionActivity) con;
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
		final DuiHuanRecodeBean bean = list.get(position);
		Item item = null;
		if (convertView == null) {
			convertView = con.getLayoutInflater().inflate(R.layout.action_item, parent, false);
			item = new Item();
			item.friend_name = (TextView) convertView.findViewById(R.id.friend_name);
			item.fom_des = (TextView) convertView.findViewById(R.id.fom_des);
			item.fom_img_price = (TextView) convertView.findViewById(R.id.fom_img_price);
			item.fom_img_price_num = (TextView) convertView.findViewById(R.id.fom_img_price_num);
			item.fom_img_price_num_ = (TextView) convertView.findViewById(R.id.fom_img_price_num_);
			item.fom_img_price_count = (TextView) convertView.findViewById(R.id.fom_img_price_count);
			item.action_item_icon_t = (TextView) convertView.findViewById(R.id.action_item_icon_t);
			item.actiont_red_bu = (TextView) convertView.findViewById(R.id.actiont_red_bu);
			item.friend_time = (TextView) convertView.findViewById(R.id.friend_time);
			item.actiont_bule_bu = (TextView) convertView.findViewById(R.id.actiont_bule_bu);
			item.action_item_icon1 = (ImageView) convertView.findViewById(R.id.action_item_icon1);
			item.fom_img = (ImageView) convertView.findViewById(R.id.fom_img);
			item.friend_t_icon = (ImageView) convertView.findViewById(R.id.friend_t_icon);
			item.actiont_layout_line_three = (ImageView) convertView.findViewById(R.id.actiont_layout_line_three);
			item.fom_count_fen_p_buton = (LinearLayout) convertView.findViewById(R.id.fom_count_fen_p_buton);
			item.fom_count_fen_p = (LinearLayout) convertView.findViewById(R.id.fom_count_fen_p);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		// Because type is the same for every row, sections hidden here stay hidden on recycled
		// rows without ever needing to be made visible again.
		if (bean != null) {
			switch (type) {
			case 0:
				item.actiont_layout_line_three.setVisibility(View.GONE);
				item.fom_count_fen_p_buton.setVisibility(View.GONE);
				item.fom_count_fen_p.setVisibility(View.GONE);

				break;
			case 1:

				item.actiont_layout_line_three.setVisibility(View.GONE);
				item.fom_count_fen_p.setVisibility(View.GONE);
				break;

			case 2:
				con.inflateImageSj(bean.user_pic, item.action_item_icon1, R.drawable.small_head);
				con.inflateImage(bean.gift_pic, item.fom_img, R.drawable.llxq);
				item.friend_time.setText(Tools.formatToString(bean.created_at));
				item.actiont_layout_line_three.setVisibility(View.GONE);
				item.fom_count_fen_p.setVisibility(View.GONE);
				item.actiont_bule_bu.setVisibility(View.GONE);
				item.fom_img_price.setVisibility(View.GONE);
				// The count is shown after an x, so a count of 3 shows "x3".
				item.fom_img_price_num.setText("x" + bean.count);
				item.friend_name.setText(bean.user_nickname);
				item.fom_img_price_num.setTextColor(Color.BLACK);
				item.actiont_red_bu.setText("查看兑换结果");
				item.action_item_icon_t.setText("FROM：");
				item.fom_des.setText(bean.commodity_name);

				// The part of user_id before the first colon picks the source icon. "X:42" gives
				// list_16 and "W:42" gives list_23. Anything else gives list_24, including an id
				// with no colon, which split returns whole. A null user_id throws here.
				String userIdPrefix = bean.user_id.split(":")[0];
				if ("X".equals(userIdPrefix)) {
					item.friend_t_icon.setBackgroundResource(R.drawable.list_16);
				} else if ("W".equals(userIdPrefix)) {
					item.friend_t_icon.setBackgroundResource(R.drawable.list_23);
				} else {
					item.friend_t_icon.setBackgroundResource(R.drawable.list_24);
				}
				// A new listener is set on every bind and captures the final bean, so a recycled
				// row always opens the record it currently shows.
				item.actiont_red_bu.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(con, RealExchangeActivity.class);
						// rel_id is sent as a string under p2p_id or wish_id depending on
						// rel_type. Any other rel_type starts RealExchangeActivity with neither
						// extra.
						if ("p2p".equals(bean.rel_type)) {
							intent.putExtra("p2p_id", bean.rel_id + "");
						} else if ("wish".equals(bean.rel_type)) {
							intent.putExtra("wish_id", bean.rel_id + "");
						}
						con.startActivity(intent);
					}
				});
				break;
			}
		}
		return convertView;
	}

	class Item {
		ImageView friend_t_icon, action_item_icon1, fom_img, actiont_layout_line_three;
		TextView fom_img_price, fom_img_price_num, fom_img_price_num_, fom_img_price_count, friend_time, action_item_icon_t, friend_name, fom_des;
		TextView actiont_red_bu, actiont_bule_bu;
		LinearLayout fom_count_fen_p, fom_count_fen_p_buton;
	}

}
