/*
 * Opens MainActivity, taps a bottom tab and finds its fragment by tag ("tab2" for columns, "tab3"
 * for films), then checks what the fragment loads: a paged grid of TV columns, and a film tab with
 * banner, type bar and paged timeline. Paging, pull-to-refresh and failed pages are driven through
 * ListGestures, and TestServer.waitFor polls until adapter counts reach the expected sizes. Taps
 * are checked through the intent the application was asked to start, read by started. One test
 * waits for the film tab's cache in ConfiguRation, then makes every call fail to show the tab
 * falls back to it.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.jiangxi.movie.VideoDetailActivity;
import com.ixnevex.cloud.view.jiangxi.movie.banner.YodImageBanner;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.push.DetailConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's third tab (TV columns) and fourth tab (films on demand). */
@RunWith(RobolectricTestRunner.class)
public class ColumnAndMovieTabsTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	/**
	 * Idling the main looper lets the fragment transaction started by the tap commit; without it
	 * findFragmentByTag could return null and getView would throw.
	 */
	private static View openTab(int tabId, String tag) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(tabId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag(tag);
		return tab.getView();
	}

	/** The screen that the last tap started, checked to be of the class. */
	static Intent started(String className) {
		// Pops the next started intent from the application, so each call consumes one; if nothing
		// was started the intent is null and the next line throws. FilmDetailAndThemeTest reuses
		// it.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(className, intent.getComponent().getClassName());
		return intent;
	}

	private static ListAdapter films(ListView list) {
		// The list carries header or footer views, so its adapter is a HeaderViewListAdapter;
		// unwrapping gives counts and positions of films only.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void columnTabPagesTheTvColumnsAndOpensAColumn() throws Exception {
		View root = openTab(R.id.tab_column, "tab2");
		PullToRefreshGridView pull = root.findViewById(R.id.pull_refresh_grid);
		HeaderGridView grid = pull.getRefreshableView();
		// The first page holds 10 columns; reaching the end asks for the next page, which adds 4
		// for 14 in all.
		TestServer.waitFor(() -> grid.getCount() == 10);
		assertEquals(View.GONE, root.findViewById(R.id.loading_re).getVisibility());

		ListGestures.scrollToEnd(pull);
		TestServer.waitFor(() -> grid.getCount() == 14);

		// Scrolling back to the top and idling lays out the first cell again so getChildAt(0) is
		// the first column.
		grid.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		View first = grid.getChildAt(0);
		assertEquals("江西新闻联播", text(first, R.id.column_title));
		first.performClick();
		// The column screen receives cid and title as string extras.
		Intent column = started(DetailConfig.ColumnDetail);
		assertEquals("1301", column.getStringExtra("cid"));
		assertEquals("江西新闻联播", column.getStringExtra("title"));
	}

	@Test
	public void columnTabAsksAgainForAPageThatFailed() throws Exception {
		View root = openTab(R.id.tab_column, "tab2");
		PullToRefreshGridView pull = root.findViewById(R.id.pull_refresh_grid);
		TestServer.waitFor(() -> pull.getRefreshableView().getCount() == 10);
		// The failed page must be asked for again: the count ends at 14, as with no failure, so
		// its columns are neither lost nor added twice.
		ListGestures.pageFailsThenComes(pull, () -> pull.getRefreshableView().getCount() > 10);
		assertEquals(14, pull.getRefreshableView().getCount());
	}

	@Test
	public void movieTabShowsBannerTypesAndFirstTypeTimeline() throws Exception {
		View root = openTab(R.id.tab_movie, "tab3");
		ListView list = ((PullToRefreshListView) root.findViewById(R.id.movieMainlistView)).getRefreshableView();
		LinearLayout types = root.findViewById(R.id.movieMainTypeLayout);
		// Types and timeline arrive by separate asynchronous loads, so both are awaited together.
		TestServer.waitFor(() -> types.getChildCount() == 4 && films(list).getCount() == 10);
		assertEquals("最新", text(types.getChildAt(0), R.id.movieMainTypeName));
		// The overline marks the selected type; here the first one.
		assertEquals(View.VISIBLE, types.getChildAt(0).findViewById(R.id.movieMainTypeOverLine).getVisibility());

		// A null convertView builds a fresh row for the first film.
		View row = films(list).getView(0, null, list);
		// The online date is prefixed with 最新上线 and two spaces, and the length gets 分钟 appended.
		assertEquals("最新上线  2016-06-18", text(row, R.id.movieTime_online));
		assertEquals("江岸往事", text(row, R.id.movieTime_cnName));
		assertEquals("Riverside Days", text(row, R.id.movieTime_enName));
		assertEquals("2015", text(row, R.id.movieTime_year));
		assertEquals("112分钟", text(row, R.id.movieTime_mvTime));

		YodImageBanner banner = root.findViewById(R.id.banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
		Intent detail = started(VideoDetailActivity.class.getName());
		assertEquals("5004", detail.getStringExtra("mvId"));
		assertEquals("追风少年", detail.getStringExtra("cnName"));
	}

	@Test
	public void aFilmRowShownAgainForAFilmWithoutItsParamsKeepsNoneOfTheLastOnes() throws Exception {
		View root = openTab(R.id.tab_movie, "tab3");
		PullToRefreshListView pull = root.findViewById(R.id.movieMainlistView);
		ListView list = pull.getRefreshableView();
		TestServer.waitFor(() -> films(list).getCount() == 10);
		ListGestures.scrollToEnd(pull);
		TestServer.waitFor(() -> films(list).getCount() == 13);
		// Row 0 is built fresh, then handed back as convertView for position 12, a film from page
		// two without English name, year or length; those texts must come back empty, not carried
		// over from row 0.
		View row = films(list).getView(0, null, list);
		films(list).getView(12, row, list);
		assertEquals("鄱阳湖候鸟", text(row, R.id.movieTime_cnName));
		for (int id : new int[] { R.id.movieTime_enName, R.id.movieTime_year, R.id.movieTime_mvTime }) {
			assertEquals("", text(row, id));
		}
	}

	@Test
	public void pagingEndsWithToastATypeReloadsAndAPullGoesBackHome() throws Exception {
		View root = openTab(R.id.tab_movie, "tab3");
		PullToRefreshListView pull = root.findViewById(R.id.movieMainlistView);
		ListView list = pull.getRefreshableView();
		LinearLayout types = root.findViewById(R.id.movieMainTypeLayout);
		TestServer.waitFor(() -> films(list).getCount() == 10);

		// The second page adds 3 for 13; a third scroll finds nothing more, shows a toast and
		// leaves 13.
		ListGestures.scrollToEnd(pull);
		TestServer.waitFor(() -> films(list).getCount() == 13);
		ListGestures.scrollToEnd(pull);
		TestServer.waitFor(() -> "已无更多内容".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, films(list).getCount());

		// Tapping the second type replaces the timeline with that type's four films and moves the
		// overline to it.
		types.getChildAt(1).performClick();
		TestServer.waitFor(() -> films(list).getCount() == 4);
		assertEquals("赣江夜航", ((Meta) films(list).getItem(0)).getTitle());
		assertEquals(View.INVISIBLE, types.getChildAt(0).findViewById(R.id.movieMainTypeOverLine).getVisibility());
		assertEquals(View.VISIBLE, types.getChildAt(1).findViewById(R.id.movieMainTypeOverLine).getVisibility());

		// A pull reloads the home: the type bar anew, its first type picked.
		ListGestures.pullDown(pull);
		TestServer.waitFor(() -> films(list).getCount() == 10);
		assertEquals("江岸往事", ((Meta) films(list).getItem(0)).getTitle());
		assertEquals(View.VISIBLE, types.getChildAt(0).findViewById(R.id.movieMainTypeOverLine).getVisibility());
	}

	@Test
	public void movieTabAsksAgainForAPageThatFailed() throws Exception {
		View root = openTab(R.id.tab_movie, "tab3");
		PullToRefreshListView pull = root.findViewById(R.id.movieMainlistView);
		ListView list = pull.getRefreshableView();
		TestServer.waitFor(() -> films(list).getCount() == 10);
		// As in the column tab, a retried page brings the count to 13, the same as a normal second
		// page.
		ListGestures.pageFailsThenComes(pull, () -> films(list).getCount() > 10);
		assertEquals(13, films(list).getCount());
	}

	@Test
	public void aTypeTappedWhileAPageIsOutLoadsThatType() throws Exception {
		View root = openTab(R.id.tab_movie, "tab3");
		PullToRefreshListView pull = root.findViewById(R.id.movieMainlistView);
		ListView list = pull.getRefreshableView();
		LinearLayout types = root.findViewById(R.id.movieMainTypeLayout);
		TestServer.waitFor(() -> films(list).getCount() == 10);
		// The last row being seen sends a next-page request that is still out when the type is
		// tapped; the list must end as exactly the tapped type's four films.
		ListGestures.lastRowSeen(pull);
		types.getChildAt(1).performClick();
		TestServer.waitFor(() -> films(list).getCount() == 4);
		assertEquals("赣江夜航", ((Meta) films(list).getItem(0)).getTitle());
	}

	@Test
	public void movieTabFallsBackToTheCachedHomeAndTypeWhenTheServerFails() throws Exception {
		View online = openTab(R.id.tab_movie, "tab3");
		ListView onlineList = ((PullToRefreshListView) online.findViewById(R.id.movieMainlistView)).getRefreshableView();
		TestServer.waitFor(() -> films(onlineList).getCount() == 10);
		// The tab stores its responses under MoviesFragment1259 and MoviesFragment1260; waiting
		// for both ensures the cache is filled before calls start failing.
		ConfiguRation config = new ConfiguRation(RuntimeEnvironment.getApplication());
		TestServer.waitFor(() -> !config.getShardString("MoviesFragment1259", "").isEmpty()
				&& !config.getShardString("MoviesFragment1260", "").isEmpty());

		// The finally block restarts the server even if an assertion below fails.
		TestServer.failEveryCall();
		try {
			View root = openTab(R.id.tab_movie, "tab3");
			ListView list = ((PullToRefreshListView) root.findViewById(R.id.movieMainlistView)).getRefreshableView();
			LinearLayout types = root.findViewById(R.id.movieMainTypeLayout);
			// With every call failing, the four types, ten films and banner can only come from the
			// cache.
			TestServer.waitFor(() -> types.getChildCount() == 4 && films(list).getCount() == 10);
			assertTrue(root.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
			assertEquals("江岸往事", ((Meta) films(list).getItem(0)).getTitle());
		} finally {
			TestServer.start();
		}
	}
}
