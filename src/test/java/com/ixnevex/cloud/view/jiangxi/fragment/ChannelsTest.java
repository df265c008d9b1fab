/*
 * Tests each channel page of the news tab as MainActivity builds it, through NewsTab, which stores
 * the channel rows and opens the main screen. The hot channel, catid 1200, is checked by turning
 * each block of its parentLine layout into a short label with describe. Those checks cover layout
 * by widget type, what taps open, the cached copy shown offline, and a reload that fails. The
 * plain (1201), topic (1202) and local (1203) channels are checked for banners, paging, asking
 * again for a failed page, what a tap opens, weather, and switching city. The helpers at the end
 * read text, the wrapped list adapter, the banner size and the stored cities.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.banner.SimpleImageBanner;
import com.ixnevex.cloud.view.jiangxi.ListGestures;
import com.ixnevex.cloud.view.jiangxi.NavigateListActivity;
import com.ixnevex.cloud.view.jiangxi.ProvinceList;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.TestServer;
import com.ixnevex.cloud.view.jiangxi.adapter.ListDataAdapter;
import com.ixnevex.cloud.view.model.arrt.City;
import com.ixnevex.cloud.view.push.DetailConfig;
import com.ixnevex.cloud.view.utils.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.server.CmsServer;

/** The channel pages of the news tab, each as the main screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

	@Test
	public void hotChannelLaysOutItsBlocksByWidgetAndShowsTheCacheWhenOffline() throws Exception {
		NewsTab tab = NewsTab.start(NewsTab.COLUMNS);
		// page finds the live fragment by catid, and the generic return takes its type from the
		// assignment.
		HotNewsFragment hot = tab.page(1200);
		LinearLayout blocks = hot.getView().findViewById(R.id.parentLine);
		TestServer.waitFor(() -> blocks.getChildCount() > 0);
		// bannerCount also asserts that the banner is visible.
		assertEquals(3, bannerCount(hot.getView()));
		// 6 with a big picture, 8, 6 shown as pictures, 9, 6 in rows of two
		assertEquals(List.of("title:江西要闻", "big:省政府常务会议部署冬春工作", "row", "row", "row", "advert", "title:图说江西",
				"array:航拍赣江两岸冬日美景", "array:婺源晒秋人家", "item:南昌地铁新线开通试运营", "focus:鄱阳湖候鸟保护|乡村振兴在江西",
				"title:民生", "row", "row"), describe(blocks));

		// Tapping a title block opens the list for that section, carrying navigate id 2001 and its
		// title.
		blocks.getChildAt(0).performClick();
		Intent list = shadowOf(tab.main).getNextStartedActivity();
		assertEquals(NavigateListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("2001", list.getStringExtra("navigate"));
		assertEquals("江西要闻", list.getStringExtra("title"));
		// Tapping the big-picture block opens the news detail for content 6033.
		blocks.getChildAt(1).performClick();
		Intent item = shadowOf(tab.main).getNextStartedActivity();
		assertEquals(DetailConfig.NewsDetail, item.getComponent().getClassName());
		assertEquals("6033", item.getStringExtra("contentid"));

		// without the server the last answer is shown
		ConfiguRation config = new ConfiguRation(tab.main);
		// The hot page keeps its last answer under the key hot_news_fragment. Waiting until that
		// is non-empty makes sure the cache exists before calls start failing.
		TestServer.waitFor(() -> !config.getShardString("hot_news_fragment", "").isEmpty());
		// With every call failing, a newly opened main screen has to rebuild the same number of
		// blocks from the cache; finally restarts the server.
		TestServer.failEveryCall();
		try {
			// NewsTab.open opens the screen again without storing the channels, so it reuses the
			// rows written by start.
			LinearLayout offline = ((HotNewsFragment) NewsTab.open().page(1200)).getView().findViewById(R.id.parentLine);
			TestServer.waitFor(() -> offline.getChildCount() == blocks.getChildCount());
		} finally {
			TestServer.start();
		}
	}

	@Test
	public void hotChannelKeepsItsBlocksWhenALaterReloadFails() throws Exception {
		NewsTab tab = NewsTab.start(NewsTab.COLUMNS);
		HotNewsFragment hot = tab.page(1200);
		LinearLayout blocks = hot.getView().findViewById(R.id.parentLine);
		TestServer.waitFor(() -> blocks.getChildCount() > 0);
		// The labels from before the reload are kept for the comparison afterwards.
		List<String> shown = describe(blocks);
		ConfiguRation config = new ConfiguRation(tab.main);
		TestServer.waitFor(() -> !config.getShardString("hot_news_fragment", "").isEmpty());

		PullToRefreshScrollView pull = hot.getView().findViewById(R.id.hotScrollView);
		// failing runs the pull-down while every call fails.
		TestServer.failing(() -> ListGestures.pullDown(pull));
		// The wait ends when the first child's height is back to 0; the blocks are compared after
		// that.
		TestServer.waitFor(() -> pull.getChildAt(0).getLayoutParams().height == 0);
		assertEquals(shown, describe(blocks));
	}

	@Test
	public void hotChannelShowsAPhotoSetOfFewerThanThreeImagesAsAnItemAndNoEmptyAdvert() throws Exception {
		String image = TestServer.start().imageUrl("a");
		// One photo set of type 2 with a single image. The single quotes are accepted by
		// fastjson's parser.
		String set = "{'id':6043,'type':2,'title':'一图','logo':'" + image + "','images':[{'src':'" + image + "'}]}";
		// Four components: widgets 1 and 8 with no elements, a widget 6 with display 1 holding one
		// set, and a widget 6 with display 0 holding two. Each S is replaced by the set.
		JSONObject data = JSON.parseObject(("{'components':[{'widget':1,'element':[]},{'widget':8,'element':[]},"
				+ "{'widget':6,'title':'图说','other_field':{'have_big':0,'display':1},'element':[S]},"
				+ "{'widget':6,'title':'行','other_field':{'have_big':0,'display':0},'element':[S,S]}]}").replace("S", set));
		AtomicBoolean on = new AtomicBoolean(true);
		// The route answers while on is true and catid is 1200. finally turns it off, so the route
		// stops matching after this test.
		TestServer.start().route("content", "index", r -> on.get() && "1200".equals(r.get("catid")), r -> CmsServer.ok(data));
		try {
			NewsTab tab = NewsTab.start(NewsTab.COLUMNS);
			LinearLayout blocks = ((HotNewsFragment) tab.page(1200)).getView().findViewById(R.id.parentLine);
			TestServer.waitFor(() -> blocks.getChildCount() > 0);
			// With display 1 and fewer than three images, the set becomes an item; display 0 gives
			// a row. The empty widget 1 and 8 blocks add nothing, so there is no advert label.
			assertEquals(List.of("title:图说", "item:一图", "title:行", "row"), describe(blocks));
		} finally {
			on.set(false);
		}
	}

	@Test
	public void plainChannelShowsItsBannerAndPagesOfItsList() throws Exception {
		NewsTab tab = NewsTab.start(NewsTab.COLUMNS);
		NewsFragment news = tab.page(1201);
		PullToRefreshListView list = news.getView().findViewById(R.id.sp_list);
		ListDataAdapter rows = rows(list.getRefreshableView());
		// The first page brings 8 items of data, while the adapter count is 4, as asserted below.
		TestServer.waitFor(() -> rows.getShowData().size() == 8);
		assertEquals(3, bannerCount(news.getView()));
		assertEquals(4, rows.getCount());

		// The onScroll arguments are first visible 2, visible 3 and total 5, so the last row is in
		// view and the next page is asked for.
		list.onScroll(list.getRefreshableView(), 2, 3, 5);
		TestServer.waitFor(() -> rows.getShowData().size() == 16);
		// Item 8, the first item of page two, has id 6003.
		assertEquals("6003", rows.getShowData().get(8).getId() + "");

		// The clickable part of the row is the inflated stub vs_one_inflated, and the first row
		// opens 1001.
		rows.getView(0, null, list.getRefreshableView()).findViewById(R.id.vs_one_inflated).performClick();
		Intent item = shadowOf(tab.main).getNextStartedActivity();
		assertEquals("1001", item.getStringExtra("contentid"));
	}

	@Test
	public void plainChannelKeepsItsRowsAndAsksAgainForAPageThatFailed() throws Exception {
		NewsTab tab = NewsTab.start(NewsTab.COLUMNS);
		PullToRefreshListView list = ((NewsFragment) tab.page(1201)).getView().findViewById(R.id.sp_list);
		ListDataAdapter rows = rows(list.getRefreshableView());
		TestServer.waitFor(() -> rows.getShowData().size() == 8);
		// Showing the last row brings page two, for 16 items.
		ListGestures.lastRowSeen(list);
		TestServer.waitFor(() -> rows.getShowData().size() == 16);
		// page 3 fails: the rows stay and page 3 is asked again
		ListGestures.pageFailsThenComes(list, () -> rows.getShowData().size() > 16);
		// 18 means the two items of page 3 were added after the 16 once it was asked again.
		assertEquals(18, rows.getShowData().size());
		// Item 8 has not changed, so the failure did not reload the earlier pages.
		assertEquals("6003", rows.getShowData().get(8).getId() + "");
	}

	@Test
	public void topicChannelListsTopicsThatOpenByTheirCategory() throws Exception {
		NewsTab tab = NewsTab.start(NewsTab.COLUMNS);
		TopicFragment topics = tab.page(1202);
		ListView list = ((PullToRefreshListView) topics.getView().findViewById(R.id.sp_list)).getRefreshableView();
		// The first page has 7 topics.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 7);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("鄱阳湖候鸟保护", ((TextView) row.findViewById(R.id.topic_item_title)).getText().toString());
		row.performClick();
		Intent topic = shadowOf(tab.main).getNextStartedActivity();
		assertEquals(DetailConfig.TopicDetail, topic.getComponent().getClassName());
		// The topic opens by its category id, 1303, in the cid extra, with no show extra.
		assertEquals("1303", topic.getStringExtra("cid"));
		assertNull(topic.getStringExtra("show"));
	}

	@Test
	public void topicChannelAsksOnePageAtATimeAndAgainForOneThatFailed() throws Exception {
		NewsTab tab = NewsTab.start(NewsTab.COLUMNS);
		PullToRefreshListView list = ((TopicFragment) tab.page(1202)).getView().findViewById(R.id.sp_list);
		TestServer.waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 7);
		// Collects the page parameter of content/index calls for catid 1202.
		List<String> asked = TestServer.pagesAsked("content", "index", "catid", "1202");
		ListGestures.pageFailsThenComes(list, () -> !asked.isEmpty());
		// The first recorded request is for page 2, the page after the 7 topics already shown.
		assertEquals("2", asked.get(0));
	}

	@Test
	public void localChannelShowsTheCitysWeatherAndNewsAndFollowsTheCityPicked() throws Exception {
		NewsTab tab = NewsTab.start(NewsTab.COLUMNS);
		LBSFragment local = tab.page(1203);
		View view = local.getView();
		ListDataAdapter rows = rows(((PullToRefreshListView) view.findViewById(R.id.sp_list)).getRefreshableView());
		// The wait needs both the 8 news items and the weather text, because they arrive
		// separately.
		TestServer.waitFor(() -> rows.getShowData().size() == 8 && text(view, R.id.local_weather_temp).length() > 0);
		assertEquals("南昌", text(view, R.id.weather_citys));
		assertEquals("多云 8℃", text(view, R.id.local_weather_temp));
		assertEquals("天气较冷，建议着棉衣加羊毛衫等冬季服装。", text(view, R.id.local_weather_tips));
		assertEquals("南昌新闻", text(view, R.id.hot_list_item_area_name));
		// After the page loads, the database holds 11 City rows of kind 1.
		assertEquals(11, cities().size());

		view.findViewById(R.id.swicth_province_layout).performClick();
		assertEquals(ProvinceList.class.getName(),
				shadowOf(tab.main).getNextStartedActivity().getComponent().getClassName());
		// the picker stores the city and closes; the main screen comes back
		tab.controller.pause();
		// Writing the city key between pause and resume does what the picker does, and resume then
		// makes the page read it.
		new ConfiguRation(tab.main).shardString("city", "九江市");
		tab.controller.resume();
		// idle runs what resume posted to the main looper.
		NewsTab.idle();
		// The page is looked up again because the channel page may be a new fragment after the
		// change.
		TestServer.waitFor(() -> "九江新闻".equals(text(tab.page(1203).getView(), R.id.hot_list_item_area_name)));
		View jiujiang = tab.page(1203).getView();
		TestServer.waitFor(() -> text(jiujiang, R.id.local_weather_temp).startsWith("小雨"));
		assertEquals("九江", text(jiujiang, R.id.weather_citys));
		// The fourth tab, index 3, takes the city name as well.
		assertEquals("九江", tab.tabs().get(3));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, and the cast takes
	 * the ListDataAdapter inside it.
	 */
	private static ListDataAdapter rows(ListView list) {
		return (ListDataAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Asserts the banner is visible and returns the page count of the ViewPager that is its first
	 * child.
	 */
	private static int bannerCount(View page) {
		SimpleImageBanner banner = page.findViewById(R.id.banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
	}

	/**
	 * Reads every City row of kind 1 and closes the database in finally, even when the query
	 * throws.
	 */
	private static List<City> cities() throws Exception {
		DbUtils db = Utils.createDataBase(org.robolectric.RuntimeEnvironment.getApplication());
		try {
			return db.findAll(Selector.from(City.class).where("kind", "=", 1));
		} finally {
			db.close();
		}
	}

	/** What each block of the hot channel is, by the views it holds. */
	private static List<String> describe(ViewGroup blocks) {
		// The checks run in order and the first id found decides the label, so a block holding
		// several of these views gets the earlier label; a block with none of them is a "row".
		List<String> kinds = new ArrayList<String>();
		for (int i = 0; i < blocks.getChildCount(); i++) {
			View block = blocks.getChildAt(i);
			if (block.findViewById(R.id.hot_list_item_area_name) != null) {
				kinds.add("title:" + text(block, R.id.hot_list_item_area_name));
			} else if (block.findViewById(R.id.farming_list_item_headpic) != null) {
				// A big block is recognised by its head picture, and its title comes from the same
				// block.
				kinds.add("big:" + text(block, R.id.farming_list_item_title));
			} else if (block.findViewById(R.id.farming_advert) != null) {
				kinds.add("advert");
			} else if (block.findViewById(R.id.imageArrayTitle) != null) {
				kinds.add("array:" + text(block, R.id.imageArrayTitle));
			} else if (block.findViewById(R.id.collect_titleText) != null) {
				kinds.add("item:" + text(block, R.id.collect_titleText));
			} else if (block.findViewById(R.id.farming_list_item_focus_title1) != null) {
				kinds.add("focus:" + text(block, R.id.farming_list_item_focus_title1) + "|"
						+ text(block, R.id.farming_list_item_focus_title2));
			} else {
				kinds.add("row");
			}
		}
		return kinds;
	}
}
