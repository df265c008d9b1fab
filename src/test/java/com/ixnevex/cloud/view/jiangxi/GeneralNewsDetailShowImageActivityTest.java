/*
 * Covers the photo set detail screen, which is reached like the article screen through
 * Utils.openDetails, using type 2. start only builds the screen, while open also waits for the
 * pager adapter, which appears once the set has loaded. Tests page through photos and captions,
 * fall back to the stored set when the server fails, and exercise comment, favourite and share.
 * Offline cases switch the server to failing every call and start it again in finally, so later
 * tests have a working server.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.cloud.view.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeneralNewsDetailShowImageActivityTest {
	private Context app;

	@Before
	public void setUp() throws Exception {
		// The returned server handle is not kept; these tests only need the server running.
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private static GeneralNewsDetailShowImageActivity start(String id) {
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		// Type 2 routes the opening to the photo set screen.
		Utils.openDetails(2, "图片", id, null, "show", list);
		Intent intent = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(GeneralNewsDetailShowImageActivity.class, intent).setup().get();
	}

	private static GeneralNewsDetailShowImageActivity open(String id) throws Exception {
		GeneralNewsDetailShowImageActivity photos = start(id);
		ViewPager pager = photos.findViewById(R.id.guidePages);
		// The adapter is set only after the photo data arrives, so its presence means the set has
		// loaded.
		TestServer.waitFor(() -> pager.getAdapter() != null);
		return photos;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void pagesThroughThePhotosWithTheirCaptions() throws Exception {
		GeneralNewsDetailShowImageActivity photos = open("1101");
		ViewPager pager = photos.findViewById(R.id.guidePages);
		assertEquals(4, pager.getAdapter().getCount());
		// The title appends the position as (n/total), counting from 1, so the first of four
		// photos shows (1/4).
		assertEquals("鄱阳湖候鸟翩翩起舞(1/4)", text(photos, R.id.title));
		assertEquals("白鹤在浅滩觅食", text(photos, R.id.photo_desp));

		pager.setCurrentItem(1);
		assertEquals("鄱阳湖候鸟翩翩起舞(2/4)", text(photos, R.id.title));
		assertEquals("小天鹅结伴飞过湖面", text(photos, R.id.photo_desp));
		// A photo without a caption ("null") keeps the caption shown.
		pager.setCurrentItem(2);
		// The third photo's caption is "null", so the second photo's caption stays on screen.
		assertEquals("鄱阳湖候鸟翩翩起舞(3/4)", text(photos, R.id.title));
		assertEquals("小天鹅结伴飞过湖面", text(photos, R.id.photo_desp));
	}

	@Test
	public void failedRequestShowsTheStoredPhotoSet() throws Exception {
		open("1101");
		// A successful load stores the set in preferences under its id; waiting for a non-empty
		// value makes sure the stored copy exists before the server starts failing.
		TestServer.waitFor(() -> !new com.ixnevex.assembly.util.ConfiguRation(app).getShardString("1101", "").isEmpty());
		TestServer.failEveryCall();
		try {
			// With every call failing, the screen shows the stored set and stays open instead of
			// closing.
			GeneralNewsDetailShowImageActivity offline = open("1101");
			assertEquals("鄱阳湖候鸟翩翩起舞(1/4)", text(offline, R.id.title));
			assertFalse(offline.isFinishing());
		} finally {
			TestServer.start();
		}
	}

	/** A signed-in user's comment and favourite tap on an item not loaded: each is told so, the comment kept. */
	static void commentAndFavouriteWaitForTheItem(Activity detail, int favourite, String id) {
		EditText edit = detail.findViewById(R.id.comment_edit);
		edit.setText("真美");
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The comment is refused while the item is not loaded, and the text stays in the box so it
		// can be sent later.
		assertEquals("数据加载不成功...", ShadowToast.getTextOfLatestToast());
		assertEquals("真美", edit.getText().toString());
		detail.findViewById(favourite).performClick();
		// The count of two assumes no earlier toast in the test: one toast for the comment, one
		// for the favourite tap, and nothing is stored.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(Utils.lookUpformDB(detail, id, Utils.COLLECTION));
	}

	@Test
	public void aPhotoSetThatFailedToLoadTakesNoCommentOrFavourite() throws Exception {
		TestUser.signIn(app);
		TestServer.failEveryCall();
		try {
			// start is used instead of open because the pager gets no adapter while every call
			// fails, and nothing has been stored for 1101 earlier in this test.
			commentAndFavouriteWaitForTheItem(start("1101"), R.id.to_shouc, "1101");
		} finally {
			TestServer.start();
		}
	}

	@Test
	public void missingOrUnknownItemTellsAndCloses() throws Exception {
		// Built without an intent, the screen has no item id, so it toasts and finishes during
		// setup.
		GeneralNewsDetailShowImageActivity none = Robolectric.buildActivity(GeneralNewsDetailShowImageActivity.class)
				.setup().get();
		assertTrue(none.isFinishing());
		assertEquals("获取内容失败", ShadowToast.getTextOfLatestToast());

		// An id the server does not know makes the screen finish after the answer arrives, which
		// is why the test waits.
		GeneralNewsDetailShowImageActivity unknown = start("999999");
		TestServer.waitFor(() -> unknown.isFinishing());
		assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commentsFavouritesAndSharesThePhotoSet() throws Exception {
		TestUser.signIn(app);
		GeneralNewsDetailShowImageActivity photos = open("1101");
		EditText edit = photos.findViewById(R.id.comment_edit);
		edit.setText("真美");
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The current count is parsed after stripping 评, so the check does not depend on the
		// server's starting count for 1101.
		int before = Integer.parseInt(text(photos, R.id.comments_count).replace("评", ""));
		TestServer.waitFor(() -> (before + 1 + "评").equals(text(photos, R.id.comments_count)));

		photos.findViewById(R.id.to_shouc).performClick();
		assertTrue(Utils.lookUpformDB(app, "1101", Utils.COLLECTION));

		// Reuses the article test's share helper; position 2 maps to SHARE_MEDIA.SINA.
		GeneralNewsDetailActivityTest.shareTargets(photos).performItemClick(null, 2, 2);
		assertEquals(SHARE_MEDIA.SINA, ShareAction.getLastShare().getPlatform());
		assertEquals("鄱阳湖候鸟翩翩起舞", ShareAction.getLastShare().getTitle());
	}
}
