/*
 * Tests the full-screen picture viewer, built straight from an intent that holds a list of image
 * URLs and an index. The two open helpers start the server and build that intent. download
 * long-presses a page and taps the save button in the popup that appears. The tests cover the
 * starting page, the dot and number indicators, saving to the Download folder, and a save that
 * fails.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.server.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewPicsDetailTest {

	/**
	 * Builds the URLs pic0 to pic(images-1) on the server, so open(3, 2) gives three images.
	 */
	private static WebViewPicsDetail open(int images, int index) throws Exception {
		CmsServer server = TestServer.start();
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < images; i++) {
			urls.add(server.imageUrl("pic" + i));
		}
		return open(urls, index);
	}

	/**
	 * The index is one-based, as the tests show: open(3, 2) starts on pager item 1, and open(12,
	 * 12) shows "12/12".
	 */
	private static WebViewPicsDetail open(ArrayList<String> urls, int index) {
		return Robolectric.buildActivity(WebViewPicsDetail.class,
				new Intent().putStringArrayListExtra("image", urls).putExtra("index", index)).setup().get();
	}

	/** Long-presses the page and taps the popup's download button. */
	private static void download(WebViewPicsDetail activity, int page) {
		((ViewPager) activity.findViewById(R.id.photos_viewpager)).findViewWithTag(page).performLongClick();
		// The popup is read from the application shadow because the long press shows it as a
		// PopupWindow, not as a view inside the activity. Pages are found by their tag, which is
		// the page position.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_down_img).performClick();
	}

	@Test
	public void opensAtTheTappedImageAndSavesItOnLongPress() throws Exception {
		WebViewPicsDetail activity = open(3, 2);
		ViewPager pager = activity.findViewById(R.id.photos_viewpager);
		assertEquals(1, pager.getCurrentItem());
		// With three images the dot indicator is shown and the number indicator is gone.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.indicator_numb).getVisibility());

		download(activity, 1);
		TestServer.waitFor(() -> "图片已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
		// The saved image is expected as exactly one file in the Download folder of external
		// storage.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
		assertEquals(1, saved.length);
		// The first byte is compared with 0x89 to check that image bytes were written, not an
		// error body.
		assertEquals((byte) 0x89, Files.readAllBytes(saved[0].toPath())[0]);
	}

	@Test
	public void anImageTheServerDoesNotGiveIsNotSaved() throws Exception {
		ArrayList<String> urls = new ArrayList<String>();
		// A route with no matching controller or action, which the server answers with 404.
		urls.add(TestServer.start().getServerUrl() + "index.php?app=mobile&controller=none&action=none");
		download(open(urls, 1), 0);
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast carries the status code after 保存失败！, and no file is written.
		assertEquals("保存失败！404", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Download").listFiles().length);
	}

	@Test
	public void tenImagesOrMoreShowPageNumbersInsteadOfDots() throws Exception {
		// Twelve images switch to the number indicator, and index 12 opens the last page.
		WebViewPicsDetail activity = open(12, 12);
		TextView numbers = activity.findViewById(R.id.indicator_numb);
		assertEquals(View.GONE, activity.findViewById(R.id.indicator).getVisibility());
		assertEquals("12/12", numbers.getText().toString());
		((ViewPager) activity.findViewById(R.id.photos_viewpager)).setCurrentItem(3);
		// The text follows the pager: item 3 shows as 4/12.
		assertEquals("4/12", numbers.getText().toString());
	}
}
