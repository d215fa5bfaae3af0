/*
 * Checks Home against the test server in three states. With followed wishes it shows the wishes,
 * three banner dots, two pushed notices and a drawer whose entries open other screens. Without
 * wishes it shows promotions and its timer thread ends after destroy. With the server stopped, its
 * slots start nothing.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbetor.app.other.IndicationDotList;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class HomeActivityTest extends ScreenServerTest {

	@Test
	public void showsWishesBannersPushesTabsAndDrawer() throws Exception {
		followedWishes();
		HomeActivity home = home(null);
		TextView title3 = home.findViewById(R.id.home_wish_item3_left_top_title);
		waitFor("Home's wishes", () -> title3.getText().length() > 0);
		assertEquals("一只小狗", ((TextView) home.findViewById(R.id.home_wish_item1_left_top_title)).getText().toString());
		assertEquals("一本画册", title3.getText().toString());
		assertEquals(3, ((IndicationDotList) home.findViewById(R.id.welcome_indication)).getChildCount());
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notices arrive asynchronously; Home's count must match the two posted.
		waitFor("the pushed notices", () -> shadowOf(nm).size() == 2);
		assertEquals(2, home.getHomeNum());

		home.findViewById(R.id.home_back).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.head_points).getVisibility());
		assertEquals("登出", ((TextView) home.findViewById(R.id.head_dengchu_word)).getText().toString());
		home.findViewById(R.id.head_tongzhi).performClick();
		assertEquals(NoticeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.recommend).performClick();
		assertEquals(RecommendActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutWishesShowsThePromotionsAndItsTimerEndsWithIt() throws Exception {
		// Timer threads counted before Home is built, so the end can wait for Home's own to go.
		long timers = timerThreads();
		ActivityController<HomeActivity> controller = homeController(null);
		HomeActivity home = controller.get();
		View prom1 = home.findViewById(R.id.home_prom_1);
		waitFor("the promotions", () -> prom1.getTag() != null);
		// An empty wish slot opens nothing, while a promotion slot opens its details.
		home.findViewById(R.id.home_wish_item1_bg_new).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		prom1.performClick();
		assertEquals(PromDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
		waitFor("Home's timer to end", () -> timerThreads() <= timers);
	}

	@Test
	public void slotsOpenNothingBeforeHomeArrives() {
		// With the server down nothing loads, and taps on the slots must be ignored.
		server.stop();
		HomeActivity home = home(null);
		home.findViewById(R.id.home_prom_1).performClick();
		home.findViewById(R.id.home_wish_item1_bg_new).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
