/*
 * Each test mounts external storage and a fake media provider, then reaches LaunchDesire2Activity
 * the way the kind screen opens it. The helpers drive the sub-screens by hand. edit builds an
 * editor from the intent the form started, types, backs out and returns the editor's result to the
 * form. photo puts a blue JPEG in the fake gallery, picks and crops it, and waits for the form's
 * upload address. The tests cover a full wish read back from the server, a missing title, an
 * amount over the limit and a picture with no file path.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Making a wish: its kind, the three editors, a photo cropped and uploaded, then the wish made. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchDesireActivityTest extends ScreenServerTest {

	@Before
	public void mountSdCardAndGallery() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Inserting into MediaStore and writing the photo in photo() both go to this fake
		// provider.
		Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
	}

	@Test
	public void makesAWishWithAPhotoThatTheServerThenLists() throws Exception {
		login("maker");
		LaunchDesire2Activity form = form();
		// Title, details and amount each have their own editor activity, text field and back
		// button.
		edit(form, R.id.launch_desire_2_wishtitle_layout, LaunchDesire4Activity.class, R.id.launch_desire_4_add_image, R.id.launch_desire4_back_all, "一台相机");
		edit(form, R.id.launch_desire_2_wishdetails_layout, LaunchDesire5Activity.class, R.id.launch_desire_5_add_image, R.id.launch_desire5_back_all, "想拍下旅途");
		edit(form, R.id.launch_desire_2_wishset_layout, LaunchDesire3Activity.class, R.id.launch_desire_3_add_image, R.id.launch_desire3_back_all, "88");
		// The amount comes back shown after a fullwidth yuan sign.
		assertEquals("\uffe588", form.price.getText().toString());
		String picture = photo(form);
		form.findViewById(R.id.launch_desire_2_send).performClick();
		waitFor("the wish made", form::isFinishing);
		Intent opened = shadowOf(form).getNextStartedActivity();
		assertEquals(WishDetailsActivity.class.getName(), opened.getComponent().getClassName());

		JSONArray list = call("open/wishsquare").getJSONArray("list");
		assertEquals(1, list.length());
		JSONObject wish = list.getJSONObject(0);
		assertEquals(opened.getStringExtra("wish_id"), wish.getString("wish_id"));
		// Joined into one string so a mismatch shows every field at once; 88 comes back as 88.00
		// and the first kind as wish_type 0.
		assertEquals("一台相机 想拍下旅途 88.00 0 " + picture, wish.getString("title") + " " + wish.getString("description")
				+ " " + wish.getString("target_amount") + " " + wish.getString("wish_type") + " " + wish.getString("gift_pic"));
		// The uploaded picture is fetched from its address; a width of CLIP_SIZE shows it is the
		// cropped image.
		try (InputStream in = new URL(picture).openStream()) {
			assertEquals(ClipImageActivity.CLIP_SIZE, BitmapFactory.decodeStream(in).getWidth());
		}
	}

	@Test
	public void refusesAWishWithoutATitle() throws Exception {
		login("maker");
		LaunchDesire2Activity form = form();
		photo(form);
		form.findViewById(R.id.launch_desire_2_send).performClick();
		assertEquals("请输入愿望标题", dialogText());
		// The refusal comes before any request, so the square stays empty.
		assertEquals(0, call("open/wishsquare").getJSONArray("list").length());
	}

	@Test
	public void backKeyKeepsAnAmountOverTheLimit() throws Exception {
		LaunchDesire2Activity form = form();
		form.findViewById(R.id.launch_desire_2_wishset_layout).performClick();
		Activity amount = Robolectric.buildActivity(LaunchDesire3Activity.class,
				shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
		((EditText) amount.findViewById(R.id.launch_desire_3_add_image)).setText("60000");
		// 60000 is over the 50000 limit, so the back key is refused with a dialog and the editor
		// stays open.
		amount.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("目标最高不超过50000元", dialogText());
		assertFalse(amount.isFinishing());
	}

	@Test
	public void pictureWithoutAFilePathIsNotCropped() throws Exception {
		Robolectric.setupContentProvider(PathlessPictures.class, "pictures");
		LaunchDesire2Activity form = form();
		form.findViewById(R.id.launch_desire_2_image).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
		shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
		// the gallery was the last screen started: no crop follows
		assertEquals(Intent.ACTION_PICK, shadowOf(form).getNextStartedActivity().getAction());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** A picture provider that, as many do, names its pictures but gives no file path. */
	public static class PathlessPictures extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers any query with one row holding only a display name; no column gives a file
			// path, whatever the projection asks for.
			MatrixCursor pictures = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			pictures.addRow(new Object[] { "photo.jpg" });
			return pictures;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The form for the first kind, as the kind screen opens it. */
	private LaunchDesire2Activity form() {
		// The form is built from the intent the kind screen started, so it gets the same extras.
		LaunchDesire1Activity kinds = Robolectric.buildActivity(LaunchDesire1Activity.class).setup().get();
		kinds.findViewById(R.id.launch_desire_1_all).performClick();
		return Robolectric.buildActivity(LaunchDesire2Activity.class, shadowOf(kinds).getNextStartedActivity()).setup().get();
	}

	/** Opens a row's editor, types the text, leaves by its back button and hands the result back. */
	private void edit(LaunchDesire2Activity form, int row, Class<? extends Activity> editor, int field, int back, String text) {
		form.findViewById(row).performClick();
		IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		Activity screen = Robolectric.buildActivity(editor, started.intent).setup().get();
		((EditText) screen.findViewById(field)).setText(text);
		screen.findViewById(back).performClick();
		// Hands the editor's own result code and intent back to the form, as returning from the
		// editor would.
		shadowOf(form).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Picks a photo from the gallery, crops it and waits for its upload; returns the picture's address. */
	private String photo(LaunchDesire2Activity form) throws Exception {
		ContentValues row = new ContentValues();
		// The row is inserted first to get a URI, then a 600x300 blue JPEG is written to it.
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
		Uri picked = form.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		Bitmap shot = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.BLUE);
		try (OutputStream out = form.getContentResolver().openOutputStream(picked)) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		form.findViewById(R.id.launch_desire_2_image).performClick();
		// Item 0 of the picture dialog is the gallery; returning its pick makes the form start the
		// crop for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
		shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
		ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
		// Idling the main looper lets the crop view lay out before confirm, the title bar's last
		// child, is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup title = clip.findViewById(R.id.clipt_pic__layout);
		title.getChildAt(title.getChildCount() - 1).performClick();
		shadowOf(form).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
		// The upload is asynchronous; form.url is set once it is done.
		waitFor("the upload", () -> form.url != null);
		return form.url;
	}
}
