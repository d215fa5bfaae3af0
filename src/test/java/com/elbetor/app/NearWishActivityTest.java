/*
 * Tests NearWishActivity, which lists wishes near the position reported by the static
 * LocationClient, nearest first, with distances. Positions are set and cleared on LocationClient
 * around each test. A second test switches off both location providers so the page asks to open
 * settings, and it loads once GPS is back on resume. A third sets no position and checks no
 * request is made.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

public class NearWishActivityTest extends ScreenServerTest {

	@After
	public void clearPosition() {
		// Clears the static position so a later test starts with none.
		LocationClient.clearPosition();
	}

	@Test
	public void listsTheWishesNearThePositionNearestFirst() throws Exception {
		String me = login("me");
		wish(me, "远处的愿望", "30", "longitude", "116.40", "latitude", "39.95");
		wish(me, "近处的愿望", "30", "longitude", "116.40", "latitude", "39.91");
		wish(me, "上海的愿望", "30", "longitude", "121.47", "latitude", "31.23");
		// Of these four wishes only two are listed: the one in Shanghai is too far, and the one
		// without a position is left out.
		wish(me, "没有位置的愿望", "30", "longitude", "", "latitude", "");
		LocationClient.setPosition(39.90, 116.40);

		HotActivity hot = Robolectric.buildActivity(HotActivity.class).setup().get();
		hot.findViewById(R.id.hot_enter_all).performClick();
		NearWishActivity near = Robolectric.buildActivity(NearWishActivity.class,
				shadowOf(hot).getNextStartedActivity()).setup().get();
		ListView list = near.findViewById(R.id.nearWishListview);
		// Waits for any adapter and then asserts 2, so the first adapter set must already hold the
		// final result.
		waitFor("the wishes near", () -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("近处的愿望", row(list, 0, R.id.wish_item_left_top_title));
		// The position is at latitude 39.90. The wish at 39.91 is 0.01 degree north, about 1.11
		// km. The one at 39.95 is 0.05 degree, about 5.56 km.
		assertEquals("1.11km", row(list, 0, R.id.wish_item_left_bottom_dis));
		assertEquals("远处的愿望", row(list, 1, R.id.wish_item_left_top_title));
		assertEquals("5.56km", row(list, 1, R.id.wish_item_left_bottom_dis));
	}

	@Test
	public void locationSwitchedOnInTheSettingsLoadsThePage() throws Exception {
		wish(login("me"), "近处的愿望", "30", "longitude", "116.40", "latitude", "39.91");
		LocationClient.setPosition(39.90, 116.40);
		ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
		// With both providers off, the screen shows its dialog instead of loading.
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		ActivityController<NearWishActivity> near = Robolectric.buildActivity(NearWishActivity.class).setup();
		// The dialog's OK button starts the system location settings.
		ShadowDialog.getLatestDialog().findViewById(R.id.login_out_dialog_ok).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(near.get()).getNextStartedActivity().getAction());
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// GPS is back on, and the activity is driven through stop and restart to resume, as on
		// return from settings. There it closes the dialog and loads the list.
		near.pause().stop().restart().start().resume();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView list = near.get().findViewById(R.id.nearWishListview);
		waitFor("the wishes near", () -> count(list) == 1);
	}

	@Test
	public void withoutAPositionAsksForNothing() throws Exception {
		wish(login("me"), "近处的愿望", "30", "longitude", "116.40", "latitude", "39.91");
		NearWishActivity near = Robolectric.buildActivity(NearWishActivity.class).setup().get();
		// No position was set, so idling the looper must still leave no network helper and no
		// adapter.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(near.getConnectNetHelper());
		assertNull(((ListView) near.findViewById(R.id.nearWishListview)).getAdapter());
	}
}
