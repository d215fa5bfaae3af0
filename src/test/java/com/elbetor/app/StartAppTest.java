package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetor.app.other.IndicationDotList;
import com.elbetor.app.tools.DefaultVariable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 1, and the program's start (README): the replacement server, then the launcher from
 * WelcomeActivity (provinces, version check, guide) into HomeActivity, printing what they show.
 */
public class StartAppTest extends ScreenServerTest {

	/** Signs a user in on the server (not in the app), as LoginActivity does for that user. */
	static String user(ServerTest test, String openId) throws Exception {
		return test.call("eopen/snslogin", "user_regtype", "T", "open_id", openId, "access_token", "t",
				"expires_in", "7200").getJSONObject("data").getString("user_id");
	}

	/** Makes the user's gift wishes on the server, as the wish screens do. */
	static void wishes(ServerTest test, String userId, String... titles) throws Exception {
		for (String title : titles) {
			test.call("eopen/wish/makegiftwish", "user_id", userId, "wish_type", "0", "title", title,
					"description", title, "price", "99", "gift_pic", test.server.url() + "files/wish.png");
		}
	}

	/**
	 * Opens Home. Its timer slides the banner every 5 s, and Robolectric's clock stands still while
	 * it runs the main looper, so a slide's Scroller would never end: the slide takes no time here.
	 */
	static HomeActivity home(Intent intent) {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).create();
		((Gallery) home.get().findViewById(R.id.home_banner)).setAnimationDuration(0);
		return home.start().postCreate(null).resume().visible().get();
	}

	/** The rows a list shows, 0 while it has no adapter. */
	static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The text of a view in a list's row, as its adapter makes the row. */
	static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void startsAtWelcomeAndOpensHome() throws Exception {
		wishes(this, user(this, "start-user"), "一台相机", "一把吉他", "一双跑鞋");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		System.out.println("WelcomeActivity: " + DefaultVariable.pcList.size() + " provinces from db_pc.db");
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
		System.out.println("WelcomeActivity: " + dialogText() + " -> 取消");
		ShadowDialog.getLatestDialog().findViewById(R.id.login_out_dialog_cannel).performClick();
		Gallery guide = welcome.findViewById(R.id.welcome_gallery);
		assertEquals(View.VISIBLE, guide.getVisibility());
		assertEquals(3, ((IndicationDotList) welcome.findViewById(R.id.welcome_indication)).getChildCount());
		System.out.println("WelcomeActivity: the guide's " + guide.getCount() + " pages; the last opens Home");
		guide.performItemClick(null, 2, 2);
		HomeActivity home = home(shadowOf(welcome).getNextStartedActivity());

		int[][] ids = { { R.id.home_wish_item1_left_top_title, R.id.home_wish_item1_left_bottom_name, R.id.home_wish_item1_left_bottom_price },
				{ R.id.home_wish_item2_left_top_title, R.id.home_wish_item2_left_bottom_name, R.id.home_wish_item2_left_bottom_price },
				{ R.id.home_wish_item3_left_top_title, R.id.home_wish_item3_left_bottom_name, R.id.home_wish_item3_left_bottom_price } };
		waitFor("Home's wishes", () -> text(home, ids[2][0]).length() > 0);
		System.out.println("HomeActivity: " + text(home, R.id.home_title) + ", "
				+ ((IndicationDotList) home.findViewById(R.id.welcome_indication)).getChildCount() + " banners, hot wishes:");
		for (int[] wish : ids) {
			System.out.println("  " + text(home, wish[0]) + " / " + text(home, wish[1]) + " / " + text(home, wish[2]));
		}
		assertEquals(6, DefaultVariable.pcList.size());
		assertEquals(4, DefaultVariable.pcList.get(2).cityList.size());
		assertEquals("一双跑鞋", text(home, ids[0][0]));
		assertEquals("一台相机", text(home, ids[2][0]));
		assertEquals("no", welcome.getSharedPreferences("isFirst", 0).getString("isFirst", ""));
	}
}
