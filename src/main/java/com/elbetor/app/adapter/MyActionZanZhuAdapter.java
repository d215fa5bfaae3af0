/*
 * Binds ZanZhuRecodeBean records to reused action_item rows in MyActionActivity. getView inflates
 * a row once and caches its children in an Item kept as the view's tag. For type 0 it fills the
 * sender's picture, nickname, wish title, time, amount and wish picture, and hides the count, line
 * and button areas. Other types return the row with no data bound.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.library.tools.Tools;
import com.elbetor.app.MyActionActivity;
import com.elbetor.app.R;
import com.elbetor.app.bean.ZanZhuRecodeBean;
import com.elbetor.app.other.RoundedImageView;

import java.util.ArrayList;

public class MyActionZanZhuAdapter extends BaseAdapter {

	/**
	 * The constructor casts the Context, so it must be a MyActionActivity, whose inflater and
	 * image loaders are used for every row.
	 */
	private MyActionActivity con;
	private ArrayList<ZanZhuRecodeBean> list;
	private int type = 0;

	public MyActionZanZhuAdapter( Context con, ArrayList<ZanZhuRecodeBean> list,int type) {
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
		// Yields the position, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZanZhuRecodeBean bean = list.get(position);
		Item item = null;
		if(convertView==null){
			convertView = con.getLayoutInflater().inflate(R.layout.action_item, parent,false);
			item = new Item();
			item.friend_name = (TextView)convertView.findViewById(R.id.friend_name);
			item.fom_des = (TextView)convertView.findViewById(R.id.fom_des);
			item.fom_img_price = (TextView)convertView.findViewById(R.id.fom_img_price);
			item.fom_img_price_num = (TextView)convertView.findViewById(R.id.fom_img_price_num);
			item.fom_img_price_num_ = (TextView)convertView.findViewById(R.id.fom_img_price_num_);
			item.fom_img_price_count = (TextView)convertView.findViewById(R.id.fom_img_price_count);
			item.actiont_red_bu = (TextView)convertView.findViewById(R.id.actiont_red_bu);
			item.actiont_bule_bu = (TextView)convertView.findViewById(R.id.actiont_bule_bu);
			item.friend_time = (TextView)convertView.findViewById(R.id.friend_time);
			// Cast to RoundedImageView, so the view with this id in action_item must be that class
			// or the first inflation throws ClassCastException.
			item.action_item_icon1 = (RoundedImageView)convertView.findViewById(R.id.action_item_icon1);
			item.actiont_layout_line_two = (ImageView)convertView.findViewById(R.id.actiont_layout_line_two);
			item.fom_img = (ImageView)convertView.findViewById(R.id.fom_img);
			item.friend_t_icon = (ImageView)convertView.findViewById(R.id.friend_t_icon);
			item.actiont_layout_line_three = (ImageView) convertView.findViewById(R.id.actiont_layout_line_three);
			
			item.fom_count_fen_p_buton = (LinearLayout) convertView.findViewById(R.id.fom_count_fen_p_buton);
			item.fom_count_fen_p = (LinearLayout) convertView.findViewById(R.id.fom_count_fen_p);
			convertView.setTag(item);
		}
		else{
			item = (Item)convertView.getTag();
		}
		
		if(bean!=null){
			switch (type) {
			case 0:
				con.inflateImageSj(bean.user_pic,
						item.action_item_icon1,
						R.drawable.small_head);
				item.friend_name.setText(bean.user_nickname);
				item.fom_des.setText(bean.wish_title);
				item.friend_time.setText(Tools.formatToString(bean.created_at));
				// give_amount goes straight to Tools.getValue with 2 and gets the yuan sign in
				// front. No string parsing happens, unlike the amount in MyActionLinQuAdapter.
				item.fom_img_price.setText("￥"+Tools.getValue(bean.give_amount,2));
				con.inflateImage(bean.wish_pic,item.fom_img,
						R.drawable.llxq);
				// All five of these views are hidden on every bind. Because type is fixed per
				// adapter, no branch here ever shows them again.
				item.actiont_layout_line_two.setVisibility(View.GONE);
				item.actiont_layout_line_three.setVisibility(View.GONE);
				item.fom_count_fen_p_buton.setVisibility(View.GONE);
				item.fom_count_fen_p.setVisibility(View.GONE);
				item.fom_img_price_num.setVisibility(View.GONE);
				// The prefix is the text before the first colon of a non-null user_id, so "X:7"
				// gives "X". An id with no colon is compared whole and lands in the last branch.
				String userIdPrefix = bean.user_id.split(":")[0];
				if ("X".equals(userIdPrefix)) {
					//人民币 账户来的 单独显示一个人民币的图片在右边
					item.friend_t_icon.setBackgroundResource(R.drawable.list_16);
				} else if("W".equals(userIdPrefix)){
					//微信来的  
					item.friend_t_icon.setBackgroundResource(R.drawable.list_23);
				}else{
					//支付宝来的
					item.friend_t_icon.setBackgroundResource(R.drawable.list_24);
				}
				break;
			// Any other type leaves a fresh row as inflated, and a recycled row showing whatever
			// the last bind set.
			default:
				break;
			}
		}
		return convertView;
	}

	
	/**
	 * Holder for the looked-up child views, created once per inflated row and read back from the
	 * tag on reuse.
	 */
	class Item{
		TextView friend_name;
		TextView fom_des;
		TextView fom_img_price;
		TextView fom_img_price_num;
		
		TextView fom_img_price_count;
		TextView fom_img_price_num_;
		
		TextView actiont_red_bu;
		TextView actiont_bule_bu;
		TextView friend_time;
		
		
		RoundedImageView action_item_icon1;
		ImageView fom_img;
		ImageView actiont_layout_line_two;
		ImageView friend_t_icon;
		
		ImageView actiont_layout_line_three;
		
		LinearLayout fom_count_fen_p_buton;
		LinearLayout fom_count_fen_p;
	}
}
