package com.elbetor.app.other;

import android.view.View;
import android.view.ViewGroup;

/**
 * Places views by hand.
 */
public class WidgetController {

	/**
	 * Moves the view to x, y (pixels) from its parent's top left, through its left and top margins.
	 * A view whose parent takes no margins stays where it is.
	 */
	public static void setLayout(View view, int x, int y) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
			margins.leftMargin = x;
			margins.topMargin = y;
			view.setLayoutParams(margins);
		}
	}
}
