package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives screens as the app joins them: opens the screen another starts, hands results back, and
 * reads what a screen shows.
 */
public abstract class ScreenServerTest extends ServerTest {

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the screen that from starts, checks it is screen, and opens it. */
	protected <T extends Activity> T next(Activity from, Class<T> screen) {
		waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}

	/** Hands the result of the finished screen back to the screen that started it. */
	protected static void returnTo(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/**
	 * Opens Home. Its timer slides the banner every 5 s, and Robolectric's clock stands still while
	 * it runs the main looper, so a slide's Scroller would never end: the slide takes no time here.
	 */
	protected static HomeActivity home(Intent intent) {
		return homeController(intent).get();
	}

	protected static ActivityController<HomeActivity> homeController(Intent intent) {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).create();
		((Gallery) home.get().findViewById(R.id.home_banner)).setAnimationDuration(0);
		return home.start().postCreate(null).resume().visible();
	}

	/** The signed-in user's two wishes, both followed by another user, who has one wish; the user's id. */
	protected String followedWishes() throws Exception {
		String owner = login("owner");
		wishes(owner, "一本画册", "一辆单车");
		String fan = user("fan");
		wishes(fan, "一只小狗");
		call("eopen/wish/focusonwish", "user_id", fan, "wish_id", "1", "focus_flag", "1");
		call("eopen/wish/focusonwish", "user_id", fan, "wish_id", "2", "focus_flag", "1");
		return owner;
	}

	/** The rows a list shows, 0 while it has no adapter. */
	protected static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The text of a view in a list's row, as its adapter makes the row. */
	protected static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The message of the latest message dialog, "" while another kind is the latest. */
	protected static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View title = dialog == null ? null : dialog.findViewById(R.id.dialog_title);
		return title == null ? "" : ((TextView) title).getText().toString();
	}
}
