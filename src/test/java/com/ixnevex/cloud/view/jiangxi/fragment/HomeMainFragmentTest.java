/*
 * Tests the channel bar and channel editor of the home fragment in the news tab. NewsTab stores
 * the channel rows and opens the main screen. The helpers open the editor, click grid cells, drag
 * a cell with touch events, and read the saved Column rows back. The tests check the tab titles,
 * which fragment each page gets, the search and more buttons, an edited order surviving a
 * relaunch, and the pages being kept when the order is unchanged.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.ixnevex.cloud.dynamicgrid.DynamicGridView;
import com.ixnevex.cloud.view.exception.AppConfig;
import com.ixnevex.cloud.view.jiangxi.LookUpActivity;
import com.ixnevex.cloud.view.jiangxi.MoreActivity;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.TestServer;
import com.ixnevex.cloud.view.model.Column;
import com.ixnevex.cloud.view.utils.Utils;
import com.lidroid.xutils.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {

	@Test
	public void channelBarShowsTheShownChannelsAndItsButtonsOpenSearchAndMore() throws Exception {
		NewsTab tab = NewsTab.start(NewsTab.COLUMNS);
		assertEquals(List.of("头条", "江西", "专题", "本地", "财经", "体育"), tab.tabs());
		assertTrue(tab.page(1200) instanceof HotNewsFragment);
		// Page 4 is 财经, catid 1206, and selecting it sets AppConfig.nid to that id.
		tab.pager().setCurrentItem(4);
		NewsTab.idle();
		assertEquals(1206, AppConfig.nid);

		tab.home.getView().findViewById(R.id.searchBtn).performClick();
		assertEquals(LookUpActivity.class.getName(),
				shadowOf(tab.main).getNextStartedActivity().getComponent().getClassName());
		tab.home.getView().findViewById(R.id.titleMore).performClick();
		assertEquals(MoreActivity.class.getName(),
				shadowOf(tab.main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pageZeroIsTheHotChannelAndTheRestFollowTheirCategory() throws Exception {
		// 头条 hidden: the plain channel 江西 comes first
		NewsTab tab = NewsTab.start(new Object[][] { { 1200, "头条", 15, 0 }, { 1201, "江西", 1 }, { 1202, "专题", 4 },
				{ 1203, "本地", 17 }, { 1206, "财经", 1 } });
		FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) tab.pager().getAdapter();
		// Four visible channels give four pages, and the hidden one gets none.
		assertEquals(4, adapter.getCount());
		// Position 0 gets the hot fragment even though its channel, 江西, has category 1. The other
		// pages follow their category: 4 gives topic, 17 gives local, 1 gives plain.
		assertEquals(HotNewsFragment.class, adapter.getItem(0).getClass());
		assertEquals(TopicFragment.class, adapter.getItem(1).getClass());
		assertEquals(LBSFragment.class, adapter.getItem(2).getClass());
		assertEquals(NewsFragment.class, adapter.getItem(3).getClass());
	}

	@Test
	public void editedChannelsAreSavedAndKeptOnTheNextLaunch() throws Exception {
		NewsTab tab = NewsTab.start(NewsTab.COLUMNS);
		View editor = openEditor(tab);
		DynamicGridView shown = editor.findViewById(R.id.show_dynamic_grid);
		GridView hidden = editor.findViewById(R.id.hide_dynamic_grid);
		click(shown, 0); // the first channel stays
		click(shown, 2); // 专题 is hidden
		click(shown, 1); // then 江西
		click(hidden, 0); // 专题 is shown again, at the end
		// After the four clicks, the shown grid reads 头条 本地 财经 体育 专题, and the hidden grid holds 江西
		// alone.
		assertEquals(1, hidden.getAdapter().getCount());

		// a long press starts the edit mode; a drag moves 本地 to the fourth cell
		shown.getOnItemLongClickListener().onItemLongClick(shown, shown.getChildAt(1), 1, 1);
		// Dragging cell 1 onto cell 3 gives 头条 财经 体育 本地 专题.
		drag(shown, 1, 3);
		// finish leaves edit mode, and down closes the editor and applies the order.
		editor.findViewById(R.id.change_column_finish).performClick();
		assertTrue(!shown.isEditMode());
		editor.findViewById(R.id.change_column_down).performClick();
		NewsTab.idle();

		assertEquals(View.GONE, editor.getVisibility());
		assertEquals(List.of("头条", "财经", "体育", "本地", "专题"), tab.tabs());
		// The stored rows keep the shown order with isvisiable 1, followed by the hidden ones with
		// 0. The save is waited for because it completes after the tabs change.
		TestServer.waitFor(() -> stored().equals(List.of("头条:1", "财经:1", "体育:1", "本地:1", "专题:1", "江西:0")));
		// A fresh main screen reads the stored rows, because open does not write any channels.
		assertEquals(List.of("头条", "财经", "体育", "本地", "专题"), NewsTab.open().tabs());
	}

	@Test
	public void savingAnUnchangedOrderKeepsThePages() throws Exception {
		NewsTab tab = NewsTab.start(NewsTab.COLUMNS);
		Fragment before = tab.page(1202);
		View editor = openEditor(tab);
		editor.findViewById(R.id.change_column_down).performClick();
		NewsTab.idle();
		// The same fragment instance means that closing an unchanged editor does not rebuild the
		// pages.
		assertSame(before, tab.page(1202));
		TestServer.waitFor(() -> stored().equals(List.of("头条:1", "江西:1", "专题:1", "本地:1", "财经:1", "体育:1")));

		// hiding one changes the order: the pages are built anew
		editor = openEditor(tab);
		// Position 5 is 体育. Hiding it leaves five pages, built as new fragments.
		click((GridView) editor.findViewById(R.id.show_dynamic_grid), 5);
		editor.findViewById(R.id.change_column_down).performClick();
		NewsTab.idle();
		assertNotSame(before, tab.page(1202));
		assertEquals(5, tab.pager().getAdapter().getCount());
	}

	/**
	 * Opens the editor from the manage button and asserts that it is visible.
	 */
	private static View openEditor(NewsTab tab) {
		tab.home.getView().findViewById(R.id.manage_column_img).performClick();
		NewsTab.idle();
		View editor = tab.home.getView().findViewById(R.id.channel_edit_layout);
		assertEquals(View.VISIBLE, editor.getVisibility());
		return editor;
	}

	private static void click(GridView grid, int position) {
		// performItemClick with a freshly built cell runs the grid's item listener, and idle lets
		// posted updates finish.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		NewsTab.idle();
	}

	/** A finger down on one cell, moved to the center of another, and lifted. */
	private static void drag(GridView grid, int from, int to) {
		// Idling first lets the cells be laid out, so getChildAt gives real positions.
		NewsTab.idle();
		View start = grid.getChildAt(from), end = grid.getChildAt(to);
		// All three events share the down time, and move and up are stamped 100 and 200 ms later.
		long time = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, center(start, true), center(start, false), 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, center(end, true), center(end, false), 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, center(end, true), center(end, false), 0));
		NewsTab.idle();
	}

	private static float center(View view, boolean x) {
		// x is the midpoint of left and right, and y of top and bottom, both in the grid's
		// coordinates.
		return x ? (view.getLeft() + view.getRight()) / 2f : (view.getTop() + view.getBottom()) / 2f;
	}

	/** The stored channels in order, name:isvisiable. */
	private static List<String> stored() {
		// Exceptions are rethrown unchecked, so this can be called inside the waitFor lambdas. The
		// row order from findAll is what the expected lists compare against.
		DbUtils db = Utils.createDataBase(RuntimeEnvironment.getApplication());
		try {
			List<String> rows = new ArrayList<String>();
			for (Column column : db.findAll(Column.class)) {
				rows.add(column.getName() + ":" + column.getIsvisiable());
			}
			return rows;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			db.close();
		}
	}
}
