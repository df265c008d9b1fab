package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.push.DetailConfig;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicsContentActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	/** Opens a topic as the lists do: by its category id, or by its item's id with "show". */
	private static TopicsContentActivity open(String id, String show) {
		// The blank activity exists only to start the topic. Its shadow keeps the intent
		// openDetails started, and the topic screen is built from that intent.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.openDetails(8, "聚焦全国两会", id, null, show, from);
		return Robolectric.buildActivity(TopicsContentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static ListView list(Activity activity) {
		// The list has header views, so its adapter is a HeaderViewListAdapter. rows() unwraps it
		// to count only the articles.
		return ((PullToRefreshListView) activity.findViewById(R.id.data_list)).getRefreshableView();
	}

	private static int rows(Activity activity) {
		return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void showsTheTopicHeaderAndItsArticlesPaged() throws Exception {
		TopicsContentActivity topic = open("1351", null);
		// Six articles come with the first page. Reaching the end brings a second page, and
		// rows(topic) becomes 7.
		TestServer.waitFor(() -> rows(topic) == 6);
		assertEquals("聚焦全国两会", ((TextView) topic.findViewById(R.id.top_title)).getText());
		ListView list = list(topic);
		assertEquals("全国两会召开在即，本网推出专题报道，聚焦江西代表委员的声音。",
				((TextView) list.findViewById(R.id.channel_list_desp)).getText());
		assertEquals("最新报道", ((TextView) list.findViewById(R.id.hot_list_item_area_name)).getText());
		// The photo set shows three of its images.
		View photoSet = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals(View.VISIBLE, photoSet.findViewById(R.id.imageView3).getVisibility());

		ListGestures.scrollToEnd((PullToRefreshListView) topic.findViewById(R.id.data_list));
		TestServer.waitFor(() -> rows(topic) == 7);
		assertEquals(View.VISIBLE, topic.findViewById(R.id.floatView).getVisibility());

		// The row built above is clicked directly. The intent it starts must open photo detail
		// with that item's contentid.
		photoSet.performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DetailConfig.PhotosDetail, next.getComponent().getClassName());
		assertEquals("1101", next.getStringExtra("contentid"));

		// Opened from its item (a push or a list item), the same topic.
		TopicsContentActivity byItem = open("1181", "show");
		TestServer.waitFor(() -> rows(byItem) == 6);
		assertEquals(1004, ((Meta) list(byItem).getAdapter().getItem(list(byItem).getHeaderViewsCount())).getId());
	}

	@Test
	public void aFailedPageIsAskedAgainAndKeepsThePagesShown() throws Exception {
		TopicsContentActivity topic = open("1351", null);
		PullToRefreshListView pull = topic.findViewById(R.id.data_list);
		TestServer.waitFor(() -> rows(topic) == 6);
		// After a failed page request, seeing the last row again still takes the list from 6 to 7
		// rows.
		ListGestures.failNextPage(pull);
		ListGestures.lastRowSeen(pull);
		TestServer.waitFor(() -> rows(topic) == 7);

		// The stored first page does not replace the pages shown when a later page fails.
		TestServer.waitFor(() -> !new ConfiguRation(RuntimeEnvironment.getApplication()).getShardString("1351", "").isEmpty());
		TopicsContentActivity paged = open("1351", null);
		TestServer.waitFor(() -> rows(paged) == 6);
		ListGestures.scrollToEnd((PullToRefreshListView) paged.findViewById(R.id.data_list));
		TestServer.waitFor(() -> rows(paged) == 7);
		ListGestures.failNextPage((PullToRefreshListView) paged.findViewById(R.id.data_list));
		// Right after the page fails, the count stays at 7, so the stored first page did not
		// replace the rows already shown.
		assertEquals(7, rows(paged));
	}

	@Test
	public void theLastRowAsksNoPageWhileOneIsOut() throws Exception {
		TopicsContentActivity topic = open("1351", null);
		PullToRefreshListView pull = topic.findViewById(R.id.data_list);
		TestServer.waitFor(() -> rows(topic) == 6);
		// The recorder is set up after the first page has loaded, so it holds only later
		// special/content calls for topic 1351. It lists their page parameters in the order they
		// reached the server.
		List<String> asked = TestServer.pagesAsked("special", "content", "id", "1351");
		ListGestures.lastRowSeen(pull);
		// The second signal comes while page 2 is still out and must not ask for it again. The
		// list therefore ends as ["2", "1"], not ["2", "2", "1"].
		ListGestures.lastRowSeen(pull);
		TestServer.waitFor(() -> rows(topic) == 7);
		// A refresh after it: every page asked so far has reached the server before page 1.
		ListGestures.pullDown(pull);
		TestServer.waitFor(() -> asked.contains("1"));
		assertEquals(Arrays.asList("2", "1"), asked);
	}

	@Test
	public void unknownTopicClosesAndAFailedRequestShowsTheStoredOne() throws Exception {
		TopicsContentActivity unknown = open("999", null);
		// An unknown topic id makes the screen show a failure toast and finish itself.
		TestServer.waitFor(() -> unknown.isFinishing());
		assertEquals("获取内容失败", ShadowToast.getTextOfLatestToast());

		// Loading the topic once, while the server answers, stores it. Every call then fails with
		// 503.
		open("1351", null);
		TestServer.waitFor(() -> !new ConfiguRation(RuntimeEnvironment.getApplication()).getShardString("1351", "").isEmpty());
		TestServer.failEveryCall();
		try {
			TopicsContentActivity offline = open("1351", null);
			TestServer.waitFor(() -> rows(offline) == 6);
			// With every request failing, the stored topic still fills 6 rows and the screen stays
			// open.
			assertFalse(offline.isFinishing());
		} finally {
			TestServer.start();
		}
	}
}
