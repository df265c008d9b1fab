/*
 * Drives the live tab of the main screen against the test server, on a screen 1000dp tall. setUp
 * restarts the server, clears the static programme cache PlayBillCache.bills, makes wifi active,
 * opens the main screen, taps the live tab, and keeps the HomeLiveFragment and its player. plays
 * compares the player's loaded lines with expected stream paths, and tests wait on it as the sign
 * that a channel switch has finished. Tests that reroute a server endpoint turn the route off
 * again in finally.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.cloud.baiduplayer.obj.MediaItemInfo;
import com.ixnevex.cloud.baiduplayer.view.BaiduPlayer;
import com.ixnevex.cloud.view.exception.PlayBillCache;
import com.ixnevex.cloud.view.jiangxi.fragment.AceChannelFragment;
import com.ixnevex.cloud.view.jiangxi.fragment.HomeLiveFragment;
import com.ixnevex.cloud.view.model.Playbill;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.server.CmsServer;
import standin.server.RoutesVideo;

/** The live tab of the main screen: channels, their lines, the programme guide, full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LiveTabTest {
	private CmsServer server;
	private MainActivity main;
	private HomeLiveFragment live;
	private BaiduPlayer player;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// The cache is static and outlives a single test, so it is cleared to keep one test's
		// guide out of the next.
		PlayBillCache.bills.clear();
		// Wifi is made active before the screen opens, so the first channel plays without the
		// mobile-data question.
		network(ConnectivityManager.TYPE_WIFI);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_live).performClick();
		// The live fragment is added asynchronously after the tap, so the test waits for its tag.
		TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab1") != null);
		live = (HomeLiveFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
		player = live.baiduPlayer;
	}

	/**
	 * Makes the given network type the active, connected network; it is static so other tests can
	 * reuse it.
	 */
	static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * True only while the player is playing and its lines match the given paths one by one, in
	 * order, after RoutesVideo.streamUrl turns each path into a full URL on this server. For
	 * example, plays("a", "b") is false if only one line is loaded or the two lines are swapped.
	 */
	private boolean plays(String... streams) {
		List<MediaItemInfo> lines = player.getVideoLines();
		if (!player.isPlaying() || lines.size() != streams.length) {
			return false;
		}
		for (int i = 0; i < streams.length; i++) {
			if (!lines.get(i).getUrl().equals(RoutesVideo.streamUrl(server, streams[i]))) {
				return false;
			}
		}
		return true;
	}

	private ListView channels() {
		return (ListView) main.findViewById(R.id.mListView);
	}

	/**
	 * Rows appear after the channel list loads, so the test waits until the asked position exists
	 * before it reads that child.
	 */
	private View row(int position) throws Exception {
		TestServer.waitFor(() -> channels().getChildCount() > position);
		return channels().getChildAt(position);
	}

	@Test
	public void playsTheFirstChannelAndSwitchesOnATap() throws Exception {
		// The first channel starts by itself, with two lines: the hd stream first and the sd
		// stream second.
		TestServer.waitFor(() -> plays("streams/live/jxws-hd.m3u8", "streams/live/jxws-sd.m3u8"));
		// Every channel shows what it plays now and next ("HH:mm" and the name).
		TextView now = (TextView) row(3).findViewById(R.id.channel_time_playing);
		TestServer.waitFor(() -> now.getText().toString().matches("\\d\\d:\\d\\d"));
		assertTrue(((TextView) row(3).findViewById(R.id.channel_play_title)).length() > 0);

		row(1).performClick();
		TestServer.waitFor(() -> plays("streams/live/jxds-hd.m3u8", "streams/live/jxds-sd.m3u8"));
		// The tapped channel's title turns red, and playback starts from line index 0.
		assertEquals(Color.RED, ((TextView) row(1).findViewById(R.id.channel_title)).getCurrentTextColor());
		assertEquals(0, player.getCurrentMediaIndex());
	}

	@Test
	public void aChannelMissingFromTheNowAndNextAnswerShowsNoProgramme() throws Exception {
		TestServer.waitFor(() -> plays("streams/live/jxws-hd.m3u8", "streams/live/jxws-sd.m3u8"));
		TextView first = (TextView) row(0).findViewById(R.id.channel_play_title);
		TestServer.waitFor(() -> first.length() > 0);
		// A current-and-next entry that the rerouted server hands to every requested channel
		// except jxws.
		JSONObject bill = JSON.parseObject("{'current':{'name':'午间新闻','playtime':'2016-06-18 12:00:00'},"
				+ "'next':{'name':'天气预报','playtime':'2016-06-18 12:30:00'}}");
		AtomicBoolean on = new AtomicBoolean(true);
		// While on is true, this route answers by splitting the comma-separated vids parameter and
		// keying the entry by each vid, leaving out jxws.
		server.route("live", "current", r -> on.get(), r -> {
			JSONObject data = new JSONObject();
			for (String vid : r.get("vids").split(",")) {
				if (!vid.equals("jxws")) {
					data.put(vid, bill);
				}
			}
			return CmsServer.ok(data);
		});
		try {
			((AceChannelFragment) live.getChildFragmentManager().getFragments().get(0)).requestBillList();
			TestServer.waitFor(() -> "午间新闻".equals(((TextView) channels().getChildAt(1)
					.findViewById(R.id.channel_play_title)).getText().toString()));
			// jxws is missing from the answer, so its programme title is cleared to empty.
			assertEquals("", ((TextView) channels().getChildAt(0).findViewById(R.id.channel_play_title)).getText().toString());
		} finally {
			on.set(false);
		}
	}

	@Test
	public void theLastPickWithinASecondWinsAndABadChannelShowsTheError() throws Exception {
		TestServer.waitFor(() -> plays("streams/live/jxws-hd.m3u8", "streams/live/jxws-sd.m3u8"));
		row(1).performClick();
		// Two picks in quick succession: only the later one, row 2, ends up playing, with its
		// single line.
		row(2).performClick();
		TestServer.waitFor(() -> plays("streams/live/jxgg-hd.m3u8"));

		// A channel whose article names no stream.
		row(3).performClick();
		// Row 3's channel has no stream in its article, so the player error view shows and nothing
		// plays.
		TestServer.waitFor(() -> main.findViewById(R.id.player_error).getVisibility() == View.VISIBLE);
		assertFalse(player.isPlaying());
	}

	@Test
	public void onMobileDataItAsksFirst() throws Exception {
		TestServer.waitFor(() -> plays("streams/live/jxws-hd.m3u8", "streams/live/jxws-sd.m3u8"));
		// With mobile data active after the first channel plays, the next pick asks before it
		// plays.
		network(ConnectivityManager.TYPE_MOBILE);
		row(1).performClick();
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Until the question is answered, the new channel is not playing.
		assertFalse(plays("streams/live/jxds-hd.m3u8", "streams/live/jxds-sd.m3u8"));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> plays("streams/live/jxds-hd.m3u8", "streams/live/jxds-sd.m3u8"));
	}

	@Test
	public void twoAsksBothAnsweredPlayTheLinesOnce() throws Exception {
		TestServer.waitFor(() -> plays("streams/live/jxws-hd.m3u8", "streams/live/jxws-sd.m3u8"));
		network(ConnectivityManager.TYPE_MOBILE);
		row(1).performClick();
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// A second pick while the first question is still open shows a second question. Answering
		// both, newer first, must end with row 2's single line loaded once.
		row(2).performClick();
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> plays("streams/live/jxgg-hd.m3u8"));
	}

	@Test
	public void theGuideShowsTodayAndMarksRunningAndPastProgrammes() throws Exception {
		TestServer.waitFor(() -> plays("streams/live/jxws-hd.m3u8", "streams/live/jxws-sd.m3u8"));
		main.findViewById(R.id.tx_playBill).performClick();
		// The programme guide opens as the second child fragment of the live tab.
		TestServer.waitFor(() -> live.getChildFragmentManager().getFragments().size() == 2);
		PullToRefreshListView guide = (PullToRefreshListView) live.getChildFragmentManager().getFragments().get(1)
				.getView().findViewById(R.id.channel_list);
		TestServer.waitFor(() -> guide.getRefreshableView().getCount() > 0);

		// Today's entry of the week, kept for the channel.
		List<Playbill> today = PlayBillCache.bills.get("jxws");
		assertNotNull(today);
		// Both formats put the fields in order, so comparing the strings orders the times. A
		// programme is running if start <= now < end and ended if end < now; otherwise it is in
		// the future and its mark is invisible.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		ListAdapter adapter = guide.getRefreshableView().getAdapter();
		int running = 0;
		for (int i = 0; i < today.size(); i++) {
			Playbill p = today.get(i);
			assertTrue(p.getStarttime().startsWith(date));
			TextView mark = (TextView) adapter.getView(i, null, guide.getRefreshableView()).findViewById(R.id.isPlaying);
			if (p.getStarttime().compareTo(now) <= 0 && now.compareTo(p.getEndtime()) < 0) {
				assertEquals("直播中", mark.getText().toString());
				running++;
			} else if (p.getEndtime().compareTo(now) < 0) {
				assertEquals("已结束", mark.getText().toString());
			} else {
				assertEquals(View.INVISIBLE, mark.getVisibility());
			}
		}
		// Exactly one programme of today may be running now.
		assertEquals(1, running);

		// A pull reloads it, and the spinner stops when the answer is in.
		View header = guide.getChildAt(0);
		ListGestures.pullDown(guide);
		assertTrue(header.getHeight() > 0 || header.getLayoutParams().height > 0);
		TestServer.waitFor(() -> header.getLayoutParams().height == 0);
	}

	@Test
	public void aGuideAnsweredAfterAnotherChannelsGuideIsShownIsDropped() throws Exception {
		TestServer.waitFor(() -> plays("streams/live/jxws-hd.m3u8", "streams/live/jxws-sd.m3u8"));
		// An empty stored guide for the vid nobill, so picking that channel needs no server
		// answer.
		PlayBillCache.bills.put("nobill", new ArrayList<Playbill>());
		CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
		// The predicate holds the first jxws guide request on the server until answer opens, and
		// it returns false, so the null handler is never chosen.
		server.route("live", "program", r -> {
			if ("jxws".equals(r.get("vid")) && answer.getCount() > 0) {
				asked.countDown();
				try {
					answer.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
			return false;
		}, null);
		try {
			main.findViewById(R.id.tx_playBill).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Confirms that the jxws request reached the server before the channel is changed.
			assertTrue(asked.await(10, TimeUnit.SECONDS));
			// Another channel, whose guide is kept, is picked and its guide shown before the answer.
			main.findViewById(R.id.tx_aceChannel).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// setVid moves the tab to nobill, whose guide comes from the cache.
			live.setVid("nobill");
			main.findViewById(R.id.tx_playBill).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			PullToRefreshListView guide = (PullToRefreshListView) live.getChildFragmentManager().getFragments().get(1)
					.getView().findViewById(R.id.channel_list);
			View header = guide.getChildAt(0);
			ListGestures.pullDown(guide);
			// The late jxws answer is released only after the pull on the nobill guide; it must be
			// dropped, leaving the list and the nobill cache empty while the refresh still ends.
			answer.countDown();
			TestServer.waitFor(() -> header.getLayoutParams().height == 0);
			assertEquals(0, guide.getRefreshableView().getCount());
			assertTrue(PlayBillCache.bills.get("nobill").isEmpty());
		} finally {
			// Releases the held server thread even if an assertion failed.
			answer.countDown();
		}
	}

	@Test
	public void fullScreenHidesTheBarsAndBackRestoresThem() throws Exception {
		TestServer.waitFor(() -> plays("streams/live/jxws-hd.m3u8", "streams/live/jxws-sd.m3u8"));
		// Full screen hides the bottom bar, the title, the option bar, the content area and the
		// divider, and stretches the player to match its parent's height.
		main.findViewById(R.id.full_screen_btn).performClick();
		TestServer.waitFor(() -> main.findViewById(R.id.main_bottom).getVisibility() == View.GONE);
		for (int id : new int[] { R.id.live_title, R.id.lin_xuanx, R.id.content_fragment, R.id.line }) {
			assertEquals(View.GONE, main.findViewById(id).getVisibility());
		}
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);

		// Back in full screen restores the bars instead of finishing the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestServer.waitFor(() -> main.findViewById(R.id.main_bottom).getVisibility() == View.VISIBLE);
		for (int id : new int[] { R.id.live_title, R.id.lin_xuanx, R.id.content_fragment, R.id.line }) {
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		}
		assertFalse(main.isFinishing());

		// Another tab pauses the player; coming back plays on.
		main.findViewById(R.id.tab_news).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.isPlaying());
		main.findViewById(R.id.tab_live).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returning to the live tab resumes playback on the same player.
		assertTrue(player.isPlaying());
	}
}
