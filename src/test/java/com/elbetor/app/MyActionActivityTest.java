/*
 * Builds one user's sponsorships, received gifts, exchanges and sent gifts on the server, then
 * walks MyActionActivity's four tabs. On each tab it checks row texts and which screen a row or
 * its buttons start, with which extra. Each list shows newest first. `paidGift` makes and pays a
 * product wish. `list` waits for an exact row count. `row` scrolls a position into view and
 * returns its laid-out child. `started` pops the next started intent, so calls consume intents in
 * order.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyActionActivityTest extends ServerTest {

	@Test
	public void showsTheFourRecordsAndOpensWhatTheirButtonsOpen() throws Exception {
		String friend = login("friend");
		String me = login("me");
		for (String title : new String[] { "雨伞", "台灯" }) {
			// Two sponsorships of 20 each, so the sponsorship tab has two rows, with the later
			// wish, 台灯, first.
			give(me, wish(friend, title, "50"), "20");
		}
		for (int i = 0; i < 3; i++) {
			// Three gifts from friend to me fill the received tab; p2p ids 1 to 3 follow from this
			// order.
			call("eopen/wishexchange/usep2p", "user_id", friend, "wish_id", paidGift(friend), "fri_open_id", "me");
		}
		// Two paid wishes of me's: one to exchange with a ticket, one to give away later.
		String exchanged = paidGift(me), given = paidGift(me);
		// Received gift 1 is exchanged with a ticket. It becomes the older of the two exchange
		// rows and row 2 of the received tab.
		call("eopen/promotion/p2pexchange/useticket", "user_id", me, "p2p_id", "1");
		call("eopen/promotion/wishexchange/useticket", "user_id", me, "wish_id", exchanged);
		// Nine sent gifts here plus the two below make 11 sent records, one more than the first
		// page of 10.
		for (int i = 1; i <= 9; i++) {
			call("eopen/wishexchange/usep2p", "user_id", me, "wish_id", paidGift(me), "fri_open_id", "wb800" + i);
		}
		call("eopen/wishexchange/usep2p", "user_id", me, "wish_id", given, "fri_open_id", "wb9001");
		// Forwards received gift 2, so its received row shows "已转送" with no red button.
		call("eopen/wishexchange/usep2p", "user_id", me, "p2p_id", "2", "fri_open_id", "wb9002");

		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.mine_zhangzhu_jilu).performClick();
		MyActionActivity action = Robolectric.buildActivity(MyActionActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		ListView sponsored = list(action.zanzhu, 2);
		assertEquals("台灯", text(row(sponsored, 0), R.id.fom_des));
		assertEquals("￥20.00", text(row(sponsored, 1), R.id.fom_img_price));
		// Row 1 is the older sponsorship, wish "1" (雨伞), since rows go newest first.
		sponsored.performItemClick(row(sponsored, 1), 1, 1);
		assertEquals("1", started(action, WishDetailsActivity.class).getStringExtra("wish_id"));

		action.findViewById(R.id.my_action_lingqu).performClick();
		ListView received = list(action.linqu, 3);
		assertEquals("送给别人", text(row(received, 0), R.id.actiont_red_bu));
		row(received, 0).findViewById(R.id.actiont_bule_bu).performClick();
		// Row 0 is the newest received gift, p2p 3.
		assertEquals("3", started(action, WishOKActivity.class).getStringExtra("p2p_id"));
		assertEquals(View.GONE, row(received, 1).findViewById(R.id.actiont_red_bu).getVisibility());
		assertEquals("已转送", text(row(received, 1), R.id.actiont_bule_bu));
		row(received, 2).findViewById(R.id.actiont_red_bu).performClick();
		assertEquals("1", started(action, RealExchangeActivity.class).getStringExtra("p2p_id"));

		action.findViewById(R.id.my_action_duihuan).performClick();
		ListView exchanges = list(action.duihuan, 2);
		row(exchanges, 0).findViewById(R.id.actiont_red_bu).performClick();
		// The wish exchanged at the ticket call is newer than p2p 1, so it takes row 0.
		assertEquals(exchanged, started(action, RealExchangeActivity.class).getStringExtra("wish_id"));
		row(exchanges, 1).findViewById(R.id.actiont_red_bu).performClick();
		assertEquals("1", started(action, RealExchangeActivity.class).getStringExtra("p2p_id"));

		action.findViewById(R.id.my_action_songchu).performClick();
		ListView sent = list(action.songchu, 10);
		assertEquals("x1", text(row(sent, 0), R.id.fom_img_price_num));
		row(sent, 1).findViewById(R.id.actiont_red_bu).performClick();
		// Row 0 is the forward of p2p 2, made last, so row 1 is the gift of `given`.
		assertEquals(given, started(action, LinQuListAvtivity.class).getStringExtra("wish_id"));
		// Scrolled to its end, the sent list loads its next page.
		row(sent, 9);
		list(action.songchu, 11);
		assertEquals("x1", text(row(sent, 10), R.id.fom_img_price_num));

		// Back on the sponsorship tab, a row of the old list tapped before the reload opens nothing.
		action.findViewById(R.id.my_action_zanzhu).performClick();
		// The tab switch starts a reload. A tap on the list built before it must start no screen,
		// which the null intent below checks.
		sponsored.performItemClick(null, 0, 0);
		assertEquals(null, shadowOf(action).getNextStartedActivity());
	}

	/** A product wish of the user's (a film ticket), made to give and paid, so it is reached. */
	private String paidGift(String user) throws Exception {
		// Makes a one-item wish for the user from promotion 3 and commodity 301 and reads back its
		// id.
		String wish = call("eopen/promotion/makep2pwish", "user_id", user, "promotion_id", "3", "commodity_id", "301",
				"num", "1").getJSONObject("data").getString("wish_id");
		// Pays for the wish with the given brand code; `markPaid` then marks that order as paid on
		// the server.
		server.markPaid(call("eopen/order/pay", "user_id", user, "wish_id", wish, "brand_code", "wxapp")
				.getJSONObject("data").getString("order_no"));
		return wish;
	}

	private ListView list(View page, int count) {
		ListView list = page.findViewById(R.id.recode_listView);
		// Waits for the exact count, not just an adapter, so an earlier page or an empty first
		// load does not pass.
		waitFor(count + " records", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** The row shown at the position, scrolled into sight. */
	private View row(ListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// `getChildAt` counts only visible children. So position 9 with first visible position 2
		// is child 7, and idling the looper first lets the selection lay rows out.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Intent started(MyActionActivity action, Class<?> screen) {
		// Pops the intent, so a second call returns the next started screen, or null if none.
		Intent intent = shadowOf(action).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
