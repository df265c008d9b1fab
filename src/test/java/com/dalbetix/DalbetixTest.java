/*
 * Drives SocialLoginControl, SocialShareControl and SharePopGridWindow inside a Robolectric
 * activity, recording each callback as a string and comparing the whole list. The controls keep
 * their listeners statically. Each test adds its listener, makes the call, then idles the main
 * looper to deliver the posted result. It removes the listener in a finally block so later tests
 * get no stray callbacks.
 */
package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalbetix.socialuserinfo.SocialUserInfo;
import com.dalbetix.utils.FileUtil;
import com.dalbetix.view.SharePopGridWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DalbetixTest {

	/**
	 * Each callback appends one entry, so the list shows which callbacks ran and how often. An
	 * error entry is the platform name, a colon and the message.
	 */
	private static SocialLoginControl.SocialLoginListener teller(final List<String> told) {
		return new SocialLoginControl.SocialLoginListener() {
			public void loginComplete(Map<String, String> value, SHARE_MEDIA platform) {
				told.add("complete");
			}

			public void loginError(String message, SHARE_MEDIA platform) {
				told.add(platform + ": " + message);
			}

			public void getSocialUserInfoComplete(SocialUserInfo userInfo) {
				told.add("info");
			}

			public void getSocialuserInfoError() {
				told.add("info error");
			}
		};
	}

	@Test
	public void aFailedSignInIsToldToEveryListenerOnceAndLogged() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> told = new ArrayList<String>();
		SocialLoginControl.SocialLoginListener listener = teller(told);
		// The same listener is added twice, yet the expected list holds one entry, so a duplicate
		// add does not double the callback.
		SocialLoginControl.addSocialLoginListener(listener);
		SocialLoginControl.addSocialLoginListener(listener);
		try {
			// The progress toast shows at once, while the failure only arrives once the looper is
			// idled.
			SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.QQ, activity);
			assertEquals("正在登录…", ShadowToast.getTextOfLatestToast());
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			SocialLoginControl.removeSocialLoginListener(listener);
		}
		assertEquals(Arrays.asList("QQ: QQ 登录服务不可用"), told);
		assertEquals("QQ 登录服务不可用", ShadowToast.getTextOfLatestToast());
		// The failure message is also written under FileUtil.CACHE, to a file named from the
		// platform plus doOauthVerifyError.txt, read back here as UTF-8.
		assertEquals("QQ 登录服务不可用", new String(
				Files.readAllBytes(Paths.get(FileUtil.CACHE + "QQdoOauthVerifyError.txt")), StandardCharsets.UTF_8));
	}

	@Test
	public void aFailedUserInfoFetchIsToldToTheListeners() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> told = new ArrayList<String>();
		SocialLoginControl.SocialLoginListener listener = teller(told);
		SocialLoginControl.addSocialLoginListener(listener);
		try {
			SocialLoginControl.getSocialPlaformInfo(SHARE_MEDIA.SINA, activity);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			SocialLoginControl.removeSocialLoginListener(listener);
		}
		// A failed user-info fetch reaches only getSocialuserInfoError, with no login callback,
		// and shows its own toast.
		assertEquals(Arrays.asList("info error"), told);
		assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharePopGridShowsItsItemsAndClosesBeforeTellingThePick() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final SharePopGridWindow window = new SharePopGridWindow(activity);
		window.setShareGridAdaptorData(Arrays.asList(new SharePopGridWindow.ShareGridItem("QQ", R.drawable.share_qq, "qq"),
				new SharePopGridWindow.ShareGridItem("微博", R.drawable.share_weibo, "sina")));
		final List<String> picked = new ArrayList<String>();
		window.setShareGirdListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Records isShowing at the moment of the pick; the expected "1 false" proves the
				// window is dismissed before the listener runs.
				picked.add(position + " " + window.isShowing());
			}
		});
		window.show(activity.getWindow().getDecorView());
		assertTrue(window.isShowing());
		GridView grid = window.getContentView().findViewById(R.id.shareGrid);
		// Asks the adapter for the view at position 1, so the second item's label is checked
		// before that same view is clicked.
		View item = grid.getAdapter().getView(1, null, grid);
		assertEquals("微博", ((TextView) item.findViewById(R.id.shareGirdItemTxt)).getText().toString());
		grid.performItemClick(item, 1, 0);
		assertEquals(Arrays.asList("1 false"), picked);
		assertFalse(window.isShowing());
	}

	@Test
	public void aDoneShareIsToldToTheShareListeners() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> told = new ArrayList<String>();
		SocialShareControl.SocialShareListener listener = new SocialShareControl.SocialShareListener() {
			public void shareComplete() {
				told.add("done");
			}
		};
		SocialShareControl.addSocialShareListener(listener);
		try {
			// A share to QQ with a relative page path and a null last argument still ends in
			// shareComplete once the looper runs.
			SocialShareControl.share(activity, SHARE_MEDIA.QQ, "/a/1.html", "t", "c", null);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			SocialShareControl.removeSocialShareListener(listener);
		}
		assertEquals(Arrays.asList("done"), told);
	}
}
