/*
 * Walks reached product wishes and gifts through exchange against the stub server. reachedWish
 * makes a wish for a promotion and a commodity, then has a separate sponsor pay its whole target
 * so that it opens as reached. The promotion id decides whether the exchange gives tickets or asks
 * for a delivery address. The tests cover choosing a ticket from a list, entering an address
 * province by province and then seeing the delivery status, a gift link claimed by another user, a
 * gift sent to a Weibo friend and handed on, a reached wish opened from its own link, and a gift
 * sent by SMS. Where the screen's answer matters, the test also reads the server's record through
 * call.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetor.app.other.UserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 18 and 19: a reached product wish (or a gift) is exchanged for tickets or for goods sent to
 * an address, a gift link is claimed, and a gift is given to a Weibo friend.
 */
public class WishOKActivityTest extends ScreenServerTest {

	@After
	public void clearShares() {
		UMSocialService.SHARED.clear();
	}

	@Test
	public void reachedWishIsExchangedForTickets() throws Exception {
		String me = login("me");
		// Promotion 1 with commodity 101 and two portions is exchanged in store for tickets.
		String wishId = reachedWish(me, "1", "101", 2);
		WishOKActivity ok = open(WishOKActivity.class, new Intent().putExtra("wish_id", wishId));
		waitFor("the wish", () -> text(ok, R.id.wish_ok_product_title).equals("6寸水果蛋糕"));
		assertEquals("店内兑换", text(ok, R.id.wish_ok_prom_peisong_con));
		assertEquals("2份", text(ok, R.id.wish_ok_product_count));

		ok.findViewById(R.id.wish_ok_i_want).performClick();
		RealExchangeActivity real = next(ok, RealExchangeActivity.class);
		// The owner's tickets as the server records them; the screen shows the first password by
		// default.
		JSONArray tickets = call("eopen/promotion/wishexchange/result", "user_id", me, "wish_id", wishId)
				.getJSONObject("data").getJSONArray("tickets");
		assertEquals(tickets.getJSONObject(0).getString("ticket_password"), text(real, R.id.real_exchange_quan_word));

		real.findViewById(R.id.real_exchange_quan_all).performClick();
		ExchangeListAvtivity list = next(real, ExchangeListAvtivity.class);
		ListView rows = (ListView) list.findViewById(R.id.exchange_list_istview);
		assertEquals(2, rows.getAdapter().getCount());
		// Choosing the second row and returning shows the second ticket's password on the exchange
		// screen.
		shadowOf(rows).performItemClick(1);
		returnTo(real, list);
		assertEquals(tickets.getJSONObject(1).getString("ticket_password"), text(real, R.id.real_exchange_quan_word));
	}

	@Test
	public void reachedWishIsSentAsGoodsAndItsDeliveryShown() throws Exception {
		String me = login("me");
		// Promotion 2 with commodity 201 is delivered as goods.
		String wishId = reachedWish(me, "2", "201", 1);
		// Built without setup so that none of its start-up steps run; only getProSet is called, to
		// fill the province list the address pickers choose from.
		Robolectric.buildActivity(WelcomeActivity.class).get().getProSet();
		WishOKActivity ok = open(WishOKActivity.class, new Intent().putExtra("wish_id", wishId));
		waitFor("the wish", () -> text(ok, R.id.wish_ok_prom_peisong_con).equals("实物配送"));
		ok.findViewById(R.id.wish_ok_i_want).performClick();
		RealExchangeActivity real = next(ok, RealExchangeActivity.class);

		real.findViewById(R.id.real_exchange_address_all).performClick();
		EditAddressActivity edit = next(real, EditAddressActivity.class);
		type(edit, R.id.ea_name, "张三");
		// Saving with a name but no province is refused with a province prompt.
		edit.findViewById(R.id.ea_give_friend).performClick();
		assertEquals("请选择收货人所在省份", dialogText());
		edit.findViewById(R.id.ea_address_all).performClick();
		// Province row 2 and city row 1 give 广东 and 深圳, which the summary joins with the street.
		shadowOf((ListView) edit.findViewById(R.id.ea_sheng_istview)).performItemClick(2);
		edit.findViewById(R.id.ea_address_con_city_all).performClick();
		shadowOf((ListView) edit.findViewById(R.id.ea_city_istview)).performItemClick(1);
		type(edit, R.id.ea_des_address, "科技路1号");
		type(edit, R.id.ea_phone, "13800138000");
		// Time choice 1 is stored on the server as 周末.
		edit.findViewById(R.id.ea_time_icon_all).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		edit.findViewById(R.id.ea_give_friend).performClick();
		returnTo(real, edit);
		assertEquals("广东深圳科技路1号", text(real, R.id.real_exchange_address_details_address));

		real.findViewById(R.id.real_exchange_ok).performClick();
		// The exchange asks for confirmation in a dialog before it is sent.
		ShadowDialog.getLatestDialog().findViewById(R.id.login_out_dialog_ok).performClick();
		// The latest dialog's text is polled until it changes to the success message.
		waitFor("the exchange", () -> dialogText().equals("兑换成功，我们会尽快为你配送"));
		JSONObject address = call("eopen/promotion/wishexchange/result", "user_id", me, "wish_id", wishId)
				.getJSONObject("data").getJSONObject("address_info");
		assertEquals("深圳", address.getString("city"));
		assertEquals("13800138000", address.getString("mobile"));
		assertEquals("周末", address.getString("user_shippedat"));

		// Opened again for an exchanged wish, the exchange screen shows the stored recipient, and
		// its enter button leads to delivery.
		RealExchangeActivity done = open(RealExchangeActivity.class, new Intent().putExtra("wish_id", wishId));
		waitFor("the exchange", () -> text(done, R.id.real_exchange_address_details_name).equals("张三"));
		done.findViewById(R.id.real_exchange_enter).performClick();
		WuLiuAvtivity delivery = next(done, WuLiuAvtivity.class);
		// Once the record loads, only the first status line is visible.
		waitFor("the delivery", () -> delivery.findViewById(R.id.wl_title_image_w_1).getVisibility() == View.VISIBLE);
		assertTrue(text(delivery, R.id.wl_title_image_w_1).startsWith("你的商品已兑换成功，正在出库中"));
		assertEquals(View.GONE, delivery.findViewById(R.id.wl_title_image_w_2).getVisibility());
	}

	@Test
	public void giftLinkIsClaimedAndExchanged() throws Exception {
		String giver = login("giver");
		// Promotion 4 with commodity 401 and two portions, whose two tickets the claimer gets.
		String wishId = reachedWish(giver, "4", "401", 2);
		// share_type W has the server return a claimable link; its p2p_id query parameter names
		// the gift.
		Uri link = Uri.parse(call("eopen/wishexchange/usep2p", "user_id", giver, "wish_id", wishId, "share_type", "W")
				.getJSONObject("data").getString("link"));
		String me = login("me");
		// Opened from the link as a view intent by a different user.
		FromWebShouDaoLiWuActivity gift = open(FromWebShouDaoLiWuActivity.class, new Intent(Intent.ACTION_VIEW, link));
		View claim = gift.findViewById(R.id.wish_ok_now_linqu);
		waitFor("the gift", () -> claim.getVisibility() == View.VISIBLE);
		assertEquals("双人下午茶", text(gift, R.id.wish_ok_product_title));

		claim.performClick();
		// The claim button hides once the server accepts the claim.
		waitFor("the claim", () -> claim.getVisibility() == View.GONE);
		gift.findViewById(R.id.wish_ok_i_want).performClick();
		RealExchangeActivity real = next(gift, RealExchangeActivity.class);
		// The claimer's tickets are looked up by p2p_id rather than by wish id.
		JSONArray tickets = call("eopen/promotion/wishexchange/result", "user_id", me, "p2p_id", link.getQueryParameter("p2p_id"))
				.getJSONObject("data").getJSONArray("tickets");
		assertEquals(2, tickets.length());
		assertEquals(tickets.getJSONObject(0).getString("ticket_password"), text(real, R.id.real_exchange_quan_word));
	}

	@Test
	public void giftIsGivenToAWeiboFriendWhoReceivesIt() throws Exception {
		String me = weiboLogin("wb-me");
		String wishId = reachedWish(me, "1", "101", 1);
		WishOKActivity ok = open(WishOKActivity.class, new Intent().putExtra("wish_id", wishId));
		waitFor("the wish", () -> text(ok, R.id.wish_ok_product_title).length() > 0);
		ok.findViewById(R.id.wish_ok_give_friend).performClick();
		GiveAvtivity give = next(ok, GiveAvtivity.class);
		// The price of one portion of commodity 101.
		assertEquals("￥128.0", text(give, R.id.give_price));

		give.findViewById(R.id.give_button).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.share_sina).performClick();
		GetFriendsAvtivity friends = next(give, GetFriendsAvtivity.class);
		ListView rows = (ListView) friends.findViewById(R.id.gf_listView);
		// The friend list loads from the server, so its adapter is polled; the second of its three
		// friends is picked.
		waitFor("the friends", () -> rows.getAdapter() != null);
		assertEquals(3, rows.getAdapter().getCount());
		shadowOf(rows).performItemClick(1);
		returnTo(give, friends);
		// The share goes to Weibo, and its text carries the gift link with this wish's id.
		waitFor("the share", () -> !UMSocialService.SHARED.isEmpty());
		BaseShareContent shared = UMSocialService.SHARED.get(0);
		assertEquals(SHARE_MEDIA.SINA, shared.getTargetPlatform());
		assertTrue(shared.getShareContent().contains("elbetor://gift?wish_id=" + wishId));

		// Read before the friend logs in, because each login replaces the stored name.
		String myName = UserInfo.getName(RuntimeEnvironment.getApplication());
		String friend = weiboLogin("wb9002");
		// As the friend, the first gift in their receive list is taken.
		String p2pId = call("eopen/promotion/listreceive", "user_id", friend).getJSONObject("data")
				.getJSONArray("list").getJSONObject(0).getString("id");
		// With both wish_id and p2p_id the screen opens as a received gift that shows the sender's
		// name.
		WishOKActivity got = open(WishOKActivity.class, new Intent().putExtra("wish_id", wishId).putExtra("p2p_id", p2pId));
		waitFor("the gift", () -> text(got, R.id.wish_ok_title).equals("收到礼物"));
		assertEquals(myName, text(got, R.id.wish_ok_jieshou_name));

		// handed back to me and given on, so two of my gifts of this wish have receivers
		call("eopen/wishexchange/usep2p", "user_id", friend, "p2p_id", p2pId, "fri_open_id", "wb-me", "fri_name", myName);
		// The gift handed back to wb-me heads wb-me's receive list and is then given on to wb9003.
		String handedBack = call("eopen/promotion/listreceive", "user_id", me).getJSONObject("data")
				.getJSONArray("list").getJSONObject(0).getString("id");
		call("eopen/wishexchange/usep2p", "user_id", me, "p2p_id", handedBack, "fri_open_id", "wb9003", "fri_name", "小明");
		// Signing in again as wb-me, so the receivers listed are the owner's.
		weiboLogin("wb-me");
		LinQuListAvtivity receivers = open(LinQuListAvtivity.class, new Intent().putExtra("wish_id", wishId));
		ListView list = (ListView) receivers.findViewById(R.id.lql_listview);
		waitFor("the receivers", () -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// The rows are built through the adapter's getView to read the names: the first gift's
		// receiver, then 小明.
		assertEquals("韩梅梅", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.lli_name)).getText().toString());
		assertEquals("小明", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.lli_name)).getText().toString());
	}

	@Test
	public void reachedWishOpensFromItsLinkAndItsReceiversShareWaitsForThem() throws Exception {
		String wishId = reachedWish(login("link-me"), "1", "101", 1);
		// Opened from the app's own wishok link instead of a wish_id extra.
		WishOKActivity ok = open(WishOKActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("elbetor://wishok?wish_id=" + wishId)));
		waitFor("the wish", () -> text(ok, R.id.wish_ok_product_title).equals("6寸水果蛋糕"));

		// The receivers screen is opened with no intent, so it has no wish id.
		LinQuListAvtivity receivers = open(LinQuListAvtivity.class, null);
		receivers.findViewById(R.id.lql_share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wx).performClick();
		// Nothing is shared, since the share waits for receivers that this screen does not have.
		assertTrue(UMSocialService.SHARED.isEmpty());
	}

	@Test
	public void giftIsGivenBySms() throws Exception {
		String wishId = reachedWish(login("sms-me"), "1", "101", 1);
		WishOKActivity ok = open(WishOKActivity.class, new Intent().putExtra("wish_id", wishId));
		waitFor("the wish", () -> text(ok, R.id.wish_ok_product_title).length() > 0);
		ok.findViewById(R.id.wish_ok_give_friend).performClick();
		GiveAvtivity give = next(ok, GiveAvtivity.class);
		give.findViewById(R.id.give_button).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.share_sms).performClick();
		waitFor("the share", () -> !UMSocialService.SHARED.isEmpty());
		// Choosing SMS shares straight away, with no friend picker in between.
		assertEquals(SHARE_MEDIA.SMS, UMSocialService.SHARED.get(0).getTargetPlatform());
	}

	/** A product wish of the owner's, reached by another user's paid give; its id. */
	private String reachedWish(String owner, String prom, String commodity, int num) throws Exception {
		// The num portions of the commodity set the wish's target_amount, which the sponsor then
		// pays in full.
		JSONObject wish = call("eopen/promotion/makewish", "user_id", owner, "promotion_id", prom,
				"commodity_id", commodity, "num", "" + num).getJSONObject("data");
		// A sponsor user is made per owner, so the paying user is never the owner.
		give(user("sponsor-" + owner), wish.getString("wish_id"), wish.getString("target_amount"));
		return wish.getString("wish_id");
	}

	/** Signs a Weibo user in and stores the user, as LoginActivity does. */
	private String weiboLogin(String openId) throws Exception {
		JSONObject user = signIn("X", openId);
		Context app = RuntimeEnvironment.getApplication();
		UserInfo.setUserId(app, user.getString("user_id"));
		// Besides the id and name that login stores, the Weibo open id is stored as well.
		UserInfo.setOpenId(app, openId);
		UserInfo.setName(app, user.getString("name"));
		return user.getString("user_id");
	}
}
