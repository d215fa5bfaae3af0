/*
 * Clips an ImageView's drawing to a rounded rectangle or an oval and strokes a border along the
 * same shape. The constructor reads the styled attributes once. onSizeChanged rebuilds two paths:
 * clip covers the full bounds, and border is inset by half the stroke width. Both drawing passes
 * reuse these paths. onDraw clips only the image content, while draw clips the whole view,
 * background included, when mutateBackground is set.
 */
package com.elbetor.app.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elbetor.app.R;

/**
 * An ImageView with round corners, or an oval, and an optional border. Attributes: corner_radius
 * and border_width (dimensions), border_color, oval, and mutate_background (the background is
 * rounded too).
 */
public class RoundedImageView extends ImageView {
	private float cornerRadius;
	private float borderWidth;
	private boolean oval;
	private boolean mutateBackground;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();
	private final Path border = new Path();

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
		// Negative dimensions are clamped to 0, and a zero radius gives square corners.
		cornerRadius = Math.max(0, a.getDimension(R.styleable.RoundedImageView_corner_radius, 0));
		borderWidth = Math.max(0, a.getDimension(R.styleable.RoundedImageView_border_width, 0));
		borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_border_color, Color.BLACK));
		oval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
		mutateBackground = a.getBoolean(R.styleable.RoundedImageView_mutate_background, false);
		// recycle hands the TypedArray back to the framework, so every attribute must be read
		// before this line.
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		shape(clip, new RectF(0, 0, w, h));
		// The stroke is centred on its line, so the line runs half a width inside the edge
		float half = borderWidth / 2;
		// Example: a 4px border on a 100x100 view gives a rect from 2 to 98, so the 4px stroke
		// spans exactly 0 to 100.
		shape(border, new RectF(half, half, w - half, h - half));
	}

	private void shape(Path path, RectF rect) {
		path.reset();
		if (oval) {
			// The oval ignores cornerRadius, so a view that is not square gets an ellipse.
			path.addOval(rect, Path.Direction.CW);
		} else {
			path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (!mutateBackground) {
			super.draw(canvas);
			return;
		}
		// Restoring to the saved count undoes the clip, so whatever the parent draws after this
		// view is not clipped.
		int save = canvas.save();
		canvas.clipPath(clip);
		super.draw(canvas);
		canvas.restoreToCount(save);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The border is drawn after the restore, so the image clip does not cut it.
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
		// A stroke width of 0 would make Paint draw a one-pixel hairline, so a zero border is
		// skipped entirely.
		if (borderWidth > 0) {
			canvas.drawPath(border, borderPaint);
		}
	}
}
