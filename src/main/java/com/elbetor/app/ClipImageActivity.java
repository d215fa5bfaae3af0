package com.elbetor.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.BaseActivity;

import java.io.ByteArrayOutputStream;

/**
 * Crops the photo at the "path" extra to a square: the user moves and zooms the photo under a
 * fixed square frame. On confirm the framed square, scaled to CLIP_SIZE, goes back as JPEG bytes
 * in the "bitmap" extra.
 */
public class ClipImageActivity extends BaseActivity {
	/** 裁剪结果的边长（像素） */
	public static final int CLIP_SIZE = 400;
	/** The longest side the photo is loaded at. */
	private static final int MAX_SIDE = 1280;
	
	private RelativeLayout titleLayout;
	private ImageView back;
	private TextView ok;
	private FrameLayout clipLayout;
	private ClipView clipView;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_12main;
	}

	@Override
	protected void initPageView() {
		titleLayout = (RelativeLayout) findViewById(R.id.clipt_pic__layout);
		back = (ImageView) findViewById(R.id.clipt_pic_back);
		clipLayout = (FrameLayout) findViewById(R.id.id_clipImageLayout);
		// The confirm button sits at the right of the title bar.
		ok = new TextView(this);
		ok.setText(R.string.OK);
		ok.setTextColor(Color.WHITE);
		ok.setTextSize(16);
		ok.setGravity(Gravity.CENTER);
		ok.setPadding((int) (15 * mDisplayMetrics.density), 0, (int) (15 * mDisplayMetrics.density), 0);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleLayout.addView(ok, params);
	}

	@Override
	protected void initPageViewListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clipView == null) {
					return;
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				clipView.clip(CLIP_SIZE).compress(Bitmap.CompressFormat.JPEG, 90, out);
				Intent intent = new Intent();
				intent.putExtra("bitmap", out.toByteArray());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String path = getIntent().getStringExtra("path");
		Bitmap bitmap = path == null ? null : loadBitmap(path);
		if (bitmap == null) {
			Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		clipView = new ClipView(this, bitmap);
		clipLayout.addView(clipView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Decodes the file, subsampled so that its longest side is at most about MAX_SIDE.
	 */
	private static Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Draws the photo through a matrix that dragging and pinching change, under a square frame in
	 * the middle; the photo always covers the frame.
	 */
	static class ClipView extends View implements ScaleGestureDetector.OnScaleGestureListener {
		private static final float MAX_ZOOM = 4f;
		private final Bitmap bitmap;
		private final Matrix matrix = new Matrix();
		private final RectF frame = new RectF();
		private final Paint mask = new Paint();
		private final Paint border = new Paint();
		private final ScaleGestureDetector scaler;
		private float minScale;
		private float lastX, lastY;

		ClipView(Context context, Bitmap bitmap) {
			super(context);
			this.bitmap = bitmap;
			mask.setColor(0x99000000);
			border.setColor(Color.WHITE);
			border.setStyle(Paint.Style.STROKE);
			border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
			scaler = new ScaleGestureDetector(context, this);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// The frame takes 80% of the shorter side; the photo starts at the least scale that
			// covers it, centred on it.
			float side = Math.min(w, h) * 0.8f;
			frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
			minScale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
			matrix.setScale(minScale, minScale);
			matrix.postTranslate(frame.centerX() - bitmap.getWidth() * minScale / 2,
					frame.centerY() - bitmap.getHeight() * minScale / 2);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(bitmap, matrix, null);
			canvas.drawRect(0, 0, getWidth(), frame.top, mask);
			canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mask);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, mask);
			canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mask);
			canvas.drawRect(frame, border);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			scaler.onTouchEvent(event);
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			// After a finger goes down or up the drag continues from the first finger still down.
			int index = action == MotionEvent.ACTION_POINTER_UP && (event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) == 0 ? 1 : 0;
			if (action == MotionEvent.ACTION_MOVE && !scaler.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				keepFrameCovered();
				invalidate();
			}
			lastX = event.getX(index);
			lastY = event.getY(index);
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scale = currentScale();
			float factor = Math.max(minScale / scale, Math.min(detector.getScaleFactor(), minScale * MAX_ZOOM / scale));
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			keepFrameCovered();
			invalidate();
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
		}

		private float currentScale() {
			float[] values = new float[9];
			matrix.getValues(values);
			return values[Matrix.MSCALE_X];
		}

		/** Moves the photo back so that no part of the frame lies outside it. */
		private void keepFrameCovered() {
			RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			matrix.mapRect(shown);
			float dx = shown.left > frame.left ? frame.left - shown.left
					: shown.right < frame.right ? frame.right - shown.right : 0;
			float dy = shown.top > frame.top ? frame.top - shown.top
					: shown.bottom < frame.bottom ? frame.bottom - shown.bottom : 0;
			matrix.postTranslate(dx, dy);
		}

		/** The part of the photo inside the frame, scaled to a size x size bitmap. */
		Bitmap clip(int size) {
			Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Matrix toOut = new Matrix(matrix);
			toOut.postTranslate(-frame.left, -frame.top);
			toOut.postScale(size / frame.width(), size / frame.height());
			new Canvas(out).drawBitmap(bitmap, toOut, new Paint(Paint.FILTER_BITMAP_FLAG));
			return out;
		}
	}
}
