/*
 * Tests the sponsor screen that a logged-in giver reaches from a wish's details page. It covers an
 * Alipay payment that comes back unpaid, the amount checks made before any way to pay is offered,
 * and the WeChat polling timers ending with the screen. giftWish makes a 100-yuan wish as one
 * user. sponsorFrom then logs in a different giver, opens WishDetailsActivity, waits for the
 * sponsor button's label and builds SponsorActivity from the intent that button started for a
 * result. The ways to pay are buttons in a popup window's content.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elbetor.app.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class SponsorActivityTest extends ScreenServerTest {

	@Test
	public void unpaidAlipayAnswerIsShownAndTheWishGainsNothing() throws Exception {
		String wishId = giftWish();
		SponsorActivity sponsor = sponsorFrom(wishId).get();
		// count is the screen's amount box.
		sponsor.count.setText("30");
		sponsor.findViewById(R.id.sponsor_title_pay_now).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.title_pay_all_weibo).performClick();
		// The Alipay answer here is a cancelled one, so a toast shows, the screen stays open and
		// the server still records 0.00 for the wish.
		waitFor("the Alipay answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(sponsor.isFinishing());
		assertEquals("0.00", call("open/wishdetail/" + wishId).getJSONObject("data").getString("current_amount"));
	}

	@Test
	public void refusesAnEmptyAmountAndOneOverWhatTheWishStillNeeds() throws Exception {
		String wishId = giftWish();
		// An earlier paid gift of 30 leaves 70 of the 100, which the hint shows; 70.01 is one cent
		// over that and is refused.
		give(login("early-giver"), wishId, "30");
		SponsorActivity sponsor = sponsorFrom(wishId).get();
		assertEquals("还可赞助70.00元", sponsor.count.getHint().toString());
		sponsor.findViewById(R.id.sponsor_title_pay_now).performClick();
		assertEquals("赞助金额不能为空", dialogText());
		sponsor.count.setText("70.01");
		sponsor.findViewById(R.id.sponsor_title_pay_now).performClick();
		assertEquals("金额超出愿望可赞助余额", dialogText());
		// No popup was ever shown, because both taps stop at the checks.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void weChatPollingEndsWithTheScreen() throws Exception {
		ActivityController<SponsorActivity> controller = sponsorFrom(giftWish());
		SponsorActivity sponsor = controller.get();
		sponsor.count.setText("30");
		sponsor.findViewById(R.id.sponsor_title_pay_now).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.title_pay_all_weixin).performClick();
		waitFor("WeChat", () -> {
			Intent started = shadowOf(sponsor).getNextStartedActivity();
			return started != null && WXPayEntryActivity.class.getName().equals(started.getComponent().getClassName());
		});
		// Counts the java.util.Timer threads alive now, so that timers from elsewhere do not fail
		// the check below.
		long timers = timerThreads();
		// Two returns from WeChat resume the screen twice before it is destroyed; afterwards the
		// Timer threads must fall back to the count taken before.
		controller.pause().stop().restart().resume(); // back from WeChat, twice
		controller.pause().stop().restart().resume();
		controller.pause().stop().destroy();
		waitFor("the polling timers to end", () -> timerThreads() <= timers);
	}

	/** A wish of 100 yuan made by another user, on a fresh server. */
	private String giftWish() throws Exception {
		return wish(login("owner"), "自行车", "100");
	}

	/** A logged-in giver opens the wish and taps its sponsor button, as WishDetailsActivity lets. */
	private ActivityController<SponsorActivity> sponsorFrom(String wishId) throws Exception {
		// login replaces the stored user, so from here on the giver, not the wish's owner, is
		// signed in.
		login("giver");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), WishDetailsActivity.class).putExtra("wish_id", wishId);
		WishDetailsActivity details = Robolectric.buildActivity(WishDetailsActivity.class, open).setup().get();
		TextView zanzhu = details.findViewById(R.id.wish_details_zanzhu);
		// The label is polled because the wish loads in the background.
		waitFor("the wish", () -> "马上赞助".equals(zanzhu.getText().toString()));
		zanzhu.performClick();
		IntentForResult next = shadowOf(details).getNextStartedActivityForResult();
		// 23 is the request code the details screen uses to start sponsoring for a result.
		assertEquals(23, next.requestCode);
		return Robolectric.buildActivity(SponsorActivity.class, next.intent).setup();
	}
}
