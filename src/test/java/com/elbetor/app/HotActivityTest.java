/*
 * Opens the wish square from Home and checks its rows. It then searches the square through the
 * keyboard's search action and opens a found wish's details.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

public class HotActivityTest extends ScreenServerTest {

	@Test
	public void listsTheWishSquareAndSearchesIt() throws Exception {
		wishes(user("hot-user"), "生日蛋糕", "一辆单车", "蛋糕模具");
		HomeActivity home = home(null);
		home.findViewById(R.id.home_hot_wish_all).performClick();
		HotActivity hot = next(home, HotActivity.class);
		ListView list = hot.findViewById(R.id.hot_istview);
		waitFor("the wish square", () -> count(list) == 3);
		// Rows come newest first: the last of the three wishes made is row 0 and the first is row
		// 2.
		assertEquals("蛋糕模具", row(list, 0, R.id.wish_item_left_top_title));
		assertEquals("生日蛋糕", row(list, 2, R.id.wish_item_left_top_title));

		EditText search = hot.findViewById(R.id.hot_search_con);
		search.setText("蛋糕");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		list.performItemClick(null, 0, 0); // a row of the square, tapped before the results arrive
		waitFor("the found wishes", () -> count(list) == 2);
		assertEquals("生日蛋糕", row(list, 1, R.id.wish_item_left_top_title));
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.wish_item_left_top_people).getVisibility());
		// Row 1 of the results is the first wish made, which arrives as wish_id 1.
		list.performItemClick(null, 1, 1);
		Intent details = shadowOf(hot).getNextStartedActivity();
		assertEquals(WishDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1", details.getStringExtra("wish_id"));
	}
}
