/*
 * Fills prom_product_item rows from ProductBean entries. Each inflated row's views are reused
 * through an Item holder in the tag, and the list picture is loaded with a placeholder through the
 * hosting activity.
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
import com.elbetor.app.bean.ProductBean;

import java.util.ArrayList;

public class PromProductAdapter extends BaseAdapter {

	private BaseActivity con;
	private ArrayList<ProductBean> list;
	public PromProductAdapter(Context con, ArrayList<ProductBean> list) {
		// Any Context passed must be a BaseActivity, which supplies the inflater and inflateImage;
		// otherwise the cast throws.
		this.con = (BaseActivity) con;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the ProductBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductBean bean = list.get(position);
		Item item = null;
		if (convertView == null) {
			convertView = con.getLayoutInflater().inflate(
					R.layout.prom_product_item, parent, false);
			item = new Item();
			item.price = (TextView) convertView.findViewById(R.id.pdp_price);
			item.name = (TextView) convertView.findViewById(R.id.pdp_name);
			item.des = (TextView) convertView.findViewById(R.id.pdp_con);
			item.img = (ImageView) convertView.findViewById(R.id.pdp_img);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		if (bean != null) {
			// The price is concatenated as stored, with no rounding or parsing here.
			item.price.setText("￥" + bean.price);
			item.name.setText(bean.commodity_name);
			item.des.setText(bean.short_desc);
			// list_product is the fallback picture handed to inflateImage alongside the list_pic
			// address.
			con.inflateImage(bean.list_pic, item.img, R.drawable.list_product);
		}
		return convertView;
	}

	class Item {
		public TextView price;
		public TextView name;
		public TextView des;
		public ImageView img;
	}
}
