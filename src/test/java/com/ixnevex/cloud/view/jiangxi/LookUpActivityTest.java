/*
 * Drives the search screen against the server that TestServer.start() brings up before each test.
 * Each search types a keyword, clicks the search button, then waits until the joined titles in the
 * SearchAdapter differ from what was shown before. A search therefore has to change the visible
 * results, or the wait never ends. The tests cover the empty-keyword toast, the keyword marked in
 * a result title, opening a result, the stored history across a restart, loading more rows from
 * the footer, and a failed load that keeps the rows already shown.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.cloud.view.jiangxi.adapter.SearchAdapter;
import com.ixnevex.cloud.view.model.SearchData;
import com.ixnevex.cloud.view.model.SearchHistory;
import com.ixnevex.cloud.view.push.DetailConfig;
import com.ixnevex.cloud.view.utils.Utils;
import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LookUpActivityTest {
	/**
	 * Reassigned when a test finishes the screen and builds a new one, so helpers always read the
	 * current instance.
	 */
	private LookUpActivity screen;
	private XRefreashListView results;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// setup() runs create, start and resume, so the views can be looked up right after.
		screen = Robolectric.buildActivity(LookUpActivity.class).setup().get();
		results = screen.findViewById(R.id.sp_list);
	}

	private SearchAdapter adapter() {
		// The list wraps its adapter in a HeaderViewListAdapter because it has header or footer
		// views, so the SearchAdapter is reached through getWrappedAdapter().
		return (SearchAdapter) ((HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter();
	}

	private List<SearchData> search(String keyword) throws Exception {
		((EditText) screen.findViewById(R.id.input_search_keyword)).setText(keyword);
		screen.findViewById(R.id.btnDoSearch).performClick();
		return waitForChange();
	}

	/** Waits for the server's answer to change the results shown. */
	private List<SearchData> waitForChange() throws Exception {
		// The snapshot is taken before the server's answer can arrive; comparing joined titles
		// detects a change even when the row count stays the same.
		final String before = titles(adapter().getShowData());
		TestServer.waitFor(() -> !titles(adapter().getShowData()).equals(before));
		return adapter().getShowData();
	}

	/**
	 * Joins each title followed by '|', so titles "a" and "b" give "a|b|" and an empty list gives
	 * "".
	 */
	private static String titles(List<SearchData> data) {
		StringBuilder text = new StringBuilder();
		for (SearchData item : data) {
			text.append(item.getTitle()).append('|');
		}
		return text.toString();
	}

	@Test
	public void searchMarksTheKeywordKeepsTheHistoryAndOpensAResult() throws Exception {
		// The field is still empty here, so the click yields only the toast and no request.
		screen.findViewById(R.id.btnDoSearch).performClick();
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());

		List<SearchData> found = search("鄱阳湖");
		assertEquals(View.VISIBLE, results.getVisibility());
		// A null convertView makes the adapter build a fresh row, so its title span can be read.
		View row = adapter().getView(0, null, results);
		Spanned title = (Spanned) ((TextView) row.findViewById(R.id.item_title)).getText();
		ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
		assertEquals("鄱阳湖", title.subSequence(title.getSpanStart(marks[0]), title.getSpanEnd(marks[0])).toString());
		// 0xFFFF0000 is fully opaque red in ARGB.
		assertEquals(0xFFFF0000, marks[0].getForegroundColor());

		row.performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		// The numeric id is turned into a String with + "" because the extra is read as a string.
		assertEquals(found.get(0).getId() + "", opened.getStringExtra("contentid"));
		// Type "2" is expected to open the photos screen and any other type the news screen.
		assertEquals(found.get(0).getType().equals("2") ? DetailConfig.PhotosDetail : DetailConfig.NewsDetail,
				opened.getComponent().getClassName());

		// the history is kept; a tap on it searches again, the clear button empties it
		screen.finish();
		// A new instance shows the history only if it was persisted, not just held by the earlier
		// screen.
		screen = Robolectric.buildActivity(LookUpActivity.class).setup().get();
		results = screen.findViewById(R.id.sp_list);
		ListView history = screen.findViewById(R.id.sp_search_list);
		assertEquals("鄱阳湖", ((SearchHistory) history.getAdapter().getItem(0)).getTitle());
		history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
		// Equal joined titles show that tapping the history entry reran the same search.
		assertEquals(titles(found), titles(waitForChange()));
		screen.findViewById(R.id.clearnHistory).performClick();
		assertEquals(0, history.getAdapter().getCount());
		// The database is queried directly to prove the clear removed the stored rows as well as
		// the adapter's items.
		DbUtils db = Utils.createDataBase(screen);
		assertEquals(0, db.findAll(SearchHistory.class).size());
		db.close();
	}

	@Test
	public void aNewKeywordAfterLoadingMoreStartsAgainAtTheFirstPage() throws Exception {
		assertEquals(10, search("南昌").size());
		// The last adapter position is the footer row, which loads the next page when clicked.
		View footer = results.getAdapter().getView(results.getAdapter().getCount() - 1, null, results);
		footer.performClick();
		assertTrue(waitForChange().size() > 10);

		List<SearchData> found = search("鄱阳湖");
		// Fewer than ten results, all of them matching, show that the earlier loaded pages were
		// not appended to the new keyword's results.
		assertTrue(found.size() > 0 && found.size() < 10);
		for (SearchData item : found) {
			assertTrue(item.getTitle().contains("鄱阳湖") || item.getSummary().contains("鄱阳湖"));
		}
	}

	@Test
	public void aFailedLoadMoreKeepsTheResultsAndIsAskedAgain() throws Exception {
		String shown = titles(search("南昌"));
		TextView footer = (TextView) results.getAdapter().getView(results.getAdapter().getCount() - 1, null, results);
		// From here every server call fails until TestServer.start() in the finally block restores
		// normal answers for the rest of the test.
		TestServer.failEveryCall();
		try {
			footer.performClick();
			// The footer's label returning to "查看更多" marks the end of the failed attempt.
			TestServer.waitFor(() -> footer.getText().toString().equals("查看更多"));
		} finally {
			TestServer.start();
		}
		assertEquals(shown, titles(adapter().getShowData()));
		footer.performClick();
		// Fourteen is the first ten rows plus four from the retried page, so nothing was lost or
		// duplicated.
		assertEquals(14, waitForChange().size());
	}
}
