/*
 * Checks the wish details screen against the stub server. An unknown wish id shows the server's
 * error twice, once for the wish and once for its givers. A known wish lists its givers, accepts a
 * follow and shares a link that reopens this screen with the follow shown. UMSocialService.SHARED
 * collects what is shared and is cleared after each test.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A wish's details: its givers, a follow, and the link its share sends. */
public class WishDetailsActivityTest extends ScreenServerTest {

	@After
	public void clearShares() {
		UMSocialService.SHARED.clear();
	}

	@Test
	public void unknownWishShowsTheServersMessageForItAndForItsGivers() {
		open(WishDetailsActivity.class, new Intent().putExtra("wish_id", "999"));
		// Each failed request shows its own dialog, so matching titles are counted across all
		// shown dialogs instead of read from the latest one.
		waitFor("the message twice", () -> ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dialog_title) != null
				&& "没有这个愿望".equals(((TextView) d.findViewById(R.id.dialog_title)).getText().toString())).count() == 2);
	}

	@Test
	public void showsTwoGiversAndAFollowThatTheSharedLinkReports() throws Exception {
		String owner = login("owner");
		String wishId = wish(owner, "一把吉他", "500");
		// Paid gifts of 20 and 30 make the 50.0 shown; fan2, the later giver, is listed first as
		// 用户3.
		give(login("fan1"), wishId, "20");
		give(login("fan2"), wishId, "30");
		login("follower");
		WishDetailsActivity details = open(WishDetailsActivity.class, new Intent().putExtra("wish_id", wishId));
		ListView givers = details.findViewById(R.id.wish_details_user_listview);
		waitFor("two givers", () -> count(givers) == 2);
		assertEquals("一把吉他 \uffe550.0", text(details, R.id.wish_details_wish_title) + " " + text(details, R.id.wish_details_user_price));
		assertEquals("用户3", row(givers, 0, R.id.sponsor_item_name));
		assertEquals("用户2", row(givers, 1, R.id.sponsor_item_name));
		// The follow is made as follower, the user logged in last.
		details.findViewById(R.id.wish_details_collec).performClick();
		waitFor("the follow", () -> details.isFocus);

		details.findViewById(R.id.wish_details_share).performClick();
		// The share menu is found as the newest view added to the window manager.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(details.getWindowManager())).getViews();
		windows.get(windows.size() - 1).findViewById(R.id.share_wx).performClick();
		waitFor("the share", () -> !UMSocialService.SHARED.isEmpty());
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(UMSocialService.SHARED.get(0).getTargetUrl()));
		// The shared target URL must resolve through the app's intent filters back to this screen.
		assertEquals(WishDetailsActivity.class.getName(), link.resolveActivity(details.getPackageManager()).getClassName());
		WishDetailsActivity linked = open(WishDetailsActivity.class, link);
		waitFor("the follow reported", () -> linked.isFocus);
		// The reopened screen shows the followed state through the cs2_07 background.
		assertEquals(R.drawable.cs2_07, shadowOf(linked.findViewById(R.id.wish_details_collec).getBackground()).getCreatedFromResId());
	}
}
