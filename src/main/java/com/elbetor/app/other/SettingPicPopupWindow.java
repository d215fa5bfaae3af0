package com.elbetor.app.other;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elbetor.app.R;

/**
 * The bottom sheet of a wish's settings: end the wish (R.id.setting_sina_icon), withdraw its money
 * (setting_qqkj_icon) and copy its link (setting_email_icon). A tap on one goes to the caller's
 * listener; cancel or a tap outside closes the sheet.
 */
public class SettingPicPopupWindow extends PopupWindow {
	private static final int[] ITEMS = { R.id.setting_sina_icon, R.id.setting_qqkj_icon, R.id.setting_email_icon };

	public SettingPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context.getLayoutInflater().inflate(R.layout.setting_dialog, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		for (int id : ITEMS) {
			view.findViewById(id).setOnClickListener(itemsOnClick);
		}
		view.findViewById(R.id.setting_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setOutsideTouchable(true);
	}
}
