/*
 * Test helper that seeds the channel table and opens MainActivity, then gives access to the home
 * fragment's pager, tab titles and page fragments. start writes the Column rows and calls open.
 * open alone reuses whatever rows are already stored, which is how tests check a relaunch. idle
 * drains the main looper and is called after steps that post work.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixnevex.cloud.view.jiangxi.MainActivity;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.TestServer;
import com.ixnevex.cloud.view.model.Column;
import com.ixnevex.cloud.view.utils.Utils;
import com.lidroid.xutils.DbUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The news tab as the tests start it: the channels stored as the splash screen stores them, then the main screen. */
class NewsTab {
	/** The stand-in server's channels: catid, name, category. */
	static final Object[][] COLUMNS = { { 1200, "头条", 15 }, { 1201, "江西", 1 }, { 1202, "专题", 4 },
			{ 1203, "本地", 17 }, { 1206, "财经", 1 }, { 1207, "体育", 1 } };

	/**
	 * Kept so tests can pause and resume the main screen.
	 */
	final ActivityController<MainActivity> controller;
	final MainActivity main;
	final HomeMainFragment home;

	NewsTab(ActivityController<MainActivity> controller) {
		this.controller = controller;
		this.main = controller.get();
		// The home fragment is found by the tag tab0.
		this.home = (HomeMainFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
	}

	/** Stores the channels {catid, name, category[, isvisiable (default 1)]} and opens the main screen. */
	static NewsTab start(Object[][] columns) throws Exception {
		TestServer.start();
		DbUtils db = Utils.createDataBase(RuntimeEnvironment.getApplication());
		List<Column> rows = new ArrayList<Column>();
		// Each row's sort is its array index plus one, so the array order is the stored order.
		// name and catname both get the given name.
		for (int i = 0; i < columns.length; i++) {
			Column column = new Column();
			column.setCatid((Integer) columns[i][0]);
			column.setName((String) columns[i][1]);
			column.setCatname((String) columns[i][1]);
			column.setCategory((Integer) columns[i][2]);
			column.setSort(i + 1);
			// A fourth value sets isvisiable; without one, the channel is shown.
			column.setIsvisiable(columns[i].length > 3 ? (Integer) columns[i][3] : 1);
			rows.add(column);
		}
		// Old rows are deleted first, so each start begins from exactly these channels.
		db.deleteAll(Column.class);
		db.saveAll(rows);
		db.close();
		return open();
	}

	static NewsTab open() {
		// setup runs create through resume, and idle then lets posted work finish before tests
		// read the views.
		NewsTab tab = new NewsTab(Robolectric.buildActivity(MainActivity.class).setup());
		idle();
		return tab;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	ViewPager pager() {
		return home.getView().findViewById(R.id.viewPager);
	}

	/** The titles of the channel bar's tabs. */
	List<String> tabs() {
		PagerSlidingTabStrip strip = home.getView().findViewById(R.id.home_indicator);
		// The tab views are the children of the strip's first child, read as TextViews.
		LinearLayout container = (LinearLayout) strip.getChildAt(0);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < container.getChildCount(); i++) {
			titles.add(((TextView) container.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	/** The live page fragment of the channel, or null. */
	@SuppressWarnings("unchecked")
	<T extends Fragment> T page(int catid) {
		// Matches by catid using the Column stored in each fragment's "column" argument, and
		// returns null when no live fragment has it.
		for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
			Column column = (Column) fragment.getArguments().getSerializable("column");
			if (column.getCatid() == catid) {
				return (T) fragment;
			}
		}
		return null;
	}
}
