/*
 * Tests the notice screen reached from Home. Someone following two of the owner's wishes yields
 * two unread notices; one is deleted from its row. The server then holds a single notice, which
 * the read tab lists.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class NoticeActivityTest extends ScreenServerTest {

	@Test
	public void listsNoticesAndDeletesOne() throws Exception {
		// The owner's wishes 1 and 2 are followed by the second user, shown as 用户2.
		String owner = followedWishes();
		HomeActivity home = home(null);
		home.findViewById(R.id.home_back).performClick();
		home.findViewById(R.id.head_tongzhi).performClick();
		NoticeActivity notices = next(home, NoticeActivity.class);
		ListView list = notices.findViewById(R.id.notice_listview);
		waitFor("the unread notices", () -> count(list) == 2);
		assertEquals("用户2 关注了你的愿望「一辆单车」", row(list, 0, R.id.notice_item_title));
		// Newest first: 一辆单车, followed second, is row 0.
		assertEquals("用户2 关注了你的愿望「一本画册」", row(list, 1, R.id.notice_item_title));

		// Builds row 0 through the adapter and taps its delete button.
		list.getAdapter().getView(0, null, list).findViewById(R.id.notice_item_del).performClick();
		waitFor("the unread notices again", () -> notices.findViewById(R.id.notice_empty_all).getVisibility() == View.VISIBLE);
		// Asks the server directly: one notice with status 1 is left for the owner.
		assertEquals(1, call("eopen/notice/getallnotice", "user_id", owner, "status", "1").getJSONObject("data").getJSONArray("list").length());
		notices.findViewById(R.id.notice_yes_read).performClick();
		waitFor("the read notices", () -> count(list) == 1);
		// The remaining notice is the one for 一本画册, not the deleted one.
		assertEquals("用户2 关注了你的愿望「一本画册」", row(list, 0, R.id.notice_item_title));
	}
}
