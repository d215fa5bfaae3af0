/*
 * Binds each LingQuBean in the list to a reused action_item row inside MyActionActivity, choosing
 * which views to fill or hide from the type fixed at construction. getView inflates a row once,
 * caches its child views in an Item stored as the view's tag, and on every later bind refills that
 * holder from the bean at the given position. For type 1, the bean's status and
 * exchange_result_type pick which buttons show and their labels. The click listeners are rebuilt
 * on every bind and start WishOKActivity, RealExchangeActivity or, for type 3, LinQuListAvtivity
 * with an id taken from the bean.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.library.tools.Tools;
import com.elbetor.app.LinQuListAvtivity;
import com.elbetor.app.MyActionActivity;
import com.elbetor.app.R;
import com.elbetor.app.RealExchangeActivity;
import com.elbetor.app.WishOKActivity;
import com.elbetor.app.bean.LingQuBean;

import java.util.ArrayList;

public class MyActionLinQuAdapter extends BaseAdapter {

	/**
	 * The constructor casts the Context to this type, so it must be a MyActionActivity or
	 * construction throws ClassCastException. Its inflater, image loaders and startActivity serve
	 * every row.
	 */
	private MyActionActivity con;
	private ArrayList<LingQuBean> list;
	/**
	 * Fixed for the adapter's lifetime, so all rows take one branch in getView and never switch
	 * layouts on reuse. Values other than 0, 1 and 3 bind nothing beyond inflation.
	 */
	private int type = 0;

	public MyActionLinQuAdapter(Context con,
			ArrayList<LingQuBean> list,int type) {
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
		// Returns the position itself, not the bean; callers that need the data must index the
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listeners created below capture this row's bean. The listeners are
		// replaced on each bind, so a recycled row never acts on the previous bean.
		final LingQuBean bean = list.get(position);
		Item item = null;
		if (convertView == null) {
			convertView = con.getLayoutInflater().inflate(
					R.layout.action_item, parent, false);
			item = new Item();
			item.friend_name = (TextView) convertView
					.findViewById(R.id.friend_name);
			item.fom_des = (TextView) convertView.findViewById(R.id.fom_des);
			item.fom_img_price = (TextView) convertView
					.findViewById(R.id.fom_img_price);
			item.fom_img_price_num = (TextView) convertView
					.findViewById(R.id.fom_img_price_num);
			item.fom_img_price_num_ = (TextView) convertView
					.findViewById(R.id.fom_img_price_num_);
			item.fom_img_price_count = (TextView) convertView
					.findViewById(R.id.fom_img_price_count);
			item.actiont_red_bu = (TextView) convertView
					.findViewById(R.id.actiont_red_bu);
			item.actiont_bule_bu = (TextView) convertView
					.findViewById(R.id.actiont_bule_bu);
			item.friend_time = (TextView) convertView
					.findViewById(R.id.friend_time);
			item.action_item_icon_t = (TextView) convertView
					.findViewById(R.id.action_item_icon_t);
			item.action_item_icon1 = (ImageView) convertView
					.findViewById(R.id.action_item_icon1);
			
			item.fom_img = (ImageView)convertView.findViewById(R.id.fom_img);
					
			item.friend_t_icon = (ImageView) convertView.findViewById(R.id.friend_t_icon);
			item.actiont_layout_line_three = (ImageView) convertView.findViewById(R.id.actiont_layout_line_three);
			
			item.fom_count_fen_p_buton = (LinearLayout) convertView.findViewById(R.id.fom_count_fen_p_buton);
			item.fom_count_fen_p = (LinearLayout) convertView.findViewById(R.id.fom_count_fen_p);
			// Keeping the holder as the tag lets later binds skip every findViewById lookup.
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		if (bean != null) {
			switch (type) {
			// Type 0 only hides the third line and the two count layouts; it sets no text or
			// image.
			case 0:
				item.actiont_layout_line_three.setVisibility(View.GONE);
				item.fom_count_fen_p_buton.setVisibility(View.GONE);
				item.fom_count_fen_p.setVisibility(View.GONE);
				break;
			case 1:
				//隐藏第三种item
				item.actiont_layout_line_three.setVisibility(View.GONE);
				item.fom_count_fen_p.setVisibility(View.GONE);
				con.inflateImageSj(bean.user_pic, item.action_item_icon1,
						R.drawable.small_head);
				item.friend_name.setText(bean.user_name);
				item.fom_des.setText(bean.commodity_name);
				item.action_item_icon_t.setText("From：");

				item.fom_img_price_num.setText("x"+bean.gift_count);
				item.fom_img_price_num.setTextColor(android.graphics.Color.BLACK);
				item.fom_img_price_num_.setText(bean.gift_count+"");
				item.friend_time.setText(Tools.formatToString(bean.created_at));
				//礼劵列表的总共支付现金金额，原单价隐藏
				item.fom_img_price.setVisibility(View.GONE);
				// The total is the unit amount times gift_count. For example, amount "12.5" with
				// gift_count 3 gives 37.5 before Tools.getValue with 2. amount must parse as a
				// double or NumberFormatException is thrown.
				item.fom_img_price_count.setText("￥"+Tools.getValue(Double.parseDouble(bean.amount)*bean.gift_count,2));
				con.inflateImage(bean.list_image, item.fom_img,R.drawable.llxq);
				item.actiont_bule_bu.setVisibility(View.GONE);
				//按用户来源显示图标
				String userIdPrefix = bean.user_id.split(":")[0];
				// userIdPrefix is the text before the first colon, so "W:42" gives "W". An id with
				// no colon is compared whole and lands in the last branch, and user_id must not be
				// null.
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
				// Status 3 shows both buttons. Statuses 4 and 5 depend on exchange_result_type.
				// Any other status has no action, so a recycled row's buttons are hidden.
				switch (bean.status) {
				case 3:
					item.actiont_bule_bu.setVisibility(View.VISIBLE);
					item.actiont_bule_bu.setText("立即兑换");
					item.actiont_red_bu.setVisibility(View.VISIBLE);
					item.actiont_red_bu.setText("送给别人");
					break;
				case 4:
				case 5:
					// Within status 4 or 5, result types 0 and 2 show only the red button and type
					// 4 shows only the blue one. Other result types change neither button.
					switch (bean.exchange_result_type) {
					case 0:
					case 2:			
						//待兑换结果，审核中，查看兑换结果
						item.actiont_red_bu.setVisibility(View.VISIBLE);
						item.actiont_bule_bu.setVisibility(View.GONE);
						item.actiont_red_bu.setText("查看兑换结果");
						break;
					case 4:	
						item.actiont_red_bu.setVisibility(View.GONE);
						item.actiont_bule_bu.setVisibility(View.VISIBLE);
						item.actiont_bule_bu.setText("已转送");
						break;
					}	
					break;

				default:
					item.actiont_red_bu.setVisibility(View.GONE);
					item.actiont_bule_bu.setVisibility(View.GONE);
					break;
				}
		
				//点击事件
				item.actiont_red_bu.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//赠送别人和立即兑换的状态都是 3
						if (bean.status == 3) {
							// For status 3 the red and blue buttons both open WishOKActivity,
							// passing the bean id as the p2p_id extra string.
							Intent intent_wi_ok = new Intent();
							intent_wi_ok.setClass(con, WishOKActivity.class);
							intent_wi_ok.putExtra("p2p_id", String.valueOf(bean.id));
							con.startActivity(intent_wi_ok);
						}
						//查看兑换结果
						if (bean.status == 4 || bean.status == 5) {
							// Only result types 0 and 2 open RealExchangeActivity, matching the
							// cases where the red button is shown. A click in any other case does
							// nothing.
							switch (bean.exchange_result_type) {
							case 0:
							case 2:
								//查看兑换结果
								Intent re_exchange_agin = new Intent();
								re_exchange_agin.setClass(con, RealExchangeActivity.class);
								re_exchange_agin.putExtra("p2p_id", String.valueOf(bean.id));
								con.startActivity(re_exchange_agin);
								break;
							}
						}
					}
				});
				item.actiont_bule_bu.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//立即兑换
						if (bean.status == 3) {
							Intent intent_wi_ok = new Intent();
							intent_wi_ok.setClass(con, WishOKActivity.class);
							intent_wi_ok.putExtra("p2p_id", String.valueOf(bean.id));
							con.startActivity(intent_wi_ok);
						}
					}
				});
				break;
			// Type 3 fills the same fields as type 1 but also shows the unit price. It hides the
			// blue button whatever the status, and its red button opens the wish's claim list.
			case 3: {
				con.inflateImageSj(bean.user_pic, item.action_item_icon1,
						R.drawable.small_head);
				
				item.friend_name.setText(bean.user_name);
				item.fom_des.setText(bean.commodity_name);

				item.fom_img_price_num.setText("x"+bean.gift_count);
				item.fom_img_price_num_.setText(bean.gift_count+"");
				item.friend_time.setText(Tools.formatToString(bean.created_at));
				// This is the unit price alone; the next line multiplies it by gift_count for the
				// total.
				item.fom_img_price.setText("￥"+Tools.getValue(Double.parseDouble(bean.amount),2));
				item.fom_img_price_count.setText("￥"+Tools.getValue(Double.parseDouble(bean.amount)*bean.gift_count,2));

				con.inflateImage(bean.list_image, item.fom_img,R.drawable.llxq);
				
				item.actiont_bule_bu.setVisibility(View.GONE);
				
				//按用户来源显示图标
				userIdPrefix = bean.user_id.split(":")[0];
				// userIdPrefix is the variable declared under case 1. All switch cases share one
				// block, and it is assigned just above, before it is read.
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
				
				item.actiont_red_bu.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(con, LinQuListAvtivity.class);
								// The wish_id extra comes from parent_id, not from the bean's own
								// id as in the type 1 buttons.
								intent.putExtra("wish_id", String.valueOf(bean.parent_id));
						con.startActivity(intent);
					}
				});
				break;
			}
			}

		}

		return convertView;
	}

	/**
	 * View holder filled once per inflated row and reused through the tag; its fields mirror the
	 * ids looked up in getView.
	 */
	class Item {
		TextView friend_name;
		TextView fom_des;
		TextView fom_img_price;
		TextView fom_img_price_num;

		TextView fom_img_price_count;
		TextView fom_img_price_num_;

		TextView actiont_red_bu;
		TextView actiont_bule_bu;
		TextView friend_time;

		TextView action_item_icon_t;

		ImageView action_item_icon1;
		ImageView fom_img;
		ImageView friend_t_icon;

		ImageView actiont_layout_line_three;

		LinearLayout fom_count_fen_p_buton;
		LinearLayout fom_count_fen_p;

	}
}
