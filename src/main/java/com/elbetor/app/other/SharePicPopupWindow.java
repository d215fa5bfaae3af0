package com.elbetor.app.other;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elbetor.app.R;

/**
 * The bottom sheet of share targets. A tap on a target goes to the caller's listener, which tells
 * them apart by view id (R.id.share_wx, share_wx_pyq, share_qq, share_qqkj, share_sina, share_sms,
 * share_email, share_copy); cancel or a tap outside closes the sheet.
 */
public class SharePicPopupWindow extends PopupWindow {
	private static final int[] ITEMS = { R.id.share_wx, R.id.share_wx_pyq, R.id.share_qq, R.id.share_qqkj,
			R.id.share_sina, R.id.share_sms, R.id.share_email, R.id.share_copy };

	public SharePicPopupWindow(Activity context, View.OnClickListener itemsOnClick, String title) {
		super(context.getLayoutInflater().inflate(R.layout.share_dialog, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		((TextView) view.findViewById(R.id.share_frame_word)).setText(title);
		for (int id : ITEMS) {
			view.findViewById(id).setOnClickListener(itemsOnClick);
		}
		view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setOutsideTouchable(true);
	}
}
