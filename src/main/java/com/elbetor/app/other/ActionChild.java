/*
 * A RelativeLayout that inflates action_layout into itself and exposes its empty-state image, tip
 * text and background views. It also carries public paging and refresh flags that callers read and
 * update as a list loads.
 */
package com.elbetor.app.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbetor.app.R;

public class ActionChild extends RelativeLayout{

	public ImageView empty;
	public TextView emptyTip;
	
	public boolean isRefresh=true;//是否正在刷新
	public boolean isHistory=false;//是否“下拉查看历史记录”
	
	public int pageCur ;//当前列表的页码
	public int pageCount;//加载信息列表总页数
	
	public RelativeLayout recode_bg_all;
	
	public ActionChild(Context context) {
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this view as root attaches the layout's children to it, which lets the
		// findViewById calls below find them.
		inflater.inflate(R.layout.action_layout, this);
		
		empty = (ImageView) findViewById(R.id.recode_empty);
		recode_bg_all = (RelativeLayout)findViewById(R.id.recode_bg_all);
		emptyTip=(TextView)findViewById(R.id.recode_empty_tip);
	}
}
