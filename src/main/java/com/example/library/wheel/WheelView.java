/*
 * Draws a vertical picker of adapter items: the current item sits in black on the centre row
 * between two grey lines, and neighbours up to three rows away are drawn in grey. A drag adds
 * finger movement to a pixel offset. Each whole item height of that offset moves the current item
 * one step, clamped to the adapter's range, and setCurrentItem tells the change listeners. Touch
 * down and release bracket the scroll listener calls, and release drops any leftover part-row
 * offset.
 */
package com.example.library.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：竖直显示适配器中的几项，当前项在中间。拖动时逐项切换当前项，
 * 每次切换通知OnWheelChangedListener，拖动开始与结束通知OnWheelScrollListener。
 */
public class WheelView extends View {

	/** 显示的项数（奇数，当前项居中） */
	private static final int VISIBLE_ITEMS = 5;

	/**
	 * While null, onDraw stops after the two lines, onMeasure sizes for four characters, and
	 * touches go to View's own handling.
	 */
	private WheelAdapter adapter = null;
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private Paint itemPaint;
	private Paint currentPaint;
	private Paint linePaint;
	/** 拖动中未满一项的偏移 */
	private float scrollOffset = 0;
	private float lastTouchY;
	/**
	 * Set on down, so finishing is reported once per started drag and never for an up or cancel
	 * that had no down.
	 */
	private boolean isScrolling = false;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// scaledDensity follows the user's font size setting, so 16 here acts as 16sp: at a scale
		// of 2 it is 32 pixels.
		float density = context.getResources().getDisplayMetrics().scaledDensity;
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(16 * density);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint = new Paint(itemPaint);
		currentPaint.setColor(Color.BLACK);
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 设置适配器，当前项回到第一项
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Reset because the old index and offset may not fit the new adapter; no change listener
		// is told.
		currentItem = 0;
		scrollOffset = 0;
		// The measured width depends on the adapter's maximum length, so layout is redone and not
		// just drawing.
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项；超出范围时忽略，有变化时通知OnWheelChangedListener
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private float getItemHeight() {
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		// Text line height with spacing: ascent -15 and descent 4 give 19 × 1.6 = 30.4 pixels. It
		// is read from itemPaint on each call, so spacing, measuring and drag steps all follow its
		// text size.
		return (fm.descent - fm.ascent) * 1.6f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// Twice the width of max(maxLength, 4) zeros, plus padding: a '0' 9 pixels wide with a
		// maximum length of 3 gives 9 × 4 × 2 = 72. resolveSize lets an exact or smaller parent
		// spec win.
		int width = (int) (itemPaint.measureText("0") * Math.max(maxLength, 4) * 2) + getPaddingLeft() + getPaddingRight();
		int height = (int) (getItemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		if (adapter == null) {
			return;
		}
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		// Moves the baseline so the text's middle sits on the row's centre: ascent -15 and descent
		// 4 give 5.5.
		float baseline = -(fm.ascent + fm.descent) / 2;
		int half = VISIBLE_ITEMS / 2;
		// Runs one row past each visible edge, -3 to 3, so a row that scrollOffset pulls into view
		// is already drawn; indexes outside the adapter are skipped.
		for (int i = -half - 1; i <= half + 1; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text != null) {
				canvas.drawText(text, centerX, centerY + i * itemHeight + scrollOffset + baseline,
						i == 0 ? currentPaint : itemPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			isScrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastTouchY;
			lastTouchY = event.getY();
			float itemHeight = getItemHeight();
			// Dragging down by one item height shows the previous item; up shows the next.
			int steps = (int) (scrollOffset / itemHeight);
			// The int cast truncates toward zero, so only whole rows count: an offset of 45 with
			// 30-pixel rows gives steps 1, target currentItem - 1, and 15 left over.
			if (steps != 0) {
				int target = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem - steps));
				setCurrentItem(target);
				// Subtracted even when the clamp held the item still, so a drag past the first or
				// last item does not pile up offset.
				scrollOffset -= steps * itemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The leftover offset is dropped, so the rows jump back into place while the current
			// item stays where the drag left it.
			scrollOffset = 0;
			invalidate();
			if (isScrolling) {
				isScrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			break;
		}
		// Each event is consumed while there are items, which keeps move and up events coming to
		// this view after a down.
		return true;
	}
}
