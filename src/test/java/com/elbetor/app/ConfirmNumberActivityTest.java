/*
 * Follows a purchase against the test server. The path runs from a promotion's only product and
 * its give button into ConfirmNumberActivity, where the count is changed. Payment goes through the
 * WeChat pay flow, whose outcome the test sets with WXAPIFactory.setPayErrCode. Back on the
 * screen, polling must finish it only after the server marks the order paid, and the polling timer
 * must end after destroy.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.elbetor.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ConfirmNumberActivityTest extends ScreenServerTest {

	/**
	 * The pay outcome is static and outlives a test, so it is set back to a cancel after each one.
	 */
	@After
	public void unpaidAgain() {
		WXAPIFactory.setPayErrCode(BaseResp.ErrCode.ERR_USER_CANCEL);
	}

	@Test
	public void buysTheChosenNumberByWeChatOnceTheServerReportsTheOrderPaid() throws Exception {
		login("buyer");
		// The promotion's one product (45.50); its "give" button goes on with one of it.
		PromDetailsActivity prom = open(PromDetailsActivity.class, new Intent().putExtra("merchant_id", "5"));
		GridView products = prom.findViewById(R.id.prom_details_gridView);
		waitFor("the promotion and its product", () -> text(prom, R.id.prom_details_prom_title).length() > 0
				&& products.getAdapter() != null && products.getAdapter().getCount() == 1);
		products.performItemClick(null, 0, 0);
		ProductDetailsActivity product = next(prom, ProductDetailsActivity.class);
		product.findViewById(R.id.pd_give_friend).performClick();
		ActivityController<ConfirmNumberActivity> controller = Robolectric
				.buildActivity(ConfirmNumberActivity.class, shadowOf(product).getNextStartedActivity()).setup();
		ConfirmNumberActivity confirm = controller.get();
		for (int id : new int[] { R.id.cn_image_add, R.id.cn_image_add, R.id.cn_image_add, R.id.cn_image_jian }) {
			confirm.findViewById(id).performClick();
		}
		// Three adds and one minus leave a count of 2, and the total is 2 × 45.50 = 91.00.
		assertEquals("2", confirm.count.getText().toString());
		assertEquals("91.00", ((TextView) confirm.findViewById(R.id.cn_title_price_count)).getText().toString());

		// Set before paying so the WeChat entry screen reports success.
		WXAPIFactory.setPayErrCode(BaseResp.ErrCode.ERR_OK);
		confirm.findViewById(R.id.cn_title_pay_now).performClick();
		// Pay-now opens a popup window; the row tapped inside it chooses WeChat.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.title_pay_all_weixin).performClick();
		// WeChat is started asynchronously; peeking leaves the intent in place for the entry
		// screen built below.
		waitFor("WeChat", () -> shadowOf(confirm).peekNextStartedActivity() != null);
		// Stopping here, then restarting and resuming below, stands for leaving for WeChat and
		// coming back.
		controller.pause().stop();
		Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(confirm).getNextStartedActivity()).setup();
		assertEquals("微信支付完成", ShadowToast.getTextOfLatestToast());

		// Back from WeChat the screen polls the order, which the server keeps unpaid until told.
		long timers = timerThreads();
		controller.restart().resume();
		// The wish exists at its full target with nothing paid yet, so the screen must still be
		// open.
		JSONObject wish = call("open/wishdetail/1").getJSONObject("data");
		assertEquals("91.00", wish.getString("target_amount"));
		assertEquals("0.00", wish.getString("current_amount"));
		assertFalse(confirm.isFinishing());
		server.markPaid("100001"); // the first order of this fresh server
		waitFor("the paid status", confirm::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		Intent ok = shadowOf(confirm).getNextStartedActivity();
		assertEquals(WishOKActivity.class.getName(), ok.getComponent().getClassName());
		assertEquals("1", ok.getStringExtra("wish_id"));
		controller.destroy();
		// Back to the thread count taken before restarting, which shows the polling timer has
		// ended.
		waitFor("the polling timer to end", () -> timerThreads() <= timers);
	}
}
