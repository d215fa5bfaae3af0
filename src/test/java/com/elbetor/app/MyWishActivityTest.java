/*
 * Tests paging through the signed-in user's wishes and the wishes they follow. It then follows a
 * giver from a wish's details to the giver's own wish page. A second test opens a friend's page
 * while signed out and checks that the mine tab sends to login. Screens are reached by tapping,
 * and each started screen is opened with `next`.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elbetor.app.other.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyWishActivityTest extends ScreenServerTest {

	@Test
	public void listsMyWishesByPagesTheFollowedOnesAndAGiversWishes() throws Exception {
		String friend = login("friend");
		String me = login("me");
		for (int i = 1; i <= 12; i++) {
			// Twelve wishes exceed the first page of 10, so the list must load a second page.
			wish(me, "愿望" + i, "30");
		}
		for (String title : new String[] { "滑板", "吉他" }) {
			call("eopen/wish/focusonwish", "user_id", me, "wish_id", wish(friend, title, "30"), "focus_flag", "1");
		}
		// Wish ids run in creation order: me's twelve are 1 to 12, friend's are 13 and 14. So
		// friend sponsors 愿望12.
		give(friend, "12", "5");

		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.mine_my_wish).performClick();
		MyWishActivity mywish = next(mine, MyWishActivity.class);
		ListView wishes = mywish.findViewById(R.id.mywishListview);
		waitFor("a page of my wishes", () -> count(wishes) == 10);
		assertEquals("12个愿望", text(mywish, R.id.my_wish_count));
		// Newest first, so the last wish made, 愿望12, heads the list.
		assertEquals("愿望12", mywish.list.get(0).title);
		assertEquals("刚刚", row(wishes, 0, R.id.wish_item_left_top_time));
		// Selecting the last row of the first page loads the remaining two.
		wishes.setSelection(9);
		waitFor("the next page", () -> count(wishes) == 12);
		assertEquals("愿望1", mywish.list.get(11).title);

		mywish.findViewById(R.id.mywish_my_shouc).performClick();
		MyCollectionActivity followed = next(mywish, MyCollectionActivity.class);
		ListView followedList = followed.findViewById(R.id.my_collection_listview);
		waitFor("the followed wishes", () -> count(followedList) == 2);
		// Followed wishes also go newest first: 吉他 was made after 滑板.
		assertEquals("吉他", row(followedList, 0, R.id.wish_item_left_top_title));
		assertEquals("滑板", row(followedList, 1, R.id.wish_item_left_top_title));
		assertEquals("刚刚", row(followedList, 1, R.id.wish_item_left_top_time));

		wishes.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 is 愿望12, the one wish with a giver, so its details list exactly one sponsor.
		wishes.performItemClick(wishes.getChildAt(0), 0, 0);
		WishDetailsActivity details = next(mywish, WishDetailsActivity.class);
		ListView givers = details.findViewById(R.id.wish_details_user_listview);
		waitFor("the givers", () -> count(givers) == 1);
		givers.getChildAt(0).findViewById(R.id.sponsor_item_image).performClick();
		FriendDetailsAvtivity friendPage = next(details, FriendDetailsAvtivity.class);
		ListView friendWishes = friendPage.findViewById(R.id.fdListview);
		waitFor("the friend's wishes", () -> count(friendWishes) == 2);
		// friend signed in first and is shown as 用户1.
		assertEquals("用户1", text(friendPage, R.id.fd_name));
		assertEquals("2个愿望", text(friendPage, R.id.fd_count));
		assertEquals("吉他", row(friendWishes, 0, R.id.wish_item_left_top_title));
	}

	@Test
	public void notLoggedInTheMineTabOfAFriendsPageOpensLogin() throws Exception {
		String friend = login("friend");
		wish(friend, "滑板", "30");
		wish(friend, "吉他", "30");
		// Wishes are made while signed in, then the stored user is cleared, so the page loads for
		// a signed-out visitor.
		UserInfo.clearUserInfo(RuntimeEnvironment.getApplication());
		FriendDetailsAvtivity page = Robolectric.buildActivity(FriendDetailsAvtivity.class,
				new Intent().putExtra("userId", friend).putExtra("name", "用户1")).setup().get();
		ListView list = page.findViewById(R.id.fdListview);
		waitFor("the friend's wishes", () -> count(list) == 2);
		page.findViewById(R.id.mine).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
