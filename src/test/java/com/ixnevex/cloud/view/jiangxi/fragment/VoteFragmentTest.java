/*
 * Robolectric tests of the vote screen. The first adds a VoteFragment for column 1208 to a built
 * MainActivity and waits for its WebView to load vote.html. It then checks that a vote_detail link
 * is taken over by the page's WebViewClient and opens VoteDetailActivity with that address. Back
 * must step through the page's history once before the main screen shows its exit prompt without
 * finishing. The second test checks that a VoteDetailActivity built from a bare intent finishes at
 * once with a failure toast.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ixnevex.cloud.view.jiangxi.MainActivity;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.TestServer;
import com.ixnevex.cloud.view.jiangxi.VoteDetailActivity;
import com.ixnevex.cloud.view.model.Column;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VoteFragmentTest {

	@Test
	public void votePageLoadsItsLinksOpenTheDetailAndBackWalksThePageFirst() throws Exception {
		TestServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Column column = new Column();
		column.setCatid(1208);
		// newInstance is called on a throwaway instance, and the fragment it returns is the one
		// added, not that instance.
		Fragment vote = new VoteFragment().newInstance(column);
		// commitNow runs the transaction synchronously, so getView() on the next line already has
		// the fragment's layout.
		main.getSupportFragmentManager().beginTransaction().add(R.id.main_content, vote).commitNow();
		WebView web = vote.getView().findViewById(R.id.voteWebView);
		final ShadowWebView page = shadowOf(web);
		// The URL is read only once the shadow has recorded a load, since it can still be null
		// right after the commit.
		TestServer.waitFor(() -> page.getLastLoadedUrl() != null);
		assertTrue(page.getLastLoadedUrl().endsWith("/pages/vote.html"));

		// For example, a page at …/pages/vote.html gives …/pages/vote_detail.html on the same host
		// and path.
		String link = page.getLastLoadedUrl().replace("vote.html", "vote_detail.html");
		// A true result means the WebView does not load the link itself, and the app is expected
		// to start an activity instead.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(VoteDetailActivity.class.getName(), next.getComponent().getClassName());
		VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, next).setup().get();
		assertEquals(link, shadowOf((WebView) detail.findViewById(R.id.voteDetail)).getLastLoadedUrl());

		// back goes back in the page while it has history, then to the main screen's exit prompt
		page.pushEntryToHistory(page.getLastLoadedUrl());
		// With two entries the page has one step to go back. After the first Back the second finds
		// none, which is why goBack stays at one invocation.
		page.pushEntryToHistory(link);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, page.getGoBackInvocations());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// The second Back's return value is not checked: it must show the exit toast while the
		// activity stays open.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, page.getGoBackInvocations());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void voteDetailWithoutAddressClosesAtOnce() {
		VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class).setup().get();
		assertTrue(detail.isFinishing());
		assertEquals("内容获取失败", ShadowToast.getTextOfLatestToast());
	}
}
