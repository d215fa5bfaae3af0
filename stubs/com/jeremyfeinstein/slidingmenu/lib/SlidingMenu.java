package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library, which is not served: a small working side menu.
 * attachToActivity moves the activity's content into this view, setMenu inflates the menu behind
 * it, showMenu slides the content aside (leaving the behind offset of it in sight) and tells the
 * OnOpenListener, showContent slides it back. It draws no shadow or fade and takes no drag
 * gestures; the menu opens and closes by these calls only.
 */
public class SlidingMenu extends FrameLayout {

	/** The menu is on the left. */
	public static final int LEFT = 0;

	/** Dragging from the screen's edge opens the menu (not taken here). */
	public static final int TOUCHMODE_MARGIN = 0;

	/** attachToActivity slides the activity's content, below the title. */
	public static final int SLIDING_CONTENT = 1;

	/** Told each time the menu opens. */
	public interface OnOpenListener {
		void onOpen();
	}

	private final FrameLayout menuFrame;
	private final FrameLayout contentFrame;
	private int behindOffset;
	private boolean menuShowing;
	private OnOpenListener openListener;

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		menuFrame.setVisibility(View.GONE);
		contentFrame = new FrameLayout(context);
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Only LEFT is made. */
	public void setMode(int mode) {
	}

	/** No drag gestures here. */
	public void setTouchModeAbove(int touchMode) {
	}

	/** No shadow is drawn here. */
	public void setShadowWidthRes(int resId) {
	}

	/** No shadow is drawn here. */
	public void setShadowDrawable(int resId) {
	}

	/** No fade is drawn here. */
	public void setFadeDegree(float degree) {
	}

	/** The width of the content that stays in sight while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) menuFrame.getLayoutParams()).rightMargin = behindOffset;
		menuFrame.requestLayout();
	}

	/** Moves the views of the activity's content into this view, and puts this view there. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			contentFrame.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu's layout. */
	public void setMenu(int layoutResId) {
		menuFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/** Opens the menu and tells the OnOpenListener; nothing happens when it is already open. */
	public void showMenu() {
		if (menuShowing) {
			return;
		}
		menuShowing = true;
		menuFrame.setVisibility(View.VISIBLE);
		contentFrame.setTranslationX(Math.max(0, getWidth() - behindOffset));
		if (openListener != null) {
			openListener.onOpen();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The width is known only now when showMenu came before the first layout.
		if (menuShowing) {
			contentFrame.setTranslationX(Math.max(0, getWidth() - behindOffset));
		}
	}

	/** Closes the menu. */
	public void showContent() {
		menuShowing = false;
		menuFrame.setVisibility(View.GONE);
		contentFrame.setTranslationX(0);
	}
}
