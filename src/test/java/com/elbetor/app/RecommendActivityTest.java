/*
 * Tests the promotion list reached from Home: it filters by label, then opens a promotion and one
 * of its products. A second test stops the server and checks that the sort menu stays hidden and
 * sharing records nothing. Each started screen is opened with `next`, which takes the next started
 * intent in order.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RecommendActivityTest extends ScreenServerTest {

	@Test
	public void filtersPromotionsAndOpensAPromotionAndItsProduct() throws Exception {
		// These wishes are made for a user created without signing in.
		wishes(user("rec-user"), "生日蛋糕", "一辆单车", "蛋糕模具");
		HomeActivity home = home(null);
		home.findViewById(R.id.home_hot_prom_all).performClick();
		RecommendActivity recommend = next(home, RecommendActivity.class);
		ListView list = recommend.findViewById(R.id.recommend_listview);
		// Five promotions are listed before any filter.
		waitFor("the promotions", () -> count(list) == 5);
		assertEquals("花语花店", row(list, 1, R.id.recommend_item_title));
		assertEquals("128元起", row(list, 0, R.id.recommend_item_price));

		recommend.findViewById(R.id.recommend_fenlei).performClick();
		ListView labels = recommend.findViewById(R.id.recommend_fenlei_listview);
		assertEquals(View.VISIBLE, recommend.findViewById(R.id.recommend_fenlei_layout).getVisibility());
		assertEquals("全部类型", row(labels, 0, R.id.recomment_feilei_title));
		assertEquals("美食", row(labels, 3, R.id.recomment_feilei_title));
		// Picks the fourth label, 美食, which reloads the list with its promotions only.
		labels.performItemClick(null, 3, 3);
		// The tap must start nothing. Otherwise `next` below would open the screen it started
		// instead of the promotion chosen after the reload.
		list.performItemClick(null, 0, 0); // a row of the old list, tapped before the new one arrives
		waitFor("the promotions labelled 美食", () -> count(list) == 2);
		assertEquals("甜心烘焙", row(list, 1, R.id.recommend_item_title));

		list.performItemClick(null, 0, 0);
		PromDetailsActivity prom = next(recommend, PromDetailsActivity.class);
		GridView products = prom.findViewById(R.id.prom_details_gridView);
		waitFor("the promotion's products", () -> products.getAdapter() != null && products.getAdapter().getCount() == 2);
		assertEquals("生日蛋糕预订", text(prom, R.id.prom_details_prom_title));
		assertEquals("店内兑换", text(prom, R.id.prom_details_prom_peisong_con));
		assertEquals("需要预约", text(prom, R.id.prom_details_prom_no_yuyue_con));

		// Opens the second product of the promotion, the chocolate cake.
		products.performItemClick(null, 1, 1);
		ProductDetailsActivity product = next(prom, ProductDetailsActivity.class);
		assertEquals("8寸巧克力蛋糕", text(product, R.id.product_details_product_title));
		assertEquals("甜心烘焙", text(product, R.id.pd_pinpai));
		assertEquals("￥188.00", text(product, R.id.pd_price));
		product.findViewById(R.id.pd_add).performClick();
		// The add button raises the count to 2.
		assertEquals("2", text(product, R.id.pd_fenshu_count));
	}

	/**
	 * Both checks run with the server stopped, so no data ever arrives for either screen.
	 */
	@Test
	public void sortMenuAndShareWaitForTheirData() throws Exception {
		login("sharer");
		// Empties the record of shares, so any share made here would show in the final check.
		UMSocialService.SHARED.clear();
		server.stop();
		RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		recommend.findViewById(R.id.recommend_sort).performClick();
		// The sort button does not show its menu without loaded data.
		assertEquals(View.GONE, recommend.findViewById(R.id.recommend_paixu_layout).getVisibility());

		PromDetailsActivity prom = Robolectric.buildActivity(PromDetailsActivity.class).setup().get();
		prom.findViewById(R.id.prom_details_enter).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wx).performClick();
		// The WeChat share tap records nothing, since the promotion was never loaded.
		assertTrue(UMSocialService.SHARED.isEmpty());
	}
}
