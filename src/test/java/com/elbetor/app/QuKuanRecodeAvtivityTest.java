/*
 * Tests a withdrawal from a wish, from its details screen through the withdrawal form and
 * confirmation to the wish's records. One withdrawal is made straight on the server first, so the
 * records hold two rows. `assertRows` reads rows through the adapter, taking account and amount as
 * pairs. It also checks each row's icon and its in-progress state.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class QuKuanRecodeAvtivityTest extends ScreenServerTest {

	@Test
	public void aWithdrawalFromTheWishStandsInItsRecords() throws Exception {
		String owner = login("owner");
		String wishId = wish(owner, "自行车", "100");
		// The giver's 60 on the 100 wish is all the owner can withdraw.
		give(login("giver"), wishId, "60");
		// Signs the owner in again, since signing in the giver replaced the stored user.
		login("owner");
		// Withdraws 20 straight on the server, leaving 40 of the 60 given.
		call("eopen/wish/withdraw", "user_id", owner, "wish_id", wishId, "amount", "20", "backend_code", "1003",
				"acc_no", "6217000000000000", "acc_name", "张三", "mp_no", "13800138000");

		// The owner opens the wish, its settings, and withdraws what is left.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), WishDetailsActivity.class).putExtra("wish_id", wishId);
		WishDetailsActivity details = Robolectric.buildActivity(WishDetailsActivity.class, open).setup().get();
		View setting = details.findViewById(R.id.wish_details_setting);
		TextView title = details.findViewById(R.id.wish_details_wish_title);
		// The settings tap needs the wish loaded, so the test waits until its title arrives.
		waitFor("the wish", () -> "自行车".equals(title.getText().toString()));
		setting.performClick();
		// The settings popup holds the withdrawal icon, which starts the form.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.setting_qqkj_icon).performClick();
		QuKuanAvtivity form = Robolectric.buildActivity(QuKuanAvtivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		// The form offers what is left: 60 given minus 20 withdrawn is 40.00.
		assertEquals("40.00", ((TextView) form.findViewById(R.id.qukuan_image_fenshu_count)).getText().toString());
		((EditText) form.findViewById(R.id.qukuan_e_p)).setText("alice@example.com");
		((EditText) form.findViewById(R.id.qukuan_e_n)).setText("李四");
		((EditText) form.findViewById(R.id.qukuan_e_pp)).setText("13900139000");
		form.findViewById(R.id.qukuan_title_pay_now).performClick();
		QuKuanOkAvtivity confirm = Robolectric.buildActivity(QuKuanOkAvtivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		assertEquals("支付宝", confirm.where.getText().toString());
		confirm.findViewById(R.id.qukuan_ok_title_pay_now).performClick();
		waitFor("the withdrawal", confirm::isFinishing);
		// The confirmation finishes with this toast and starts the records screen.
		assertEquals("取款成功", ShadowToast.getTextOfLatestToast());

		// The withdrawal ends in the wish's records.
		QuKuanRecodeAvtivity recode = next(confirm, QuKuanRecodeAvtivity.class);
		assertEquals(wishId, recode.wish_id);
		waitFor("all withdrawals", () -> recode.adapterAll != null);
		// Newest first: the 40.00 just made, then the earlier 20.00.
		assertRows(recode.all, "alice@example.com", "40.00", "6217000000000000", "20.00");
		recode.qkr_zanzhu_ing.performClick();
		waitFor("withdrawals in progress", () -> recode.adapterIng != null);
		// Both withdrawals are still in progress, so this tab lists the same two rows.
		assertRows(recode.ing, "alice@example.com", "40.00", "6217000000000000", "20.00");
	}

	/** The page lists these accounts and amounts, newest first, each with its channel's icon and still in progress. */
	private static void assertRows(View page, String... accountsAndAmounts) {
		ListView list = page.findViewById(R.id.recode_listView);
		// Strings come in account and amount pairs: four strings mean two rows, and string i
		// belongs to row i/2.
		assertEquals(accountsAndAmounts.length / 2, list.getAdapter().getCount());
		for (int i = 0; i < accountsAndAmounts.length; i += 2) {
			View row = list.getAdapter().getView(i / 2, null, list);
			assertEquals(accountsAndAmounts[i], ((TextView) row.findViewById(R.id.qkr_item_acc)).getText().toString());
			assertEquals(accountsAndAmounts[i + 1], ((TextView) row.findViewById(R.id.qkr_item_price)).getText().toString());
			// A non-null background shows the row's channel icon was set.
			assertNotNull(row.findViewById(R.id.qkr_icon).getBackground());
			assertEquals("处理中", ((TextView) row.findViewById(R.id.qkr_item_state)).getText().toString());
		}
	}
}
