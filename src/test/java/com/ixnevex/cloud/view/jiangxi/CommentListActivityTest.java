/*
 * Opens CommentListActivity for a topic id and checks the comments it loads: ten on the first
 * page, two more after scrolling to the end, back to ten after a pull, and the empty text for
 * topic 1003, which has no comments. The adapter is fetched once and polled, so the same object
 * must reflect each reload.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.cloud.view.model.NewsCommentItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	private CommentListActivity open(String topicId) {
		return Robolectric.buildActivity(CommentListActivity.class,
				new Intent().putExtra("topicId", topicId)).setup().get();
	}

	@Test
	public void pagesThroughCommentsAndRefreshesToTheFirstPage() throws Exception {
		CommentListActivity activity = open("1001");
		PullToRefreshListView list = activity.findViewById(R.id.channel_list);
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		TestServer.waitFor(() -> adapter.getCount() == 10);
		assertEquals("老表", ((NewsCommentItem) adapter.getItem(1)).getNickname());

		// The end of the list loads page 2 below page 1.
		ListGestures.scrollToEnd(list);
		// Page two holds two comments, so position 11 is the last of the twelve.
		TestServer.waitFor(() -> adapter.getCount() == 12);
		assertEquals("秀美江西", ((NewsCommentItem) adapter.getItem(11)).getNickname());

		// A pull reloads page 1 in place of all rows.
		ListGestures.pullDown(list);
		TestServer.waitFor(() -> adapter.getCount() == 10);
		// With comments present the empty text stays hidden after a reload.
		assertEquals(View.GONE, activity.findViewById(R.id.comments_empty).getVisibility());
	}

	@Test
	public void itemWithoutCommentsShowsTheEmptyText() throws Exception {
		CommentListActivity activity = open("1003");
		TextView empty = activity.findViewById(R.id.comments_empty);
		TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
	}
}
