package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The crop's result: a square of the photo under the frame, scaled to CLIP_SIZE, as JPEG bytes.
 * Native graphics, so that decoding, drawing and compressing make real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipImageActivityTest {
	private static final int[] THIRDS = { Color.RED, Color.GREEN, Color.BLUE };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void framesTheMiddleOfAWidePhoto() throws Exception {
		ClipImageActivity clip = start();
		// The photo starts at the least scale that covers the frame, centred: its middle third.
		confirm(clip);
		assertClipped(clip, Color.GREEN);
	}

	@Test
	public void returnsThePartTheUserMovedUnderTheFrame() throws Exception {
		ClipImageActivity clip = start();
		View clipView = ((ViewGroup) clip.findViewById(R.id.id_clipImageLayout)).getChildAt(0);
		// Dragging the photo far to the right stops where its left edge meets the frame.
		float x = clipView.getWidth() / 2f, y = clipView.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		clipView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		clipView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x + clipView.getWidth(), y, 0));
		clipView.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + clipView.getWidth(), y, 0));
		confirm(clip);
		assertClipped(clip, Color.RED);
	}

	/** Starts the crop on a 300x100 photo made of a red, a green and a blue third. */
	private ClipImageActivity start() throws Exception {
		Bitmap photo = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		Paint paint = new Paint();
		for (int i = 0; i < THIRDS.length; i++) {
			paint.setColor(THIRDS[i]);
			canvas.drawRect(i * 100, 0, (i + 1) * 100, 100, paint);
		}
		File file = folder.newFile("photo.png");
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipImageActivity.class);
		intent.putExtra("path", file.getAbsolutePath());
		ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((ViewGroup) clip.findViewById(R.id.id_clipImageLayout)).getChildAt(0).getWidth() > 0);
		return clip;
	}

	/** Taps the confirm button, the last view of the title bar. */
	private static void confirm(ClipImageActivity clip) {
		ViewGroup title = (ViewGroup) clip.findViewById(R.id.clipt_pic__layout);
		assertTrue(title.getChildAt(title.getChildCount() - 1).performClick());
		assertTrue(clip.isFinishing());
	}

	/** The result is a CLIP_SIZE square of one colour, near and far from its edges. */
	private static void assertClipped(ClipImageActivity clip, int color) {
		assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
		byte[] bytes = shadowOf(clip).getResultIntent().getByteArrayExtra("bitmap");
		assertNotNull(bytes);
		Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		assertEquals(ClipImageActivity.CLIP_SIZE, result.getWidth());
		assertEquals(ClipImageActivity.CLIP_SIZE, result.getHeight());
		int edge = 10, last = ClipImageActivity.CLIP_SIZE - 1 - edge, mid = ClipImageActivity.CLIP_SIZE / 2;
		int[][] points = { { edge, edge }, { last, edge }, { mid, mid }, { edge, last }, { last, last } };
		for (int[] p : points) {
			int pixel = result.getPixel(p[0], p[1]);
			for (int shift = 0; shift <= 16; shift += 8) {
				int want = (color >> shift) & 0xff, got = (pixel >> shift) & 0xff;
				assertTrue("pixel " + p[0] + "," + p[1] + " is " + Integer.toHexString(pixel), Math.abs(want - got) < 40);
			}
		}
	}
}
