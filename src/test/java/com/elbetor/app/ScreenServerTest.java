package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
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
