/*
 * Runs the drabetro video screens end to end. Each test builds an activity, or the channel
 * fragment inside Holder, lets it load from the local TestServer, then checks views, private
 * fields read by reflection, toasts and the Intents it starts. The helpers find views by their
 * shown text, take started Intents one at a time and send drag gestures for pull-to-load. play()
 * brings a PlayActivity past its pre-roll ad so tests begin at the controller. Tests that make the
 * server fail every call restart it in a finally block, so the rest of the test runs against a
 * server that answers.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.FilterActivity;
import com.drabetro.cloud.activities.HistoryActivity;
import com.drabetro.cloud.activities.MoreActivity;
import com.drabetro.cloud.activities.PPTVFilterActivity;
import com.drabetro.cloud.activities.PlayActivity;
import com.drabetro.cloud.activities.SearchSelectionActivity;
import com.drabetro.cloud.entities.HistoryEntity;
import com.drabetro.cloud.fragments.TVFragment;
import com.drabetro.cloud.helper.HistoryDao;
import com.ixnevex.cloud.view.jiangxi.TestServer;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The drabetro screens, each started by its Intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DrabetroScreensTest {

	/**
	 * Starting the TestServer before each test also undoes failEveryCall from a previous test, as
	 * the failing tests rely on start() for that.
	 */
	@Before
	public void server() throws Exception {
		TestServer.start();
	}

	/** The first view under root showing text (depth first), or null. */
	static View text(View root, String text) {
		// Matches the whole text, so "热门电影" without " >" finds nothing. A group is searched child
		// by child and the first hit wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static Intent nextStarted() {
		// Takes the next started Intent off the application's queue, so each call consumes one
		// start, and two calls in a row return two different starts.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static PlayActivity play(String category, int contentId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
				.putExtra("category", category).putExtra("contentid", contentId).putExtra("menuid", 114);
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		// Waits for the countdown text to reach 3 before pressing skip, so the press lands while
		// the pre-roll is running.
		TestServer.waitFor(() -> text(play.getWindow().getDecorView(), "会员免广告 3") != null);
		// Skipping is for members; a viewer who is none sees the pre-roll to its end.
		play.findViewById(R.id.player_ad_count_and_skip).performClick();
		// Then waits for the countdown to reach 1 and for the controller to show, so callers begin
		// with the ad over.
		TestServer.waitFor(() -> text(play.getWindow().getDecorView(), "会员免广告 1") != null);
		TestServer.waitFor(() -> play.findViewById(R.id.main_controller).getVisibility() == View.VISIBLE);
		return play;
	}

	@Test
	public void playScreenLoadsFilmPlaysAfterAdAndCollects() throws Exception {
		PlayActivity play = play("电影", 101);
		View root = play.getWindow().getDecorView();
		assertNotNull(text(root, "流浪星河"));
		assertNotNull(text(root, "热度: 8.6 / 科幻 冒险"));
		// playUrl is private and read by reflection; film 101 gives the vod address ending in its
		// id.
		assertEquals("pptv://vod/101", ReflectionHelpers.getField(play, "playUrl"));
		assertEquals(View.GONE, play.findViewById(R.id.player_ad_view).getVisibility());

		// The current time must tick to 00:02 before the play button is pressed, so the press acts
		// on a film already playing; afterwards playerStatus reads 8.
		TestServer.waitFor(() -> ((TextView) play.findViewById(R.id.current_time)).getText().toString().equals("00:02"));
		assertEquals("10:00", ((TextView) play.findViewById(R.id.duration_time)).getText().toString());
		play.findViewById(R.id.ctrl_play).performClick();
		assertEquals(8, (int) ReflectionHelpers.getField(play, "playerStatus"));

		// Collect toggles: the first press collects and the second cancels, each confirmed by its
		// toast.
		play.findViewById(R.id.tvCollect1).performClick();
		TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		play.findViewById(R.id.tvCollect1).performClick();
		TestServer.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));

		play.findViewById(R.id.tvShare1).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void volumeKeyKeepsThePlayScreenAndBackFirstLeavesFullScreen() throws Exception {
		PlayActivity play = play("电影", 101);
		// A volume key, pressed and released, must not be taken as leaving the screen.
		play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(play.isFinishing());
		// In full screen, back first leaves full screen and keeps the activity.
		play.findViewById(R.id.btnScreen).performClick();
		play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse((boolean) ReflectionHelpers.getField(play, "isFullScreen"));
		assertFalse(play.isFinishing());
	}

	@Test
	public void filmWithOnePosterAndNoTypePlaysAndKeepsItsPoster() throws Exception {
		PlayActivity play = play("电影", 102);
		assertEquals("pptv://vod/102", ReflectionHelpers.getField(play, "playUrl"));
		// Film 102 has no type, so the heat line ends in the separator with nothing after it.
		assertNotNull(text(play.getWindow().getDecorView(), "热度: 8.5 / "));
		ArrayList<HistoryEntity> stored = HistoryDao.loadHistory(play);
		// The last history entry is this play, and its thumb is the single poster's address.
		assertTrue(stored.get(stored.size() - 1).getThumb().endsWith("/images/poster102"));
	}

	@Test
	public void episodePickerSwitchesTheEpisodePlayed() throws Exception {
		PlayActivity play = play("电视剧", 201);
		View root = play.getWindow().getDecorView();
		assertNotNull(text(root, "热度: 860 / 8.9 / 剧情 年代 / 更新至3集 共30集"));
		assertEquals("pptv://vod/201/1", ReflectionHelpers.getField(play, "playUrl"));
		((RecyclerView) play.findViewById(R.id.recyclerView)).scrollToPosition(1);
		TestServer.waitFor(() -> text(root, "2") != null);
		TextView second = (TextView) text(root, "2");
		((View) second.getParent().getParent()).performClick();
		assertEquals("pptv://vod/201/2", ReflectionHelpers.getField(play, "playUrl"));
		TestServer.waitFor(() -> ((TextView) text(root, "2")).getCurrentTextColor() == 0xFFF10707);
		assertEquals(0xFF000000, ((TextView) text(root, "1")).getCurrentTextColor());
	}

	@Test
	public void historyKeepsTheLast50PlaysNewestFirstAndReplaysThem() throws Exception {
		// Seeds 50 older entries, so the next play makes 51.
		ArrayList<HistoryEntity> old = new ArrayList<HistoryEntity>();
		for (int i = 1; i <= 50; i++) {
			HistoryEntity entry = new HistoryEntity();
			entry.setTitle("旧" + i);
			entry.setCategory("电视剧");
			entry.setContentid(201);
			old.add(entry);
		}
		HistoryDao.setHistory(old);
		play("电影", 101);
		// The play appends to the list set in memory and writes the file checked for here.
		java.io.File saved = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "pptv_history_data");
		TestServer.waitFor(() -> saved.exists());
		// Clearing the memory copy makes loadHistory read back from the file.
		HistoryDao.setHistory(null);
		ArrayList<HistoryEntity> stored = HistoryDao.loadHistory(RuntimeEnvironment.getApplication());
		// With 51 entries the oldest, 旧1, is dropped. The file keeps the oldest first, so 旧2 leads
		// and the new play is last.
		assertEquals(50, stored.size());
		assertEquals("旧2", stored.get(0).getTitle());

		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		RecyclerView list = history.findViewById(R.id.rvHistory);
		TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		assertEquals(50, list.getAdapter().getItemCount());
		// The history screen lists the newest first: the film just played, then 旧50.
		assertEquals("流浪星河", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("旧50", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
		list.getChildAt(0).performClick();
		// Pressing a row replays it by starting PlayActivity with that entry's content id and
		// category.
		Intent replay = nextStarted();
		assertEquals(PlayActivity.class.getName(), replay.getComponent().getClassName());
		assertEquals(101, replay.getIntExtra("contentid", 0));
		assertEquals("电影", replay.getStringExtra("category"));
	}

	/** Holds the channel page as the other app's tab screen would. */
	public static class Holder extends FragmentActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout frame = new FrameLayout(this);
			// The frame needs an id so the fragment transaction can place TVFragment in it.
			frame.setId(View.generateViewId());
			setContentView(frame);
			TVFragment fragment = new TVFragment();
			Bundle args = new Bundle();
			args.putInt("menu_id", 114);
			args.putString("type", "movie");
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commit();
		}
	}

	@Test
	public void channelPageShowsCarouselAndModulesAndOpensTheirScreens() throws Exception {
		Holder holder = Robolectric.buildActivity(Holder.class).setup().get();
		View root = holder.getWindow().getDecorView();
		// The module header only shows once the channel data has loaded.
		TestServer.waitFor(() -> text(root, "热门电影 >") != null);
		assertNotNull(text(root, "流浪星河"));

		((View) text(root, "热门电影 >").getParent()).performClick();
		// Clicking the header's parent started MoreActivity with the module's list id 1, its
		// category and the page's menu id 114.
		Intent more = nextStarted();
		assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(1, more.getIntExtra("listid", 0));
		assertEquals("电影", more.getStringExtra("category"));
		assertEquals(114, more.getIntExtra("menuid", 0));

		View item = text(root, "山海之间");
		// The item's text views take no clicks, so the walk climbs parents up to the view holding
		// the click listener.
		while (!item.hasOnClickListeners()) {
			item = (View) item.getParent();
		}
		item.performClick();
		assertEquals(102, nextStarted().getIntExtra("contentid", 0));

		holder.findViewById(R.id.iv_History).performClick();
		assertEquals(HistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
		holder.findViewById(R.id.search_view).performClick();
		// The search box passes the fragment's type argument, movie, as the pptv extra.
		assertEquals("movie", nextStarted().getStringExtra("pptv"));
	}

	@Test
	public void channelPageShowsAModuleWithFewerItemsThanItsRowNumber() throws Exception {
		Holder holder = Robolectric.buildActivity(Holder.class).setup().get();
		View root = holder.getWindow().getDecorView();
		TestServer.waitFor(() -> text(root, "热门电影 >") != null);
		((RecyclerView) holder.findViewById(R.id.rv)).scrollToPosition(3);
		// Scrolling to position 3 binds the module that has fewer items than its row number; its
		// header showing means it was laid out.
		TestServer.waitFor(() -> text(root, "综艺 >") != null);
	}

	/**
	 * Sends a down, two moves and an up, 10 ms apart, along the view's vertical centre line. Going
	 * from 400 to 100 is an upward drag, the pull that asks for the next page.
	 */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, toY, 0));
	}

	/** The 热门电影 module's grid, as the channel page opens it. */
	static Intent moreIntent() {
		return new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("title", "热门电影")
				.putExtra("listid", 1).putExtra("menuid", 114).putExtra("category", "电影");
	}

	@Test
	public void moduleGridPagesUntilTheServerHasNoMore() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, moreIntent()).setup().get();
		RecyclerView grid = more.findViewById(R.id.rvMore);
		// The first page fills 20 items in a 3-column grid.
		TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 20);
		assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		View pull = more.findViewById(R.id.reFreshLayout);
		// Each pull first scrolls to the last item and waits until the grid can't scroll further
		// down, the point where a pull loads more.
		grid.scrollToPosition(19);
		TestServer.waitFor(() -> !grid.canScrollVertically(1));
		drag(pull, 400, 100);
		TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 22);
		grid.scrollToPosition(21);
		TestServer.waitFor(() -> !grid.canScrollVertically(1));
		drag(pull, 400, 100);
		TestServer.waitFor(() -> true);
		// The third pull finds nothing more, so page stays 2 and the count stays 22.
		assertEquals(2, (int) ReflectionHelpers.getField(more, "page"));
		assertEquals(22, grid.getAdapter().getItemCount());

		// Position 21, the 22nd item, opens content 122 in category 电影.
		grid.findViewHolderForAdapterPosition(21).itemView.performClick();
		Intent play = nextStarted();
		assertEquals(122, play.getIntExtra("contentid", 0));
		assertEquals("电影", play.getStringExtra("category"));
	}

	@Test
	public void moduleGridAsksAgainForAPageThatFailed() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, moreIntent()).setup().get();
		RecyclerView grid = more.findViewById(R.id.rvMore);
		TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 20);
		View pull = more.findViewById(R.id.reFreshLayout);
		grid.scrollToPosition(19);
		TestServer.waitFor(() -> !grid.canScrollVertically(1));
		// From here every request fails, so the next page's load shows the retry text.
		TestServer.failEveryCall();
		try {
			drag(pull, 400, 100);
			TestServer.waitFor(() -> text(more.getWindow().getDecorView(), "加载失败，点击重试") != null);
		} finally {
			TestServer.start();
		}
		// Pulling again asks for the page that failed and gets its 2 items, so a failed page is
		// not counted as loaded.
		drag(pull, 400, 100);
		TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 22);
	}

	@Test
	public void moduleGridRetriesAfterAFailedLoad() throws Exception {
		// With the first load failing, the loading cover shows the retry text instead of the grid.
		TestServer.failEveryCall();
		MoreActivity more;
		try {
			more = Robolectric.buildActivity(MoreActivity.class, moreIntent()).setup().get();
			TestServer.waitFor(() -> text(more.getWindow().getDecorView(), "加载失败，点击重试") != null);
		} finally {
			TestServer.start();
		}
		View cover = more.findViewById(R.id.loading_view);
		// Tapping the retry text reloads the first page and hides the cover.
		text(cover, "加载失败，点击重试").performClick();
		RecyclerView grid = more.findViewById(R.id.rvMore);
		TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 20);
		assertEquals(View.GONE, cover.getVisibility());
	}

	@Test
	public void searchShowsHotWordsFindsHighlightedResultsAndTellsWhenNone() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSelectionActivity.class).putExtra("pptv",
				"movie,tv,cartoon,show");
		SearchSelectionActivity search = Robolectric.buildActivity(SearchSelectionActivity.class, intent).setup().get();
		View root = search.getWindow().getDecorView();
		TestServer.waitFor(() -> text(root, "长河") != null);
		text(root, "长河").performClick();
		PullToRefreshRecyclerView results = search.findViewById(R.id.pull_to_recyclerview);
		RecyclerView list = results.getRefreshableView();
		TestServer.waitFor(() -> results.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
		TextView title = list.getChildAt(0).findViewById(R.id.tvTitle);
		assertEquals("长河往事", title.getText().toString());
		// The first two characters, the matched word, carry one ForegroundColorSpan.
		assertEquals(1, ((Spanned) title.getText()).getSpans(0, 2, ForegroundColorSpan.class).length);
		list.getChildAt(0).performClick();
		assertEquals(201, nextStarted().getIntExtra("contentid", 0));

		((EditText) search.findViewById(R.id.et_search)).setText("无此片");
		// A query with no results shows the empty tip and hides the result list; the earlier word
		// stays among the history words.
		search.findViewById(R.id.tv_search).performClick();
		TestServer.waitFor(() -> search.findViewById(R.id.tv_empty_tip).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, results.getVisibility());
		assertNotNull(text(search.findViewById(R.id.ll_history_words), "长河"));
	}

	@Test
	public void filterScreensOpen() {
		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
		// The filter list has 10 entries, and the other filter screen's back button finishes it.
		assertEquals(10, ((RecyclerView) filter.findViewById(R.id.rvFilter)).getAdapter().getItemCount());
		PPTVFilterActivity pptvFilter = Robolectric.buildActivity(PPTVFilterActivity.class).setup().get();
		pptvFilter.findViewById(R.id.ivBack).performClick();
		assertTrue(pptvFilter.isFinishing());
	}
}
