/*
 * Runs the app from its launcher screen to Home against the stub server, printing what each step
 * shows as well as asserting it. WelcomeActivity loads the provinces and then shows its version
 * check's update dialog, which is cancelled; the three-page guide appears next, and a click on its
 * last page starts Home, which lists the seeded wishes.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Gallery;

import com.elbetor.app.other.IndicationDotList;
import com.elbetor.app.tools.DefaultVariable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 1, and the program's start (README): the replacement server, then the launcher from
 * WelcomeActivity (provinces, version check, guide) into HomeActivity, printing what they show.
 */
public class StartAppTest extends ScreenServerTest {

	@Test
	public void startsAtWelcomeAndOpensHome() throws Exception {
		// The three wishes are made in this order, and Home lists them in reverse, so the running
		// shoes come first and the camera third.
		wishes(user("start-user"), "一台相机", "一把吉他", "一双跑鞋");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		System.out.println("WelcomeActivity: " + DefaultVariable.pcList.size() + " provinces from db_pc.db");
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
		System.out.println("WelcomeActivity: " + dialogText() + " -> 取消");
		// Cancelling the update lets the welcome flow go on to the guide.
		ShadowDialog.getLatestDialog().findViewById(R.id.login_out_dialog_cannel).performClick();
		Gallery guide = welcome.findViewById(R.id.welcome_gallery);
		assertEquals(View.VISIBLE, guide.getVisibility());
		assertEquals(3, ((IndicationDotList) welcome.findViewById(R.id.welcome_indication)).getChildCount());
		System.out.println("WelcomeActivity: the guide's " + guide.getCount() + " pages; the last opens Home");
		// Position 2 is the guide's last page.
		guide.performItemClick(null, 2, 2);
		HomeActivity home = home(shadowOf(welcome).getNextStartedActivity());

		int[][] ids = { { R.id.home_wish_item1_left_top_title, R.id.home_wish_item1_left_bottom_name, R.id.home_wish_item1_left_bottom_price },
				{ R.id.home_wish_item2_left_top_title, R.id.home_wish_item2_left_bottom_name, R.id.home_wish_item2_left_bottom_price },
				{ R.id.home_wish_item3_left_top_title, R.id.home_wish_item3_left_bottom_name, R.id.home_wish_item3_left_bottom_price } };
		// The title in the third slot is waited for, and its arrival is taken as all three slots
		// having loaded.
		waitFor("Home's wishes", () -> text(home, ids[2][0]).length() > 0);
		System.out.println("HomeActivity: " + text(home, R.id.home_title) + ", "
				+ ((IndicationDotList) home.findViewById(R.id.welcome_indication)).getChildCount() + " banners, hot wishes:");
		for (int[] wish : ids) {
			System.out.println("  " + text(home, wish[0]) + " / " + text(home, wish[1]) + " / " + text(home, wish[2]));
		}
		// Six provinces, the third of them with four cities, as read from db_pc.db by the welcome
		// screen.
		assertEquals(6, DefaultVariable.pcList.size());
		assertEquals(4, DefaultVariable.pcList.get(2).cityList.size());
		assertEquals("一双跑鞋", text(home, ids[0][0]));
		assertEquals("一台相机", text(home, ids[2][0]));
		// After the guide, the preferences record that the app has been run before.
		assertEquals("no", welcome.getSharedPreferences("isFirst", 0).getString("isFirst", ""));
	}
}
