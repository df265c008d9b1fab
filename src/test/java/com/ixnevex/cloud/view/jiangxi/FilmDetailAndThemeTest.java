package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.baiduplayer.view.BaiduPlayer;
import com.ixnevex.cloud.view.jiangxi.movie.ThemeDetailActivity;
import com.ixnevex.cloud.view.jiangxi.movie.VideoDetailActivity;
import com.ixnevex.cloud.view.jiangxi.movie.widget.VerticalViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A film's detail page with its player, and the film theme pages. */
@RunWith(RobolectricTestRunner.class)
public class FilmDetailAndThemeTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void filmDetailShowsTheFilmAndPlaysItsAddressesAfterAskingOnMobileData() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
				.putExtra("mvId", "5003").putExtra("cnName", "井冈山下");
		VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
		View page = detail.getWindow().getDecorView();
		TestServer.waitFor(() -> "井冈山下".equals(text(page, R.id.video_cnName)));
		assertEquals("Beneath the Mountain", text(page, R.id.video_enName));
		assertEquals("1876人", text(page, R.id.video_popularity));
		assertEquals("山村教师与孩子们共同度过的一年。", text(page, R.id.video_summary));

		// On mobile data it asks first; the empty third address is no line.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		BaiduPlayer player = detail.findViewById(R.id.video_player);
		assertEquals(2, player.getVideoLines().size());
		assertEquals("高清", player.getVideoLines().get(0).getQuality());
		assertEquals("标清", player.getVideoLines().get(1).getQuality());
		TestServer.waitFor(player::isPlaying);

		player.toggleFullScreen();
		TestServer.waitFor(player::isFullScreen);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestServer.waitFor(() -> !player.isFullScreen());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void themePagesOpenAtTheGivenThemeInItsColoursAndOpenItsFilms() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity.class)
				.putExtra("id", 7001).putExtra("content", "8002");
		ThemeDetailActivity themes = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
		VerticalViewPager pager = themes.findViewById(R.id.themeViewPager);
		TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
		assertEquals(1, pager.getCurrentItem());

		View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
		TextView title = page.findViewById(R.id.themeRootTitle);
		assertEquals("江西故事", title.getText().toString());
		assertEquals(0xFFFFE08A, title.getCurrentTextColor());
		assertEquals(0xFF1E5AA8, ((ColorDrawable) page.findViewById(R.id.rootLayout).getBackground()).getColor());
		assertEquals("5", text(page, R.id.themeRootCount));
		ViewGroup films = page.findViewById(R.id.movieThemeSingleLayout);
		assertEquals(5, films.getChildCount());

		films.getChildAt(0).performClick();
		Intent film = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), film.getComponent().getClassName());
		assertEquals("5001", film.getStringExtra("mvId"));
		assertEquals("江岸往事", film.getStringExtra("cnName"));

		themes.findViewById(R.id.top_back_iv).performClick();
		assertEquals(true, themes.isFinishing());
	}
}
