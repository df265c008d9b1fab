package com.ixnevex.cloud.view.jiangxi;

import static com.ixnevex.cloud.view.jiangxi.AccountActivityTest.signInNewAccount;
import static com.ixnevex.cloud.view.jiangxi.SettingsTest.text;
import static com.ixnevex.cloud.view.jiangxi.UserPagesTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.cloud.view.jiangxi.fragment.HomeUserCenterFragment;
import com.ixnevex.cloud.view.model.Collection;
import com.ixnevex.cloud.view.push.DetailConfig;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.Utils;
import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.CmsServer;

/** The user menu, my comments, favourites and history, through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserMenuTest {
	/**
	 * Kept for each test so that seeding tests can write into the server's arrays directly.
	 */
	private CmsServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	/**
	 * The click has to start an activity. If it does not, no intent is waiting and reading its
	 * component fails.
	 */
	private static String click(android.app.Activity activity, int id) {
		activity.findViewById(id).performClick();
		return nextStarted(activity);
	}

	@Test
	public void loggedOutTheMenuSendsTheLoginPagesToLogin() {
		// No user is stored yet, so the menu shows its logged-out layout.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals(View.VISIBLE, more.findViewById(R.id.personmenu_logout_layout).getVisibility());
		// Entries that need an account (the login row, favourites, comments, password) all lead to
		// LoginActivity. History, feedback and settings open without signing in.
		assertEquals(LoginActivity.class.getName(), click(more, R.id.personmenu_logout_layout));
		assertEquals(LoginActivity.class.getName(), click(more, R.id.my_collect));
		assertEquals(LoginActivity.class.getName(), click(more, R.id.my_comments));
		assertEquals(LoginActivity.class.getName(), click(more, R.id.my_modify_pwd));
		assertEquals(HistoryActivity.class.getName(), click(more, R.id.my_watch_history));
		assertEquals(FeedBackActivity.class.getName(), click(more, R.id.feedback));
		assertEquals(SetTingActivity.class.getName(), click(more, R.id.more_setting));

		// The fragment is hosted in a bare FragmentActivity under android.R.id.content. commitNow
		// makes its views exist before the click.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeUserCenterFragment())
				.commitNow();
		assertEquals(LoginActivity.class.getName(), click(host, R.id.my_comments));
	}

	@Test
	public void loggedInTheMenuShowsTheUserAndLogsOut() {
		signInNewAccount(server, RuntimeEnvironment.getApplication(), "61", "13600000061");
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals("读者61", text(more, R.id.user_nickname));
		assertEquals(UserInfoActivity.class.getName(), click(more, R.id.header_icon));
		assertEquals(CollectionActivity.class.getName(), click(more, R.id.my_collect));
		assertEquals(MyCommentActivity.class.getName(), click(more, R.id.my_comments));
		// After logging out, the logged-out layout is visible again, and the exit button is
		// INVISIBLE rather than GONE.
		more.findViewById(R.id.my_exit_login).performClick();
		assertFalse(UserInfo.isLogin(more));
		assertEquals(View.VISIBLE, more.findViewById(R.id.personmenu_logout_layout).getVisibility());
		assertEquals(View.INVISIBLE, more.findViewById(R.id.my_exit_login).getVisibility());
	}

	@Test
	public void myCommentsArePagedAndSayWhenThereAreNone() throws Exception {
		// Each comment is inserted at index 0, so after the loop the array runs comment 12, 11, …
		// 1 and comment 12 comes first.
		for (int i = 1; i <= 12; i++) {
			JSONObject comment = new JSONObject();
			comment.put("userid", "62");
			// The newest on a news-tab item, the next on a TV item.
			comment.put("topicid", i == 12 ? "6001" : i == 11 ? "1601" : "990001");
			comment.put("content", "评论" + i);
			comment.put("date", "2026-03-12 10:" + (10 + i));
			server.array("comments").add(0, comment);
		}
		signInNewAccount(server, RuntimeEnvironment.getApplication(), "62", "13600000062");
		MyCommentActivity page = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
		PullToRefreshListView pull = page.findViewById(R.id.channel_list);
		ListView list = pull.getRefreshableView();
		// The first page shows 10 of user 62's 12 comments.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 10);
		// Row 0 is comment 12, and its title line is resolved from topic 6001. Row 1's title comes
		// from topic 1601.
		assertEquals("评论12", rowText(list, 0, R.id.user_comment_content));
		assertEquals("原文: 全省冬季农田水利建设全面铺开", rowText(list, 0, R.id.user_comment_title));
		assertEquals("原文: 今日观察 2026-03-11", rowText(list, 1, R.id.user_comment_title));
		// A page that fails is asked again at the next scroll to the end.
		ListGestures.failNextPage(pull);
		ListGestures.lastRowSeen(pull);
		// The retried second page adds the remaining 2 comments, which gives 12. The empty view
		// stays GONE.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals(View.GONE, page.findViewById(R.id.comments_empty).getVisibility());

		// User 63 has no comments, so a new screen must show the empty view.
		signInNewAccount(server, page, "63", "13600000063");
		MyCommentActivity empty = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
		TestServer.waitFor(() -> empty.findViewById(R.id.comments_empty).getVisibility() == View.VISIBLE);
	}

	private static String rowText(ListView list, int position, int id) {
		// populateItems lays out the list's children so getChildAt works. The child index matches
		// the adapter position only while the list shows its first row at the top.
		shadowOf(list).populateItems();
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void favouritesListNewestFirstOpenItemsAndDeleteInEditMode() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Two favourites and one history row are inserted. Only the two COLLECTION rows may appear
		// in the favourites list.
		Utils.insterIntoDB(app, 11, 1, "第一条", null, null, "2026-03-01", null, Utils.COLLECTION);
		Utils.insterIntoDB(app, 12, 2, "第二条", null, null, "2026-03-02", null, Utils.COLLECTION);
		Utils.insterIntoDB(app, 13, 5, "看过的视频", null, null, null, "0:01:30", Utils.HISTORY);
		CollectionActivity page = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.channel_list)).getRefreshableView();
		assertEquals(2, list.getAdapter().getCount());
		// Item 12 carries the later date and is row 0.
		assertEquals("第二条", rowText(list, 0, R.id.collect_titleText));
		list.getChildAt(0).performClick();
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(DetailConfig.PhotosDetail, open.getComponent().getClassName());
		assertEquals("12", open.getStringExtra("contentid"));

		// top_right switches to edit mode. The rows are populated again before row 1 (item 11) is
		// clicked to select it, and the delete button then counts 1.
		page.findViewById(R.id.top_right).performClick();
		shadowOf(list).populateItems();
		list.getChildAt(1).performClick();
		assertEquals("删除(1)", ((TextView) page.findViewById(R.id.to_delect)).getText().toString());
		page.findViewById(R.id.to_delect).performClick();
		// The list drops to 1 row. The table still holds 2 Collection rows: item 12 and history
		// row 13 out of the 3 inserted. Item 11 is gone from the favourites.
		assertEquals(1, list.getAdapter().getCount());
		DbUtils db = Utils.createDataBase(app);
		List<Collection> left = db.findAll(Collection.class);
		db.close();
		assertEquals(2, left.size());
		assertFalse(Utils.lookUpformDB(app, "11", Utils.COLLECTION));
	}

	@Test
	public void historyShowsWhereTheVideoStoppedAndResumesThere() {
		// The watched time is stored with the history row. The list shows it, and the click passes
		// it on as historyTime.
		Utils.insterIntoDB(RuntimeEnvironment.getApplication(), 13, 5, "看过的视频", null, null, null, "0:01:30",
				Utils.HISTORY);
		HistoryActivity page = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.channel_list)).getRefreshableView();
		assertEquals("上次观看至: 0:01:30", rowText(list, 0, R.id.collect_pushTime));
		list.getChildAt(0).performClick();
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(DetailConfig.VideoDetail, open.getComponent().getClassName());
		assertEquals("0:01:30", open.getStringExtra("historyTime"));
	}
}
