package com.elbetor.app.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbetor.app.R;

/**
 * A row of dots under a gallery, one per page, the current page's dot filled.
 */
public class IndicationDotList extends LinearLayout {
	public IndicationDotList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Shows count dots, the first one filled.
	 */
	public void setCount(int count) {
		removeAllViews();
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(dot, params);
		}
		setIndex(0);
	}

	/**
	 * Fills the dot of this page; an index without a dot leaves all dots empty.
	 */
	public void setIndex(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == index ? R.drawable.full_dot : R.drawable.empty_dot);
		}
	}
}
