/*
 * Opens the category list screen with navigate id "2001" and a title, then checks the title bar,
 * AppConfig.nid, the banner pages, paging on scroll, opening a row, and the fallback to data
 * stored under the key "2001". rows reaches the ListDataAdapter inside the pull-to-refresh list's
 * header adapter. Each block that makes the server fail sits in try/finally, so TestServer.start()
 * restores normal answers even when an assertion fails.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.banner.SimpleImageBanner;
import com.ixnevex.cloud.view.exception.AppConfig;
import com.ixnevex.cloud.view.jiangxi.adapter.ListDataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigateListActivityTest {

	private NavigateListActivity open() {
		// These two extras are what the screen reads: the category id and the title shown in the
		// top bar.
		Intent intent = new Intent().putExtra("navigate", "2001").putExtra("title", "江西要闻");
		return Robolectric.buildActivity(NavigateListActivity.class, intent).setup().get();
	}

	private static ListDataAdapter rows(NavigateListActivity screen) {
		PullToRefreshListView list = screen.findViewById(R.id.sp_list);
		return (ListDataAdapter) ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	@Test
	public void navigateListShowsItsBannerAndPagesAndItsCacheWhenOffline() throws Exception {
		TestServer.start();
		NavigateListActivity screen = open();
		ListDataAdapter rows = rows(screen);
		// The first page holds eight items.
		TestServer.waitFor(() -> rows.getShowData().size() == 8);
		assertEquals("江西要闻", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
		assertEquals(2001, AppConfig.nid);
		SimpleImageBanner banner = screen.findViewById(R.id.banner);
		// The banner's first child is its ViewPager; two pages are expected.
		assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

		PullToRefreshListView list = screen.findViewById(R.id.sp_list);
		// onScroll with first visible 2 and 3 visible out of 5 total reaches the last item (2 + 3
		// = 5), which loads the next page and takes the data from 8 to 10 items.
		list.onScroll(list.getRefreshableView(), 2, 3, 5);
		TestServer.waitFor(() -> rows.getShowData().size() == 10);
		// Adapter row 4 is expected to show data item 8 through its inflated stub view.
		rows.getView(4, null, list.getRefreshableView()).findViewById(R.id.vs_one_inflated).performClick();
		assertEquals(rows.getShowData().get(8).getId() + "",
				shadowOf(screen).getNextStartedActivity().getStringExtra("contentid"));

		ConfiguRation config = new ConfiguRation(screen);
		// The wait ensures the first page is stored under "2001" before the server is cut off;
		// otherwise the offline screen would have nothing to show.
		TestServer.waitFor(() -> !config.getShardString("2001", "").isEmpty());
		TestServer.failEveryCall();
		try {
			ListDataAdapter offline = rows(open());
			// A fresh screen with every call failing still shows the eight stored items.
			TestServer.waitFor(() -> offline.getShowData().size() == 8);
		} finally {
			TestServer.start();
		}
	}

	@Test
	public void aFailedPageIsAskedAgainAndKeepsThePagesShown() throws Exception {
		TestServer.start();
		NavigateListActivity screen = open();
		PullToRefreshListView list = screen.findViewById(R.id.sp_list);
		TestServer.waitFor(() -> rows(screen).getShowData().size() == 8);
		ListGestures.failNextPage(list);
		ListGestures.lastRowSeen(list);
		// Reaching ten items after a failed attempt shows that the page was requested again.
		TestServer.waitFor(() -> rows(screen).getShowData().size() == 10);

		// The stored first page does not replace the pages shown when a later page fails.
		TestServer.waitFor(() -> !new ConfiguRation(screen).getShardString("2001", "").isEmpty());
		NavigateListActivity paged = open();
		TestServer.waitFor(() -> rows(paged).getShowData().size() == 8);
		ListGestures.lastRowSeen((PullToRefreshListView) paged.findViewById(R.id.sp_list));
		TestServer.waitFor(() -> rows(paged).getShowData().size() == 10);
		ListGestures.failNextPage((PullToRefreshListView) paged.findViewById(R.id.sp_list));
		// After the second failure the ten shown items stay, and the stored eight do not replace
		// them.
		assertEquals(10, rows(paged).getShowData().size());
	}
}
