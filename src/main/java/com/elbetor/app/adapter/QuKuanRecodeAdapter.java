/*
 * Feeds a list of withdrawal records (QuKuanBean) to an Android list view, one row per bean in the
 * list given to the constructor. getView inflates qukuan_recode_item only when no recycled row is
 * handed in, caches the row's six views in an Item stored as the view tag, then fills them from
 * the bean: account name and number, creation time, amount, a backend icon and a status label. The
 * adapter keeps the caller's list reference, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.elbetor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.elbetor.app.R;
import com.elbetor.app.bean.QuKuanBean;

import java.util.ArrayList;

public class QuKuanRecodeAdapter extends BaseAdapter {

	private BaseActivity con;
	private ArrayList<QuKuanBean> list;

	/**
	 * The context must be a BaseActivity or the cast throws ClassCastException; its layout
	 * inflater builds every row.
	 */
	public QuKuanRecodeAdapter(Context con,ArrayList<QuKuanBean> list) {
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
		final QuKuanBean bean = list.get(position);
		// Inflating with the parent but attachToRoot false gives the row the list's layout params
		// without adding it to the list; a recycled row skips both inflation and the six
		// findViewById lookups.
		if (convertView == null) {
			convertView =  con.getLayoutInflater().inflate(R.layout.qukuan_recode_item,
					parent, false);
			item = new Item();

			item.image = (ImageView)convertView.findViewById(R.id.qkr_icon);
			item.qkr_item_name = (TextView)convertView.findViewById(R.id.qkr_item_name);
			item.qkr_item_acc = (TextView)convertView.findViewById(R.id.qkr_item_acc);
			item.qkr_item_time= (TextView)convertView.findViewById(R.id.qkr_item_time);
			item.qkr_item_price = (TextView)convertView.findViewById(R.id.qkr_item_price);
			item.qkr_item_state = (TextView)convertView.findViewById(R.id.qkr_item_state);
		
			// The tag is the only link from a recycled row back to its cached views, so every row
			// built here must carry it.
			convertView.setTag(item);
		}else{
			item = (Item) convertView.getTag();
		}
		
		if (bean != null) {
			
			// Each text is set straight from the bean's string field, with no formatting of time
			// or amount.
			item.qkr_item_name.setText(bean.backend_acc_name);
			item.qkr_item_acc.setText(bean.backend_acc_no);
			item.qkr_item_time.setText(bean.created_at);
			item.qkr_item_price.setText(bean.total_amount);
			// The icon depends on issue_backend_code, which holds the code the withdrawal sent
			// (QuKuanOkAvtivity.getId: "ALIPAY" or a bank's number); a null or unknown code shows none.
			if ("alipay".equalsIgnoreCase(bean.issue_backend_code)) {
				item.image.setBackgroundResource(R.drawable.pay_06);
			} else if ("1001".equals(bean.issue_backend_code)) {
				item.image.setBackgroundResource(R.drawable.zs);
			} else if ("1021".equals(bean.issue_backend_code)) {
				item.image.setBackgroundResource(R.drawable.zx);
			} else if ("1020".equals(bean.issue_backend_code)) {
				item.image.setBackgroundResource(R.drawable.jt);
			} else if ("1008".equals(bean.issue_backend_code)) {
				item.image.setBackgroundResource(R.drawable.szfz);
			}else if ("1005".equals(bean.issue_backend_code)) {
				item.image.setBackgroundResource(R.drawable.ny);
			}else if ("1004".equals(bean.issue_backend_code)) {
				item.image.setBackgroundResource(R.drawable.pf);
			}else if ("1003".equals(bean.issue_backend_code)) {
				item.image.setBackgroundResource(R.drawable.js);
			}else if ("1002".equals(bean.issue_backend_code)) {
				item.image.setBackgroundResource(R.drawable.gs);
			} else {
				// No icon for an unknown code, as on a new row.
				item.image.setBackgroundResource(0);
			}
			// Status 1 shows a withdrawal-succeeded label, 0 and 3 both show an in-progress label,
			// and 2 shows a withdrawal-failed label.
			if(bean.status == 1){
				item.qkr_item_state.setText("取款成功");
			}else if(bean.status == 0 || bean.status == 3){
				item.qkr_item_state.setText("处理中");
			}else if(bean.status == 2){
				item.qkr_item_state.setText("取款失败");
			}
		}

		
		return convertView;
	}
	
	
	/**
	 * Keeps a row's views so each reuse costs one getTag instead of six findViewById calls.
	 */
	class Item {
		
		public ImageView image;
		public TextView qkr_item_name;
		public TextView qkr_item_acc;
		public TextView qkr_item_time;
		public TextView qkr_item_price;
		public TextView qkr_item_state;
	
	}

}
