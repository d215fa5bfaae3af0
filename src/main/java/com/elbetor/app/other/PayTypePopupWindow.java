package com.elbetor.app.other;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elbetor.app.R;

/**
 * The bottom sheet to choose how to pay: WeChat (R.id.title_pay_all_weixin) or Alipay
 * (title_pay_all_weibo). A tap on one goes to the caller's listener; a tap outside closes the sheet.
 */
public class PayTypePopupWindow extends PopupWindow {

	public PayTypePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context.getLayoutInflater().inflate(R.layout.pay_dialog, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		view.findViewById(R.id.title_pay_all_weixin).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.title_pay_all_weibo).setOnClickListener(itemsOnClick);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setOutsideTouchable(true);
	}
}
