/*
 * Exercises the video detail screen by opening it through the same Utils.openDetails call the
 * lists use, then building the activity from the intent that call started. Before each test, setUp
 * starts the test server and a plain activity that does the launching. The open, plays and history
 * helpers are shared by the tests. The tests cover the mobile-data prompt and the played stream,
 * the watch position written on finish, resuming from a time extra, posting a comment, comment
 * paging after a failed page, refused actions when loading fails, and moving to a related video.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.cloud.baiduplayer.view.BaiduPlayer;
import com.ixnevex.cloud.view.model.NewsCommentItem;
import com.ixnevex.cloud.view.model.Collection;
import com.ixnevex.cloud.view.utils.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.CmsServer;
import standin.server.RoutesVideo;

/** A video article opened as the lists open it (Utils.openDetails, type 5). */
@RunWith(RobolectricTestRunner.class)
public class VideoNewsDetailTest {
	/**
	 * The running server is kept so plays can build the expected stream URL for this same
	 * instance.
	 */
	private CmsServer server;
	/**
	 * The plain activity is the context handed to Utils.openDetails, and what it launches is read
	 * back from the application shadow.
	 */
	private Activity from;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		from = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Type 5 and the title are passed as the lists pass them for video. The extra is null, a time
	 * such as "01:02:05", or another string such as "show". openDetails only records an intent, so
	 * the next started intent is taken from the application and built with setup, which runs
	 * create through resume.
	 */
	private VideoNewsDetailActivity open(String id, String extra) {
		Utils.openDetails(5, "视频", id, null, extra, from);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(VideoNewsDetailActivity.class, intent).setup().get();
	}

	/**
	 * True when the player runs and the line at its current index has this server's URL for the
	 * given stream path, which tells which line was chosen, not just that something plays.
	 */
	private boolean plays(BaiduPlayer player, String stream) {
		return player.isPlaying() && player.getVideoLines().get(player.getCurrentMediaIndex()).getUrl()
				.equals(RoutesVideo.streamUrl(server, stream));
	}

	/**
	 * Finds the row for a content id that also has kind Utils.HISTORY, so other kinds of row for
	 * the same item are not matched. The database is closed in finally even when the query throws.
	 */
	private static Collection history(String id) throws Exception {
		DbUtils db = Utils.createDataBase(RuntimeEnvironment.getApplication());
		try {
			return db.findFirst(Selector.from(Collection.class).where("contendId", "=", id).and("kind", "=",
					Utils.HISTORY));
		} finally {
			db.close();
		}
	}

	@Test
	public void playsItsFirstLineAndRecordsWhereItWasLeft() throws Exception {
		// Mobile data is set before the screen opens, so the play prompt appears; the Wi-Fi tests
		// start without it.
		LiveTabTest.network(ConnectivityManager.TYPE_MOBILE);
		VideoNewsDetailActivity video = open("6201", null);
		BaiduPlayer player = (BaiduPlayer) video.findViewById(R.id.baiduPlayer);
		// On mobile data it asks first.
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Nothing plays while the dialog waits for an answer.
		assertFalse(player.isPlaying());
		// Accepting the prompt starts the hd stream, one of the two lines the item has.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> plays(player, "streams/vod/6201-hd.mp4"));
		assertEquals(2, player.getVideoLines().size());
		assertEquals("赣江两岸灯光秀今晚上演", ((TextView) video.findViewById(R.id.video_title)).getText().toString());
		// The count text is the number followed by 评.
		assertEquals("2评", ((TextView) video.findViewById(R.id.comments_count)).getText().toString());

		// Positions are in seconds, as the 75 and 77 values and the time string show. If at is 78,
		// the expected history time is String.format("00:01:%02d", 18), which is "00:01:18"; the
		// fixed minute holds while at stays between 60 and 119.
		player.seekTo(75);
		TestServer.waitFor(() -> player.getCurrentPosition() >= 77);
		int at = player.getCurrentPosition();
		// Finishing stops the player and writes the history row, which is read straight
		// afterwards.
		video.finish();
		assertFalse(player.isPlaying());
		assertEquals(String.format("00:01:%02d", at - 60), history("6201").getHistoryTime());
	}

	@Test
	public void resumesFromAHistoryTimeOnlyWhenTheExtraIsATime() throws Exception {
		// On Wi-Fi, playback starts without the prompt.
		LiveTabTest.network(ConnectivityManager.TYPE_WIFI);
		// 01:02:05 is 1×3600 + 2×60 + 5 = 3725 seconds, so the expected start is 3723, give or
		// take 1.
		VideoNewsDetailActivity video = open("6203", "01:02:05");
		BaiduPlayer player = (BaiduPlayer) video.findViewById(R.id.baiduPlayer);
		TestServer.waitFor(() -> plays(player, "streams/vod/6203-hd.mp4"));
		// Two seconds before the time left, so the viewer sees where it was.
		assertEquals(3723, player.getCurrentPosition(), 1);
		video.finish();
		// The prefix is compared because a second or more may have played before finish.
		assertTrue(history("6203").getHistoryTime().startsWith("01:02:0"));

		// Opened again with the extra "show", which is not a time, the intent has no historyTime
		// extra at all.
		Utils.openDetails(5, "视频", "6203", null, "show", from);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasExtra("historyTime"));
	}

	@Test
	public void aPostedCommentCountsAndShowsInTheCommentsTab() throws Exception {
		LiveTabTest.network(ConnectivityManager.TYPE_WIFI);
		VideoNewsDetailActivity video = open("6202", null);
		// Signing a new account in on this screen lets comments be posted; item 6202 starts with
		// one comment.
		AccountActivityTest.signInNewAccount(server, video, "7301", "13800007301");
		TextView count = (TextView) video.findViewById(R.id.comments_count);
		TestServer.waitFor(() -> "1评".equals(count.getText().toString()));
		// xiangqing_new opens the comments tab, and its list joins the layout afterwards, hence
		// the wait for channel_list.
		video.findViewById(R.id.xiangqing_new).performClick();
		TestServer.waitFor(() -> video.findViewById(R.id.channel_list) != null);
		ListView comments = ((PullToRefreshListView) video.findViewById(R.id.channel_list)).getRefreshableView();
		TestServer.waitFor(() -> comments.getAdapter().getCount() == 1);

		EditText edit = (EditText) video.findViewById(R.id.comment_edit);
		edit.setText("云海真壮观");
		// Pressing Enter in the edit box sends the comment; no button is clicked.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestServer.waitFor(() -> comments.getAdapter().getCount() == 2);
		assertEquals("2评", count.getText().toString());
		// The new comment is first in the list, ahead of the older one, and the count goes from 1评
		// to 2评.
		assertEquals("云海真壮观", ((NewsCommentItem) comments.getAdapter().getItem(0)).getContent());
	}

	@Test
	public void aVideoNotLoadedTakesNoCommentOrFavourite() throws Exception {
		// The user signs in before the server fails, so a refusal comes from the item not loading
		// and not from a missing account.
		TestUser.signIn(from);
		// Every call fails; finally restarts the server so the next tests get a working one.
		TestServer.failEveryCall();
		try {
			// Shared check from the image detail tests, given this screen's favourite button id
			// and the content id.
			GeneralNewsDetailShowImageActivityTest.commentAndFavouriteWaitForTheItem(open("6202", null), R.id.btn_collect,
					"6202");
		} finally {
			TestServer.start();
		}
	}

	@Test
	public void commentsAskAgainForAPageThatFailed() throws Exception {
		// Item 1001 has more than one page of comments, and 10 arrive first.
		VideoNewsDetailActivity video = open("1001", null);
		video.findViewById(R.id.xiangqing_new).performClick();
		TestServer.waitFor(() -> video.findViewById(R.id.channel_list) != null);
		PullToRefreshListView pull = (PullToRefreshListView) video.findViewById(R.id.channel_list);
		ListView comments = pull.getRefreshableView();
		TestServer.waitFor(() -> comments.getAdapter().getCount() == 10);
		// The helper makes the next page fail and then come. 12 rows means the first 10 stayed and
		// the retried page added 2.
		ListGestures.pageFailsThenComes(pull, () -> comments.getAdapter().getCount() > 10);
		assertEquals(12, comments.getAdapter().getCount());
	}

	@Test
	public void aRelatedVideoClosesThisOneAndOpensIt() throws Exception {
		// A video as the TV-column list opens it.
		VideoNewsDetailActivity video = open("1501", null);
		// mListView holds the related videos, three of them for item 1501.
		ListView related = (ListView) video.findViewById(R.id.mListView);
		TestServer.waitFor(() -> related.getAdapter().getCount() == 3);
		// The row is built through the adapter and clicked directly, which runs the row's own
		// click listener.
		related.getAdapter().getView(0, null, related).performClick();
		// This screen is finishing, and the next intent opens the same activity class for the
		// related id 1502.
		assertTrue(video.isFinishing());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoNewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1502", next.getStringExtra("contentid"));
	}
}
