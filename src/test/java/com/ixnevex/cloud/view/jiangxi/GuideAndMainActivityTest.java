/*
 * Checks the first-run guide and the tab switching of the main screen. The guide test goes to the
 * last of four pages and taps it, which should store the guide flag, finish the guide and open the
 * main screen. The main screen test switches between the news and live tabs, whose fragments are
 * tagged tab0 and tab1 and are hidden and shown instead of being removed.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixnevex.assembly.util.ConfiguRation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideAndMainActivityTest {

	@Test
	public void lastGuidePageSetsFlagAndOpensMainScreen() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.guidePager);
		assertEquals(4, pager.getAdapter().getCount());
		// Jumps to the page without animation; idling the main looper lets the pager lay it out.
		pager.setCurrentItem(3, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View last = null;
		// The scan keeps the last child with a click listener and relies on the final guide page
		// being the only page that has one.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				last = pager.getChildAt(i);
			}
		}
		last.performClick();
		assertTrue(new ConfiguRation(guide).getShardBoolean("guide", false));
		assertTrue(guide.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainScreenSwitchesTabsByHideAndShow() throws Exception {
		// The main screen loads its data from the server, so the server must be running before it
		// is built.
		TestServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment news = main.getSupportFragmentManager().findFragmentByTag("tab0");
		assertFalse(news.isHidden());
		assertFalse(main.isLivePosition());

		main.findViewById(R.id.tab_live).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.isLivePosition());
		assertTrue(news.isHidden());
		// The live fragment is added on its first tap, while the news fragment stays added but
		// hidden.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1").isAdded());

		main.findViewById(R.id.tab_news).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(news.isHidden());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1").isHidden());

		// setHideTable(true) hides the bottom tab bar.
		main.setHideTable(true);
		assertEquals(View.GONE, main.findViewById(R.id.main_bottom).getVisibility());
	}
}
