/*
 * Exercises the settings screen, the disclaimer and the ad page against the CmsServer from
 * TestServer.start(). The main test runs in a fixed order on one settings instance: splash image
 * saved, an image cached, cache size label, text size sheet, clearing the cache, the push toggle,
 * the update check, then the scan, disclaimer and feedback entries. Later steps read preferences
 * and labels that earlier steps changed, so reordering them changes the expected values. Further
 * tests check wifi-only image download, the disclaimer text loaded from the server, and the ad
 * page's loading overlay.
 */
package com.ixnevex.cloud.view.jiangxi;

import static com.ixnevex.cloud.view.jiangxi.UserPagesTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.util.StringSort;
import com.ixnevex.cloud.view.utils.BitmapDiskCache;
import com.ixnevex.cloud.view.utils.MyImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.server.CmsServer;

/** Settings, the disclaimer and the ad page, through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Kept so tests can build image urls and edit the JSON objects the server answers with.
	 */
	private CmsServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsStoreTheChoicesAndRunTheirActions() throws Exception {
		// A start has saved the splash image.
		Robolectric.buildActivity(LaunchActivity.class).setup();
		android.app.Application app = RuntimeEnvironment.getApplication();
		LaunchActivityTest.waitForSplashSaved();
		// The splash bitmap is cached under the MD5 of the url stored as "billimg".
		assertNotNull(new BitmapDiskCache(app).getBitmap(StringSort.MD5Convert(new ConfiguRation(app).getShardString("billimg", null)), app));
		// An image the app has shown lies in the image loader's disk cache.
		String image = server.imageUrl("cached");
		// loadImageSync downloads the image and writes the disk cache, giving a file the clear
		// step must delete.
		ImageLoader.getInstance().loadImageSync(image);
		File cached = ImageLoader.getInstance().getDiskCache().get(image);
		assertTrue(cached.exists());
		SetTingActivity settings = Robolectric.buildActivity(SetTingActivity.class).setup().get();
		ConfiguRation config = new ConfiguRation(settings);
		// The cache size is computed after the screen opens, so the label is awaited until it ends
		// in "KB".
		TestServer.waitFor(() -> text(settings, R.id.text_11).endsWith("KB"));
		assertEquals("当前版本: 1.0", text(settings, R.id.version));
		// With no stored choice the label is "中号字", matching the default of 1 read below.
		assertEquals("中号字", text(settings, R.id.text_size));

		// Text size: the action sheet's third item.
		settings.findViewById(R.id.my_li_textsize).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		((ViewGroup) sheet.findViewById(R.id.pop_sheet_items)).getChildAt(2).performClick();
		assertEquals(2, config.getShardInt("text_size", 1));
		assertEquals("大号字", text(settings, R.id.text_size));

		// Clear cache: asked first, then cleared.
		settings.findViewById(R.id.my_li_clearcatch).performClick();
		// Clearing runs only after the confirmation dialog's OK button.
		ShadowDialog.getLatestDialog().findViewById(R.id.show_info_ok).performClick();
		assertFalse(cached.exists());
		assertEquals("0KB", text(settings, R.id.text_11));
		SetTingActivity reopened = Robolectric.buildActivity(SetTingActivity.class).setup().get();
		TestServer.waitFor(() -> text(reopened, R.id.text_11).endsWith("KB"));
		// A fresh screen measures "0KB" again, so the clear emptied storage and not just the
		// label.
		assertEquals("0KB", text(reopened, R.id.text_11));

		// Push off unregisters from the push service, on registers again.
		settings.findViewById(R.id.my_li_pushsetting).performClick();
		assertFalse(config.getShardBoolean(ConfiguRation.ALLOWPUSH, true));
		// Turning push off is expected to leave the push library's "registered" flag false as
		// well.
		assertFalse(settings.getSharedPreferences(XGPushManager.PREFS, 0).getBoolean("registered", true));
		settings.findViewById(R.id.my_li_pushsetting).performClick();
		assertTrue(settings.getSharedPreferences(XGPushManager.PREFS, 0).getBoolean("registered", false));

		// The update check: the server's release is the installed one, then a newer one.
		settings.findViewById(R.id.my_li_checkupdate).performClick();
		// While the server's release matches the installed 1.0, the version label becomes
		// "已是最新版本".
		TestServer.waitFor(() -> "已是最新版本".equals(text(settings, R.id.version)));
		JSONObject release = server.object("update");
		// The server's JSON object is edited in place; the finally block restores version 1, "1.0"
		// even if the wait fails.
		release.put("versionCode", 2);
		release.put("versionName", "1.1");
		try {
			settings.findViewById(R.id.my_li_checkupdate).performClick();
			TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		} finally {
			release.put("versionCode", 1);
			release.put("versionName", "1.0");
		}
		AlertDialog found = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("发现新版本：1.1", ((TextView) found.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
		// The negative button starts the download; idling runs its posted work before the started
		// intent is read.
		found.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The download is opened as a view of the release's downloadURL.
		assertEquals(release.getString("downloadURL"), shadowOf(settings).getNextStartedActivity().getDataString());
		settings.findViewById(R.id.my_li_sao).performClick();
		assertEquals(com.zbar.lib.CaptureActivity.class.getName(), nextStarted(settings));
		settings.findViewById(R.id.my_li_mianzeshengming).performClick();
		assertEquals(DisclaimerActivity.class.getName(), nextStarted(settings));
		// Feedback needs a login.
		settings.findViewById(R.id.my_li_kefunum).performClick();
		// Without a logged-in user, feedback leads to the login screen.
		assertEquals(LoginActivity.class.getName(), nextStarted(settings));
	}

	@Test
	public void wifiOnlyImagesLoadNoImageOffWifiUntilSwitchedOff() throws Exception {
		SetTingActivity settings = Robolectric.buildActivity(SetTingActivity.class).setup().get();
		MyImageDownloader downloader = new MyImageDownloader(settings);
		String image = server.imageUrl("wifi");
		// Before the switch, the download returns a stream.
		assertNotNull(downloader.getStream(image, null));
		settings.findViewById(R.id.my_li_netdownsetting).performClick();
		assertTrue(new ConfiguRation(settings).getShardBoolean(ConfiguRation.DOWNCOND, false));
		// Precondition: the active network here is not wifi, so the wifi-only rule applies.
		assertFalse(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)
				.getActiveNetworkInfo().getType() == android.net.ConnectivityManager.TYPE_WIFI);
		// With wifi-only on and no wifi, no stream is returned.
		assertNull(downloader.getStream(image, null));
		settings.findViewById(R.id.my_li_netdownsetting).performClick();
		// Turning the switch off allows the download again.
		assertNotNull(downloader.getStream(image, null));
	}

	@Test
	public void disclaimerShowsTheServersStatement() throws Exception {
		DisclaimerActivity page = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
		// The statement arrives from the server, so the test waits for its opening words.
		TestServer.waitFor(() -> text(page, R.id.tx_statement).startsWith("本客户端所载内容仅供参考"));
	}

	@Test
	public void adPageCoversThePageUntilItHasLoaded() {
		// The page's url comes from the "url" extra.
		String url = server.getServerUrl() + "ad.html";
		AdvertiActivity page = Robolectric.buildActivity(AdvertiActivity.class,
				new android.content.Intent().putExtra("url", url)).setup().get();
		WebView web = page.findViewById(R.id.voteWebView);
		View overlay = page.findViewById(R.id.mLoadingIconLayout);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// onPageFinished is called by hand because Robolectric's WebView never finishes a load; it
		// should hide the overlay.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, overlay.getVisibility());
	}
}
