/*
 * Drives QR scanning through Robolectric using ScreenServerTest's helpers. One test follows a scan
 * from Home's tab into CaptureActivity. It feeds the camera a synthetic NV21 frame holding a code
 * and hands the scanner's result back to Home. The other tests deliver the result straight to a
 * screen and check which promotion, if any, opens. Every code is built the same way: DES-ECB
 * cipher text of a short text, URL-encoded into a data parameter.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.library.BaseActivity;
import com.example.library.tabbar.TabBarHelperInterface;
import com.elbetor.app.other.DES;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The scan job end to end: Home's scan tab opens the scanner for result 23, a gift QR code in a
 * camera frame comes back as result 32, and Home opens the promotion it names.
 */
public class CaptureActivityTest extends ScreenServerTest {

	@Test
	public void scannedGiftCodeOpensItsPromotion() throws Exception {
		wishes(user("scan-user"), "一台相机", "一把吉他", "一双跑鞋");
		HomeActivity home = home(null);
		// barHelper is private in BaseActivity, so it is read by reflection to reach the tab
		// views; clicking tab 1004 must start CaptureActivity for request 23.
		Field barHelper = BaseActivity.class.getDeclaredField("barHelper");
		barHelper.setAccessible(true);
		((TabBarHelperInterface) barHelper.get(home)).getTabViews().get(1004).getTabView().performClick();
		ShadowActivity shadowHome = shadowOf(home);
		IntentForResult scan = shadowHome.getNextStartedActivityForResult();
		assertEquals(23, scan.requestCode);
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
		// Iterates a copy so that a callback adding or removing callbacks cannot break the loop.
		// Robolectric does not create the surface itself, and these calls are what start the
		// preview checked next.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		assertTrue(shadowOf(capture.camera).isPreviewing());

		// URL encoding keeps the cipher text intact as a query value; the 42 in the text is what
		// reaches PromDetailsActivity as merchant_id.
		String code = "http://x/?data=" + URLEncoder.encode(DES.encrypt_by_ecb("wish:promotion:42", "YOUR_KEY"), "UTF-8");
		// The frame is built at the camera's preview size, since the scanner reads the bytes at
		// that width and height.
		Camera.Size size = capture.camera.getParameters().getPreviewSize();
		shadowOf(capture.camera).invokePreviewCallback(nv21(code, size.width, size.height));
		// The frame is decoded on the scanner's own thread; its answer arrives on the main looper.
		waitFor("the decoded frame", capture::isFinishing);
		ShadowActivity shadowCapture = shadowOf(capture);
		assertTrue(capture.isFinishing());
		assertEquals(32, shadowCapture.getResultCode());
		assertEquals(code, shadowCapture.getResultIntent().getStringExtra("result"));

		shadowHome.receiveResult(scan.intent, shadowCapture.getResultCode(), shadowCapture.getResultIntent());
		Intent prom = null;
		// Drains every started activity and keeps the last PromDetailsActivity, so other screens
		// Home may start do not matter.
		for (Intent started = shadowHome.getNextStartedActivity(); started != null; started = shadowHome.getNextStartedActivity()) {
			if (PromDetailsActivity.class.getName().equals(started.getComponent().getClassName())) {
				prom = started;
			}
		}
		assertNotNull(prom);
		assertEquals("42", prom.getStringExtra("merchant_id"));
	}

	@Test
	public void myWishesScanTabOpensTheScannedPromotion() throws Exception {
		login("scan-user");
		MyWishActivity mywish = open(MyWishActivity.class, null);
		mywish.findViewById(R.id.search).performClick();
		IntentForResult scan = shadowOf(mywish).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		String code = "http://x/?data=" + URLEncoder.encode(DES.encrypt_by_ecb("wish:promotion:5", "YOUR_KEY"), "UTF-8");
		// The scanner is skipped: its result, code 32 with the code under "result", is handed
		// straight to My wishes.
		shadowOf(mywish).receiveResult(scan.intent, 32, new Intent().putExtra("result", code));
		assertEquals("5", next(mywish, PromDetailsActivity.class).getIntent().getStringExtra("merchant_id"));
	}

	@Test
	public void shortCodesOpenNothingOnAnyScanScreen() throws Exception {
		login("scan-user");
		for (Class<? extends Activity> screen : Arrays.asList(HomeActivity.class, HotActivity.class, RecommendActivity.class,
				MineActivity.class, MyCollectionActivity.class, NearWishActivity.class, MyActionActivity.class, MyWishActivity.class)) {
			ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen).setup();
			for (String text : new String[] { "wish", "wish:promotion" }) {
				String code = "http://x/?data=" + URLEncoder.encode(DES.encrypt_by_ecb(text, "YOUR_KEY"), "UTF-8");
				// callOnActivityResult calls onActivityResult directly with request 23 and result
				// 32, with no scanner started first; both texts stop short of an id, so no
				// promotion may open.
				shadowOf(opened.get()).callOnActivityResult(23, 32, new Intent().putExtra("result", code));
				for (Intent started = shadowOf(opened.get()).getNextStartedActivity(); started != null; started = shadowOf(opened.get()).getNextStartedActivity()) {
					assertFalse(PromDetailsActivity.class.getName().equals(started.getComponent().getClassName()));
				}
			}
			// Each screen is torn down before the next is built.
			opened.pause().stop().destroy();
		}
	}

	/** A landscape NV21 preview frame: the QR code of text, black on white, in the middle. */
	private static byte[] nv21(String text, int width, int height) throws Exception {
		// The code takes three quarters of the shorter side and is centred: a 640x480 preview
		// gives side 360, left 140, top 60.
		int side = Math.min(width, height) * 3 / 4;
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 is a full-size luma plane followed by interleaved chroma at half resolution both
		// ways: 640x480 needs 307200 + 153600 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, 0, width * height, (byte) 255);
		// Luma 255 is white and chroma 128 is neutral, giving a plain white field; dark QR modules
		// then set their luma bytes to 0.
		Arrays.fill(frame, width * height, frame.length, (byte) 128);
		int left = (width - side) / 2, top = (height - side) / 2;
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (matrix.get(x, y)) {
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		return frame;
	}
}
