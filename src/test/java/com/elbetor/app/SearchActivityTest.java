/*
 * Drives the search screen, opened from Home's enter button, against the stub server. A term
 * submitted with the keyboard's search action fills the results list, and each submitted term is
 * kept as history that a later visit lists and can rerun. A blank term is refused with a dialog
 * and stores nothing. Destroying the screen during a search closes its loading dialog. openSearch
 * seeds wishes and builds Home once per test, then opens a fresh search screen from that same Home
 * on every call, so a second visit sees the first visit's history.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.elbetor.app.db.SearchReCodeDBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SearchActivityTest extends ScreenServerTest {

	/**
	 * Null at the start of each test, since JUnit makes a new instance per test method; openSearch
	 * fills it on first use.
	 */
	private HomeActivity home;

	private SearchActivity openSearch() throws Exception {
		if (home == null) {
			// Two titles contain 蛋糕 and one contains 单车, which gives the result counts of 2 and 1
			// below.
			wishes(user("search-user"), "生日蛋糕", "一辆单车", "蛋糕模具");
			home = home(null);
		}
		home.findViewById(R.id.home_enter).performClick();
		return next(home, SearchActivity.class);
	}

	private static void search(SearchActivity screen, String term) {
		EditText box = screen.findViewById(R.id.search_search_con);
		box.setText(term);
		// Submits through the editor action, as the soft keyboard's search key does, so no button
		// is involved.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void searchesAndKeepsTheTermsAsHistory() throws Exception {
		SearchActivity first = openSearch();
		assertEquals(View.VISIBLE, first.findViewById(R.id.search_search_tip).getVisibility());
		ListView found = first.findViewById(R.id.search_istview);
		search(first, "蛋糕");
		// Polled because the request answers on a background thread; the results come in the
		// reverse of the order the wishes were made.
		waitFor("the found wishes", () -> count(found) == 2);
		assertEquals("蛋糕模具", row(found, 0, R.id.wish_item_left_top_title));
		assertEquals("生日蛋糕", row(found, 1, R.id.wish_item_left_top_title));
		search(first, "单车");
		waitFor("the second search", () -> count(found) == 1);

		SearchActivity again = openSearch();
		ListView history = again.findViewById(R.id.search_recode_listview);
		// History lists the terms in the order they were searched.
		assertEquals(2, count(history));
		assertEquals("蛋糕", row(history, 0, R.id.recomment_feilei_title));
		assertEquals("单车", row(history, 1, R.id.recomment_feilei_title));
		// Tapping the first history row reruns 蛋糕, which brings back two results and hides the
		// history list.
		history.performItemClick(null, 0, 0);
		ListView results = again.findViewById(R.id.search_istview);
		waitFor("the history's search", () -> count(results) == 2);
		assertEquals(View.GONE, history.getVisibility());
	}

	@Test
	public void refusesAnEmptyTerm() throws Exception {
		SearchActivity screen = openSearch();
		search(screen, "  ");
		assertEquals("搜索内容不能为空", dialogText());
		// A fresh helper reads the stored history, which must still hold nothing.
		assertEquals(0, new SearchReCodeDBHelper(screen).getRecord().size());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.search_search_tip).getVisibility());
	}

	@Test
	public void leavingWhileASearchRunsClosesItsLoadingDialog() throws Exception {
		// Built directly so the test holds the controller that drives the screen's lifecycle.
		ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
		search(screen.get(), "蛋糕");
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		screen.pause().stop().destroy();
		assertFalse(loading.isShowing());
	}
}
