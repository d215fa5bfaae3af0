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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A wish's details: its givers, a follow, and the link its share sends. */
public class WishDetailsActivityTest extends ServerTest {

	@After
	public void clearShares() {
		UMSocialService.SHARED.clear();
	}

	@Test
	public void showsTwoGiversAndAFollowThatTheSharedLinkReports() throws Exception {
		String owner = login("owner");
		String wishId = call("eopen/wish/makegiftwish", "user_id", owner, "wish_type", "0", "title", "一把吉他", "price", "500",
				"gift_pic", server.url() + "files/guitar.jpg").getJSONObject("data").getString("wish_id");
		give(wishId, "fan1", "20");
		give(wishId, "fan2", "30");
		login("follower");
		WishDetailsActivity details = open(new Intent(RuntimeEnvironment.getApplication(), WishDetailsActivity.class).putExtra("wish_id", wishId));
		ListView givers = details.findViewById(R.id.wish_details_user_listview);
		waitFor("two givers", () -> givers.getAdapter() != null && givers.getAdapter().getCount() == 2);
		View shown = details.getWindow().getDecorView();
		assertEquals("一把吉他 \uffe550.0", text(shown, R.id.wish_details_wish_title) + " " + text(shown, R.id.wish_details_user_price));
		assertEquals("用户3", text(givers.getAdapter().getView(0, null, givers), R.id.sponsor_item_name));
		assertEquals("用户2", text(givers.getAdapter().getView(1, null, givers), R.id.sponsor_item_name));
		details.findViewById(R.id.wish_details_collec).performClick();
		waitFor("the follow", () -> details.isFocus);

		details.findViewById(R.id.wish_details_share).performClick();
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(details.getWindowManager())).getViews();
		windows.get(windows.size() - 1).findViewById(R.id.share_wx).performClick();
		waitFor("the share", () -> !UMSocialService.SHARED.isEmpty());
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(UMSocialService.SHARED.get(0).getTargetUrl()));
		assertEquals(WishDetailsActivity.class.getName(), link.resolveActivity(details.getPackageManager()).getClassName());
		WishDetailsActivity linked = open(link);
		waitFor("the follow reported", () -> linked.isFocus);
		assertEquals(R.drawable.cs2_07, shadowOf(linked.findViewById(R.id.wish_details_collec).getBackground()).getCreatedFromResId());
	}

	/** A paid give of the amount by a new user. */
	private void give(String wishId, String openId, String amount) throws Exception {
		String user = login(openId);
		server.markPaid(call("eopen/wishgive/pay", "user_id", user, "wish_id", wishId, "amount", amount, "brand_code", "alipayapp")
				.getJSONObject("data").getString("order_no"));
	}

	private static WishDetailsActivity open(Intent intent) {
		return Robolectric.buildActivity(WishDetailsActivity.class, intent).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
