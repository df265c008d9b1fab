/*
 * Tests the launch screen, which fetches the column list and the splash image from the server,
 * merges the columns into the local database, then opens the guide or the main screen and
 * finishes. launch builds the screen, waits for it to finish, and returns the intent it started.
 * waitForSplashSaved waits for the log line written by the splash download. The failure case
 * switches the server to failing every call and starts it again in finally.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.model.Column;
import com.ixnevex.cloud.view.utils.Utils;
import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private Intent launch() throws Exception {
		ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
		final LaunchActivity activity = controller.get();
		// Finishing is taken as the sign that the screen has made its move, after which the intent
		// it started is read from the application's shadow.
		TestServer.waitFor(() -> activity.isFinishing());
		return shadowOf(app).getNextStartedActivity();
	}

	/** Waits for the splash download task to end: it logs "==qd==" and its result. */
	static void waitForSplashSaved() throws Exception {
		// The match is on the log message prefix only, so any result that follows "==qd==" counts.
		TestServer.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("==qd==")));
	}

	/**
	 * Reads every Column row from the app database and closes the database afterwards.
	 */
	private List<Column> columns() throws Exception {
		DbUtils db = Utils.createDataBase(app);
		List<Column> list = db.findAll(Column.class);
		db.close();
		return list;
	}

	@Test
	public void firstRunFillsColumnsAndOpensGuideThenMainScreen() throws Exception {
		Intent next = launch();
		// The guide flag is not set on a fresh install, so the guide screen opens.
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		List<Column> stored = columns();
		// Six server columns are stored in the server's order, and sort is the 1-based position,
		// so the sixth column has sort 6.
		assertEquals(6, stored.size());
		assertEquals(1200, stored.get(0).getCatid());
		assertEquals("头条", stored.get(0).getCatname());
		assertEquals(6, stored.get(5).getSort());

		// The splash ad was downloaded; the next launch shows it.
		waitForSplashSaved();
		// With the guide flag set, the next launch goes to the main screen instead.
		new ConfiguRation(app).shardBoolean("guide", true);
		ActivityController<LaunchActivity> second = Robolectric.buildActivity(LaunchActivity.class).setup();
		ImageView image = second.get().findViewById(R.id.id_starting_img);
		// The saved splash image is shown on the second launch as a bitmap drawable with a bitmap
		// loaded.
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		TestServer.waitFor(() -> second.get().isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mergeKeepsStoredOrderAndColumnsAndAppendsNewOnes() throws Exception {
		// Stored columns are prepared before launch: 1206 and 1200 also come from the server,
		// while 9999 does not.
		DbUtils db = Utils.createDataBase(app);
		db.createTableIfNotExist(Column.class);
		List<Column> stored = new ArrayList<Column>();
		stored.add(column(1206, "旧财经", 1, 1));
		stored.add(column(9999, "已下线", 2, 1));
		stored.add(column(1200, "旧头条", 3, 0));
		db.saveAll(stored);
		db.close();

		launch();
		List<Column> merged = columns();
		// Seven rows result: the three stored rows plus the four server columns that were not
		// stored before (six minus 1206 and 1200).
		assertEquals(7, merged.size());
		assertEquals(1206, merged.get(0).getCatid());
		// A stored column keeps its position but takes its name from the server.
		assertEquals("财经", merged.get(0).getCatname());
		assertEquals(9999, merged.get(1).getCatid());
		// A stored column missing from the server is kept with its stored name.
		assertEquals("已下线", merged.get(1).getCatname());
		assertEquals(1200, merged.get(2).getCatid());
		// The server does not override a stored column's visibility flag or its sort.
		assertEquals(0, merged.get(2).getIsvisiable());
		assertEquals(3, merged.get(2).getSort());
		// New server columns follow in the server's order, with their server position as sort.
		assertEquals(1201, merged.get(3).getCatid());
		assertEquals(2, merged.get(3).getSort());
		// 1207 is the last of the four appended columns.
		assertEquals(1207, merged.get(6).getCatid());
	}

	@Test
	public void failedRequestStillMovesOn() throws Exception {
		TestServer.failEveryCall();
		try {
			// With every call failing, the screen still moves on to the guide and stores no
			// columns.
			Intent next = launch();
			assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(0, columns().size());
		} finally {
			TestServer.start();
		}
	}

	@Test
	public void leavingTheSplashOpensNoScreenAfterIt() throws Exception {
		ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
		controller.get().finish();
		// The screen is finished and destroyed before it can move on; after the "==yo==" log
		// appears and five seconds of main looper time pass, no next screen may have been started.
		controller.pause().stop().destroy();
		TestServer.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("==yo==")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Builds a column row with the given catid, the same text in both name fields, a sort value
	 * and a visibility flag as given.
	 */
	private static Column column(int catid, String name, int sort, int visible) {
		Column column = new Column();
		column.setCatid(catid);
		column.setCatname(name);
		column.setName(name);
		column.setSort(sort);
		column.setIsvisiable(visible);
		return column;
	}
}
