/*
 * Plays streams from the local CmsServer through BaiduPlayer in a Robolectric activity, checking
 * line switching, stopping, seeking, full screen and errors. setUp hooks ShadowMediaPlayer
 * creation before the player exists. opened holds the media players in creation order, and its
 * last entry is the one in use. Time moves when idle() advances the main looper, so each check
 * follows an idle long enough for the work it checks.
 */
package com.ixnevex.cloud.baiduplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.baiduplayer.listener.BaiduPlayerListener;
import com.ixnevex.cloud.baiduplayer.obj.MediaItemInfo;
import com.ixnevex.cloud.baiduplayer.view.BaiduPlayer;
import com.ixnevex.cloud.view.jiangxi.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.CmsServer;
import standin.server.RoutesVideo;

@RunWith(RobolectricTestRunner.class)
public class BaiduPlayerTest {
	private CmsServer server;
	private Activity activity;
	private BaiduPlayer player;
	private final List<ShadowMediaPlayer> opened = new ArrayList<ShadowMediaPlayer>();
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// Set before the player is built, so the first media player is recorded too.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> opened.add(shadow));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		player = new BaiduPlayer(activity, null);
		// The fixed height of 200 lets the full-screen test check that the player returns to it.
		root.addView(player, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
		activity.setContentView(root);
		player.addEventHandle(new Recorder());
	}

	private MediaItemInfo line(String title, String stream) {
		return new MediaItemInfo(title, RoutesVideo.streamUrl(server, stream));
	}

	private static void idle(int ms) {
		// Advances the main looper's clock by ms and runs what falls due, playback ticks included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private boolean playing(String stream) {
		ShadowMediaPlayer last = opened.get(opened.size() - 1);
		// Playing needs both the player's own flag and the newest media player opened on this
		// stream's URL.
		return player.isPlaying()
				&& last.getDataSource().equals(DataSource.toDataSource(RoutesVideo.streamUrl(server, stream)));
	}

	@Test
	public void qualityListSwitchesLinesAndStopDropsThem() {
		player.addMediaItemInfo(line("高清", "streams/vod/6201-hd.mp4"));
		player.addMediaItemInfo(line("标清", "streams/vod/6201-sd.mp4"));
		player.play(0);
		idle(500);
		assertTrue(playing("streams/vod/6201-hd.mp4"));
		TextView quality = (TextView) player.findViewById(R.id.videoQualityTitle);
		assertEquals("高清", quality.getText().toString());

		// The list's first row is its header; row 2 is the second line. The switch keeps the lines.
		ListView lines = (ListView) player.findViewById(R.id.streamLine);
		// Row 2 is the second line, so the switch sets the index to 1 and reopens on the sd
		// stream.
		lines.performItemClick(null, 2, 0);
		idle(500);
		assertEquals(2, player.getVideoLines().size());
		assertEquals(1, player.getCurrentMediaIndex());
		assertTrue(playing("streams/vod/6201-sd.mp4"));
		assertEquals("标清", quality.getText().toString());

		// stop(false) halts playback but keeps the lines, while plain stop() empties them.
		player.stop(false);
		assertFalse(player.isPlaying());
		assertEquals(2, player.getVideoLines().size());
		player.stop();
		assertEquals(0, player.getVideoLines().size());
	}

	@Test
	public void pausesResumesSeeksAndReplaysInSeconds() {
		player.addMediaItemInfo(line("高清", "streams/vod/6202-hd.mp4"));
		player.play(0);
		// Positions are in seconds: after a seek to 100 and 2.3 s of idling, the position is 102.
		player.seekTo(100);
		assertEquals(100, player.getCurrentPosition());
		idle(300 + 2000);
		assertEquals(102, player.getCurrentPosition());
		// A duration of 130 s shows as 02:10.
		assertEquals(130, player.getVideoDuration());
		TextView total = (TextView) player.findViewById(R.id.player_totoal_timelabel);
		assertEquals("02:10", total.getText().toString());

		View toggle = player.findViewById(R.id.toggleButton);
		toggle.performClick();
		// Paused for 5 s, the state reads 4 and the position stays at 102; a second press resumes
		// to state 3.
		idle(5000);
		assertEquals(4, player.getState());
		assertFalse(player.isPlaying());
		assertEquals(102, player.getCurrentPosition());
		toggle.performClick();
		idle(100);
		assertEquals(3, player.getState());
		assertTrue(player.isPlaying());

		// A seek to 125 of 130, then 6 s, runs past the end, so the player completes and handlers
		// get 307.
		player.seek(125);
		idle(6000);
		assertTrue(player.isComplete());
		assertTrue(events.contains("completion 307"));
		toggle.performClick();
		idle(1500);
		// Toggle after completion replays from the start, reaching second 1 after 1.5 s.
		assertTrue(player.isPlaying());
		assertEquals(1, player.getCurrentPosition());
	}

	@Test
	public void fullScreenTurnsTheScreenAndTellsTheHandlers() {
		// The button turns the activity landscape, sets FLAG_FULLSCREEN, stretches the player to
		// full height and tells handlers true.
		player.findViewById(R.id.full_screen_btn).performClick();
		idle(10);
		assertTrue(player.isFullScreen());
		assertEquals("full true", events.get(events.size() - 1));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);

		// toggleFullScreen undoes each change, back to portrait and the height of 200.
		player.toggleFullScreen();
		idle(10);
		assertFalse(player.isFullScreen());
		assertEquals("full false", events.get(events.size() - 1));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(200, player.getLayoutParams().height);
	}

	@Test
	public void aStreamThatCannotOpenShowsTheErrorView() {
		// Nothing is served at none.m3u8, so opening fails: nothing plays, the error view shows
		// and onError is called.
		player.addMediaItemInfo(new MediaItemInfo("高清", server.getServerUrl() + "streams/none.m3u8"));
		player.play(0);
		idle(500);
		assertFalse(player.isPlaying());
		assertEquals(View.VISIBLE, player.findViewById(R.id.player_error).getVisibility());
		assertTrue(events.contains("error"));
	}

	/**
	 * Logs only completion with its parameter, errors and full-screen changes; onError returns
	 * false.
	 */
	private class Recorder implements BaiduPlayerListener {
		public void onPrepared() {
		}

		public void onCompletion() {
		}

		public void OnCompletionWithParam(int param) {
			events.add("completion " + param);
		}

		public boolean onError(int what, int extra) {
			events.add("error");
			return false;
		}

		public boolean onInfo(int what, int extra) {
			return false;
		}

		public void onSeekComplete() {
		}

		public void onPlayingBufferCache(int percent) {
		}

		public void onNetworkSpeedUpdate(int speed) {
		}

		public void toggleFullScreen(boolean isFullScreen) {
			events.add("full " + isFullScreen);
		}
	}
}
