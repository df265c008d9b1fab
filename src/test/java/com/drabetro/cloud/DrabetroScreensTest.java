package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.activities.PlayActivity;
import com.ixnevex.cloud.view.jiangxi.TestServer;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The drabetro screens, each started by its Intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DrabetroScreensTest {

	@Before
	public void server() throws Exception {
		TestServer.start();
	}

	/** The first view under root showing text (depth first), or null. */
	static View text(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static PlayActivity play(String category, int contentId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
				.putExtra("category", category).putExtra("contentid", contentId).putExtra("menuid", 114);
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		TestServer.waitFor(() -> text(play.getWindow().getDecorView(), "会员免广告 3") != null);
		play.findViewById(R.id.player_ad_count_and_skip).performClick();
		TestServer.waitFor(() -> play.findViewById(R.id.main_controller).getVisibility() == View.VISIBLE);
		return play;
	}

	@Test
	public void playScreenLoadsFilmPlaysAfterAdAndCollects() throws Exception {
		PlayActivity play = play("电影", 101);
		View root = play.getWindow().getDecorView();
		assertNotNull(text(root, "流浪星河"));
		assertNotNull(text(root, "热度: 8.6 / 科幻 冒险"));
		assertEquals("pptv://vod/101", ReflectionHelpers.getField(play, "playUrl"));
		assertEquals(View.GONE, play.findViewById(R.id.player_ad_view).getVisibility());

		TestServer.waitFor(() -> ((TextView) play.findViewById(R.id.current_time)).getText().toString().equals("00:02"));
		assertEquals("10:00", ((TextView) play.findViewById(R.id.duration_time)).getText().toString());
		play.findViewById(R.id.ctrl_play).performClick();
		assertEquals(8, (int) ReflectionHelpers.getField(play, "playerStatus"));

		play.findViewById(R.id.tvCollect1).performClick();
		TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		play.findViewById(R.id.tvCollect1).performClick();
		TestServer.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));

		play.findViewById(R.id.tvShare1).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}
}
