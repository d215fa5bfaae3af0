/*
 * Exercises the settings screen that a logged-in user reaches from Mine. The screen measures and
 * clears the cache, and its version check downloads the served APK through a bound DownloadService
 * and then starts the system installer. A failed download removes its notification, and the
 * version screen is also opened on its own. openSettings logs in, clicks Mine's settings entry and
 * builds SettingActivity from the intent that click started. askToUpdate sets up the mounted SD
 * card and the service binding before tapping the check. confirmDialog taps OK on whichever dialog
 * was shown last.
 */
package com.elbetor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.example.library.tools.SDCardHelper;
import com.example.library.update.DownloadService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs 8 and 9: Mine opens the settings, which clear the cache and download the new version. */
public class SettingActivityTest extends ServerTest {

	private SettingActivity openSettings() throws Exception {
		login("mine-1");
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.mine_setting).performClick();
		Intent next = shadowOf(mine).getNextStartedActivity();
		return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
	}

	private void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.login_out_dialog_ok).performClick();
	}

	@Test
	public void clearingTheCacheEmptiesWhatItMeasured() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The two files hold 2048 and 1024 bytes, one of them in a subdirectory, for 3072 bytes
		// shown as 3.00KB; with only the top-level file counted, the label would read 1.00KB.
		new File(app.getCacheDir(), "images").mkdirs();
		Files.write(new File(app.getCacheDir(), "images/a.png").toPath(), new byte[2048]);
		Files.write(new File(app.getCacheDir(), "b.json").toPath(), new byte[1024]);
		SettingActivity setting = openSettings();
		TextView cache = (TextView) setting.findViewById(R.id.setting_cache);
		// The size is measured in the background, so the label is polled.
		waitFor("the cache size", () -> "（3.00KB）".equals(cache.getText().toString()));

		setting.findViewById(R.id.setting_clear).performClick();
		confirmDialog();
		waitFor("the emptied cache", () -> "（0B）".equals(cache.getText().toString()));
		// The cache directory remains but is empty, the images subdirectory included.
		assertEquals(0, app.getCacheDir().list().length);
	}

	/** With an SD card and the download service at hand, the settings' version check asks to update. */
	private SettingActivity askToUpdate() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric does not run real bound services, so the service is built here and its
		// binder is returned to any bindService call for that component.
		DownloadService service = Robolectric.setupService(DownloadService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, DownloadService.class), service.onBind(null));
		SettingActivity setting = openSettings();
		setting.findViewById(R.id.setting_check).performClick();
		waitFor("the update question", () -> ShadowDialog.getLatestDialog() != null);
		return setting;
	}

	@Test
	public void versionCheckDownloadsTheServedFileAndOpensIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SettingActivity setting = askToUpdate();
		confirmDialog();

		// The path under the SD card where the downloaded 1.1 APK is expected.
		File apk = new File(SDCardHelper.getInstance().getSDPath() + "/elbetor/elbetor-1.1.apk");
		// The screen finishing is taken as the sign that the download ended and the installer was
		// started.
		waitFor("the install screen", setting::isFinishing);
		// Fetches the same stub URL again, so the saved file is compared byte for byte without a
		// stored copy.
		byte[] served;
		try (InputStream in = new URL(server.url() + "download/elbetor-1.1.apk").openStream()) {
			served = in.readAllBytes();
		}
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Notification id 0 is the one both download tests watch; its title must become the
		// loadingOk string.
		waitFor("the finished notice", () -> {
			Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
			return n != null && setting.getString(R.string.loadingOk).equals(n.extras.getString(Notification.EXTRA_TITLE));
		});
	}

	@Test
	public void failedDownloadTakesDownItsNotification() throws Exception {
		SettingActivity setting = askToUpdate();
		// Stopping the server before confirming makes the download request fail.
		server.stop();
		confirmDialog();

		NotificationManager notices = (NotificationManager) setting.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("the notification taken down", () -> shadowOf(notices).getNotification(0) == null);
		// The screen stays open because no installer is started.
		assertFalse(setting.isFinishing());
	}

	@Test
	public void versionScreenWithoutAnAddressShowsItsMessageAndCloses() {
		Application app = RuntimeEnvironment.getApplication();
		// unbindService now throws IllegalArgumentException for a service that was never bound, so
		// the destroy below passes only if the screen copes with that.
		shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
		// Only the message extra is given, with no download address.
		Intent open = new Intent(app, VersionActivity.class).putExtra("vermsgString", "发现新版本");
		ActivityController<VersionActivity> version = Robolectric.buildActivity(VersionActivity.class, open).setup();
		assertEquals("发现新版本", ((TextView) version.get().findViewById(R.id.vermsg)).getText().toString());
		version.pause().stop().destroy();
	}
}
