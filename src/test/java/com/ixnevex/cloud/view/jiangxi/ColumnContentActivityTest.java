/*
 * Opens ColumnContentActivity with a column id and title as extras and checks the programme list
 * it loads: paging, a tap on a programme, a failed page, an unknown column, and the fallback to
 * the copy stored in ConfiguRation under the column id. rows counts adapter rows without the
 * list's header, which holds the column description; each row holds two programmes.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.push.DetailConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColumnContentActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	private ColumnContentActivity open(String cid) {
		return Robolectric.buildActivity(ColumnContentActivity.class,
				new Intent().putExtra("cid", cid).putExtra("title", "江西新闻联播")).setup().get();
	}

	private static ListView list(ColumnContentActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.data_list)).getRefreshableView();
	}

	private static int rows(ColumnContentActivity activity) {
		return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void listsProgrammesTwoARowPagedAndOpensOne() throws Exception {
		ColumnContentActivity activity = open("1301");
		// Four rows come on the first page; reaching the end adds one more row.
		TestServer.waitFor(() -> rows(activity) == 4);
		assertEquals("江西新闻联播", ((TextView) activity.findViewById(R.id.top_title)).getText());
		TextView desp = list(activity).findViewById(R.id.channel_list_desp);
		assertTrue(desp.getText().toString().startsWith("每晚七点"));

		ListGestures.scrollToEnd((PullToRefreshListView) activity.findViewById(R.id.data_list));
		TestServer.waitFor(() -> rows(activity) == 5);

		ListView list = list(activity);
		// Position getHeaderViewsCount() is the first programme row; its vs_two_inflated cell
		// opens programme 1502.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.vs_two_inflated).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DetailConfig.VideoDetail, next.getComponent().getClassName());
		assertEquals("1502", next.getStringExtra("contentid"));
		// A programme opened from the list carries no historyTime extra.
		assertFalse(next.hasExtra("historyTime"));
	}

	@Test
	public void aFailedPageKeepsThePagesShown() throws Exception {
		ColumnContentActivity activity = open("1301");
		PullToRefreshListView pull = activity.findViewById(R.id.data_list);
		TestServer.waitFor(() -> rows(activity) == 4);
		ListGestures.scrollToEnd(pull);
		TestServer.waitFor(() -> rows(activity) == 5);
		ConfiguRation config = new ConfiguRation(RuntimeEnvironment.getApplication());
		// Waits until the column's content is stored under its id "1301" before breaking the next
		// page.
		TestServer.waitFor(() -> config.getShardString("1301", null) != null);

		ListGestures.failNextPage(pull);
		// The failed page leaves the five rows already shown in place.
		assertEquals(5, rows(activity));
	}

	@Test
	public void unknownColumnTellsAndCloses() throws Exception {
		// The server knows no column 9999, so the activity toasts and finishes.
		ColumnContentActivity activity = open("9999");
		TestServer.waitFor(() -> activity.isFinishing());
		assertEquals("获取内容失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedRequestShowsTheStoredPage() throws Exception {
		ConfiguRation config = new ConfiguRation(RuntimeEnvironment.getApplication());
		// The first open fills the stored copy; the second, with every call failing, shows its
		// four rows instead of closing.
		open("1301");
		TestServer.waitFor(() -> config.getShardString("1301", null) != null);

		TestServer.failEveryCall();
		try {
			ColumnContentActivity offline = open("1301");
			TestServer.waitFor(() -> rows(offline) == 4);
			assertFalse(offline.isFinishing());
		} finally {
			TestServer.start();
		}
	}
}
