/*
 * Exercises the article detail screen under Robolectric against a test server that setUp starts
 * afresh for each test. Each test reaches the screen the way the lists do: open builds a bare host
 * activity, lets Utils.openDetails start the detail screen from it, replays the captured intent,
 * and waits until the button bar turns visible as the sign that the item has loaded. The tests
 * then drive the web view through its shadow client and script bridge, the comment box through key
 * events, and favourite and share through clicks. They check the results in views, toasts, started
 * intents, the local database and the server's stored articles.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.model.Hit;
import com.ixnevex.cloud.view.model.NewsCommentItem;
import com.ixnevex.cloud.view.push.DetailConfig;
import com.ixnevex.cloud.view.utils.Utils;
import com.lidroid.xutils.DbUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.server.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class GeneralNewsDetailActivityTest {
	/**
	 * Handle to the server started for this test; its base URL and port build the expected page
	 * addresses, and hitCount reads its article records.
	 */
	private CmsServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// The application context is shared by the preferences, connectivity, clipboard and
		// database helpers used below.
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens the item as the lists do, through Utils.openDetails, and waits for it to load. */
	private GeneralNewsDetailActivity open(int type, String id, String url) throws Exception {
		// A bare host activity is needed because openDetails starts the screen from an activity,
		// and its shadow records the intent it starts.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.openDetails(type, "标题", id, url, "show", list);
		// getNextStartedActivity pops the recorded intent, so each call to open consumes the one
		// intent it caused.
		Intent intent = shadowOf(list).getNextStartedActivity();
		GeneralNewsDetailActivity detail = Robolectric.buildActivity(GeneralNewsDetailActivity.class, intent).setup().get();
		// Loading is asynchronous, so the visible lin_btn bar is taken as the signal that the
		// item's data has arrived.
		TestServer.waitFor(() -> detail.findViewById(R.id.lin_btn).getVisibility() == View.VISIBLE);
		return detail;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static WebView web(Activity activity) {
		return activity.findViewById(R.id.video_webview);
	}

	/**
	 * Pops the next recorded start intent from the application's shadow; each call returns a newer
	 * one, so a test calls it once per screen it expects to be opened.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void showsTheArticlePageWithItsSettingsAndOpensItsLinks() throws Exception {
		// A stored text_size of 3 is expected to become a text zoom of 140, which is checked
		// below.
		new ConfiguRation(app).shardInt("text_size", 3);
		GeneralNewsDetailActivity detail = open(1, "1001", null);
		WebView web = web(detail);
		// The count comes from the server's data for item 1001 and is shown with the 评 suffix.
		assertEquals("12评", text(detail, R.id.comments_count));
		assertTrue(((EditText) detail.findViewById(R.id.comment_edit)).isEnabled());
		// With a null url, the screen builds the mobile article page address from the server URL
		// and the content id.
		assertEquals(server.getServerUrl() + "index.php?app=mobile&controller=article&action=page&contentid=1001",
				shadowOf(web).getLastLoadedUrl());
		assertEquals(140, web.getSettings().getTextZoom());

		// Once the page is in, its images open the gallery at the tapped one.
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Finishing the page makes the screen load a javascript: URL into the web view and hide
		// the loading indicator; both are checked next.
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
		assertEquals(View.GONE, detail.findViewById(R.id.mLoadingIconLayout).getVisibility());
		// The bridge is registered under the name imagelistner and is called through reflection,
		// so the test needs no compile-time reference to its type.
		Object bridge = shadowOf(web).getJavascriptInterface("imagelistner");
		// The image list is comma-joined with a trailing comma; the gallery receives exactly two
		// images, and the tapped index 2 arrives unchanged.
		bridge.getClass().getMethod("openImage", String.class, int.class).invoke(bridge, "http://a/1.png,http://a/2.png,", 2);
		Intent gallery = started();
		assertEquals(WebViewPicsDetail.class.getName(), gallery.getComponent().getClassName());
		assertEquals(2, gallery.getStringArrayListExtra("image").size());
		assertEquals(2, gallery.getIntExtra("index", 0));

		// A video link of the page opens the video screen; other links load in place.
		assertTrue(client.shouldOverrideUrlLoading(web, server.getServerUrl()
				+ "index.php?app=mobile&controller=article&action=page&type=5&articleid=1501&title=%E6%96%B0%E9%97%BB"));
		// A type=5 link that carries a title opens the video screen: articleid becomes the
		// contentid extra, and the encoded title arrives as 新闻.
		Intent video = started();
		assertEquals(DetailConfig.VideoDetail, video.getComponent().getClassName());
		assertEquals("1501", video.getStringExtra("contentid"));
		assertEquals("新闻", video.getStringExtra("title"));
		// Any other address also returns true, but it is loaded into the same web view instead of
		// opening a new screen.
		String other = "http://127.0.0.1:" + server.getPort() + "/other.html";
		assertTrue(client.shouldOverrideUrlLoading(web, other));
		assertEquals(other, shadowOf(web).getLastLoadedUrl());

		// Back walks the page history (as the engine keeps it), then leaves.
		shadowOf(web).pushEntryToHistory(server.getServerUrl());
		// With two history entries goBack can succeed once, so the first back press calls goBack
		// and keeps the screen open, and the second back press finishes it.
		shadowOf(web).pushEntryToHistory(other);
		detail.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(detail.isFinishing());
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void scriptsOfFilePagesDoNotReachOtherOrigins() throws Exception {
		// The web settings must deny scripts in file URLs access to any other origin.
		assertFalse(web(open(1, "1001", null)).getSettings().getAllowUniversalAccessFromFileURLs());
	}

	@Test
	public void aVideoLinkWithoutItsTitleLoadsInPlace() throws Exception {
		WebView web = web(open(1, "1001", null));
		// The same video link without a title parameter is not routed to the video screen; it is
		// loaded in place.
		String link = server.getServerUrl() + "index.php?app=mobile&controller=article&action=page&type=5&articleid=1501";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aPageThatFailedToLoadComesBackOnTap() throws Exception {
		GeneralNewsDetailActivity detail = open(1, "1001", null);
		WebView web = web(detail);
		String page = shadowOf(web).getLastLoadedUrl();
		// A connect error reported for the main page makes the screen hide the web view.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "", page);
		assertEquals(View.GONE, web.getVisibility());
		detail.findViewById(R.id.video_error).performClick();
		// A tap on the error view first clears the web view with about:blank and only later
		// reloads the failed page, so the test waits for that second load.
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		TestServer.waitFor(() -> page.equals(shadowOf(web).getLastLoadedUrl()));
		// The web view becomes visible again only once the reloaded page reports that it has
		// finished.
		shadowOf(web).getWebViewClient().onPageFinished(web, page);
		assertEquals(View.VISIBLE, web.getVisibility());
	}

	@Test
	public void linkLoadsItsAddressAtOnceAndKeepsItsImagesToItself() throws Exception {
		String link = server.getServerUrl() + "index.php?app=mobile&controller=article&action=page&contentid=1151";
		// Type 4 with an explicit link loads that link directly instead of a built address.
		GeneralNewsDetailActivity detail = open(4, "1151", link);
		WebView web = web(detail);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, link);
		// The last URL is still the link after the page finishes, so no javascript: URL was
		// injected for this type and its images are not hooked to the gallery.
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void closedCommentsAndWifiOnlyImages() throws Exception {
		// With DOWNCOND set and a mobile network active, the web view is expected to block network
		// images.
		new ConfiguRation(app).shardBoolean(ConfiguRation.DOWNCOND, true);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// Item 1002 has comments closed on the server, so the comment box is disabled.
		GeneralNewsDetailActivity detail = open(1, "1002", null);
		assertFalse(detail.findViewById(R.id.comment_edit).isEnabled());
		assertTrue(web(detail).getSettings().getBlockNetworkImage());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Opening the same item again on wifi loads images, which shows the network type is read
		// each time the screen opens.
		assertFalse(web(open(1, "1002", null)).getSettings().getBlockNetworkImage());
	}

	/**
	 * Sets the text and sends an Enter key-down, which the comment box treats as the send action.
	 */
	private static void enter(Activity detail, String comment) {
		EditText edit = detail.findViewById(R.id.comment_edit);
		edit.setText(comment);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void postsACommentThatTheCommentListThenShows() throws Exception {
		// Posting requires a signed-in user, which TestUser.signIn stores before the screen opens.
		TestUser.signIn(app);
		GeneralNewsDetailActivity detail = open(1, "1004", null);
		assertEquals("0评", text(detail, R.id.comments_count));
		// A comment that is only whitespace is rejected with a toast and is never sent.
		enter(detail, "  ");
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

		enter(detail, "代表说得好");
		// The count changes only after the server accepts the post; the success toast and the
		// cleared box are checked after that.
		TestServer.waitFor(() -> "1评".equals(text(detail, R.id.comments_count)));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(detail, R.id.comment_edit));

		// A tap on the count opens the comment list for this item.
		detail.findViewById(R.id.comments_count).performClick();
		Intent comments = started();
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, comments).setup().get();
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.channel_list)).getRefreshableView();
		// The list loads asynchronously; a single row means the new comment is the only one on
		// item 1004.
		TestServer.waitFor(() -> rows.getAdapter().getCount() == 1);
		NewsCommentItem mine = (NewsCommentItem) rows.getAdapter().getItem(0);
		assertEquals(TestUser.NICKNAME, mine.getNickname());
		assertEquals("代表说得好", mine.getContent());
	}

	@Test
	public void loggedOutUserIsSentToLoginToCommentOrCollect() throws Exception {
		// With no sign-in, both the comment and the favourite button send the user to the login
		// screen.
		GeneralNewsDetailActivity detail = open(1, "1001", null);
		enter(detail, "好");
		assertEquals("请登录账号", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		detail.findViewById(R.id.to_shouc).performClick();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
	}

	/**
	 * Identifies the favourite icon by the drawable resource that its shadow says it was created
	 * from.
	 */
	private static int icon(Activity detail) {
		return shadowOf(((ImageView) detail.findViewById(R.id.to_shouc)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void favouriteTogglesTheStoredItemAndItsIcon() throws Exception {
		TestUser.signIn(app);
		GeneralNewsDetailActivity detail = open(1, "1003", null);
		assertEquals(R.drawable.video_shoucanng, icon(detail));
		// The first tap stores the item in the collection table and switches the icon to its
		// chosen form.
		detail.findViewById(R.id.to_shouc).performClick();
		assertTrue(Utils.lookUpformDB(app, "1003", Utils.COLLECTION));
		assertEquals(R.drawable.video_shoucanng_choice, icon(detail));
		// A second tap within two seconds does nothing.
		detail.findViewById(R.id.to_shouc).performClick();
		assertTrue(Utils.lookUpformDB(app, "1003", Utils.COLLECTION));

		// Shown as a favourite when opened again.
		assertEquals(R.drawable.video_shoucanng_choice, icon(open(1, "1003", null)));

		// Advancing the main looper clock by two seconds ends the ignore window, so the next tap
		// removes the item and restores the icon.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		detail.findViewById(R.id.to_shouc).performClick();
		assertFalse(Utils.lookUpformDB(app, "1003", Utils.COLLECTION));
		assertEquals(R.drawable.video_shoucanng, icon(detail));
	}

	/** The share targets that the share button shows. */
	static GridView shareTargets(Activity detail) {
		// The share button opens a popup window, and the grid of targets is found in the content
		// view of the latest popup.
		detail.findViewById(R.id.img_share).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.share_gridview);
	}

	@Test
	public void sharesTheArticleOnTheChosenPlatform() throws Exception {
		GeneralNewsDetailActivity detail = open(1, "1001", null);
		// Grid position 0 maps to SHARE_MEDIA.WEIXIN; the title and text come from the article,
		// and the target URL is the built page address.
		shareTargets(detail).performItemClick(null, 0, 0);
		ShareAction share = ShareAction.getLastShare();
		assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
		assertEquals("全省春耕生产全面展开", share.getTitle());
		assertEquals("连日来，全省各地抢抓农时，春耕生产全面展开。", share.getText());
		assertEquals(server.getServerUrl() + "index.php?app=mobile&controller=article&action=page&contentid=1001",
				share.getTargetUrl());
		// The success toast arrives asynchronously after the share completes, so the test waits
		// for it.
		TestServer.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

		// The last target copies the link.
		shareTargets(detail).performItemClick(null, 5, 5);
		// Position 5 copies the share URL to the clipboard as the first item of the primary clip.
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(share.getTargetUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/**
	 * Finds an article's hitCount in the server's stored articles array; an unknown id fails the
	 * test with an AssertionError that carries the id.
	 */
	private static int hitCount(CmsServer server, int id) {
		for (Object article : server.array("articles")) {
			if (((JSONObject) article).getIntValue("id") == id) {
				return ((JSONObject) article).getIntValue("hitCount");
			}
		}
		throw new AssertionError(id);
	}

	private List<Hit> storedHits() throws Exception {
		// Opens the app database, reads every pending Hit row and closes the database, so each
		// call sees the table as it is now.
		DbUtils db = Utils.createDataBase(app);
		List<Hit> hits = db.findAll(Hit.class);
		db.close();
		return hits;
	}

	@Test
	public void readingsAreSentInBatchesOfFive() throws Exception {
		// The count is read before any opening, so the batch can be checked as an exact increase.
		int before = hitCount(server, 1005);
		for (int i = 1; i <= 4; i++) {
			open(1, "1005", null);
			// Each of the first four openings stores one more Hit locally, and the server count
			// stays unchanged.
			assertEquals(i, storedHits().size());
		}
		assertEquals(before, hitCount(server, 1005));
		// The stored info is JSON that names the article id as a string.
		assertTrue(storedHits().get(0).getInfo().contains("\"article_id\":\"1005\""));

		// The fifth opening sends the five stored hits together and empties the table, and the
		// server count rises by exactly five.
		open(1, "1005", null);
		assertEquals(0, storedHits().size());
		TestServer.waitFor(() -> hitCount(server, 1005) == before + 5);
	}
}
