/*
 * Calls Utils.openDetails with the fixed title "标题" and id "77" from a bare activity, then reads
 * the Intent that Robolectric recorded. It checks which screen each content type 1, 2, 3, 4, 5, 6
 * and 8 starts and which extras it carries. Each open call consumes the next started activity, so
 * each assertion applies only to the call just before it, and type 3 returns null because nothing
 * is started.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixnevex.cloud.view.push.DetailConfig;
import com.ixnevex.cloud.view.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Utils.openDetails: the screen of each content type and the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class OpenDetailsTest {
	/**
	 * JUnit creates a new instance per test, so each test gets its own fresh activity and
	 * recorded-intent queue.
	 */
	private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Arguments go to openDetails in the order type, title, id, url, extra, activity.
	 */
	private Intent open(int type, String url, String extra) {
		Utils.openDetails(type, "标题", "77", url, extra, from);
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void eachTypeOpensItsScreenWithItsExtras() {
		Intent news = open(1, "http://h/p.html", "show");
		assertEquals(DetailConfig.NewsDetail, news.getComponent().getClassName());
		assertEquals("77", news.getStringExtra("contentid"));
		// For news the url travels as the "thumb" extra.
		assertEquals("http://h/p.html", news.getStringExtra("thumb"));
		assertEquals(1, news.getIntExtra("type", 0));
		// Type 4 also carries its own type number, and a null extra is accepted.
		assertEquals(4, open(4, "http://h/l.html", null).getIntExtra("type", 0));

		Intent photos = open(2, null, "show");
		assertEquals(DetailConfig.PhotosDetail, photos.getComponent().getClassName());
		assertEquals("77", photos.getStringExtra("contentid"));

		Intent column = open(6, null, "show");
		assertEquals(DetailConfig.ColumnDetail, column.getComponent().getClassName());
		// Columns and topics carry the id as "cid" instead of "contentid".
		assertEquals("77", column.getStringExtra("cid"));
		assertEquals("标题", column.getStringExtra("title"));

		// A topic opened by a content id carries "show"; by its category id, nothing.
		Intent topic = open(8, null, "show");
		assertEquals(DetailConfig.TopicDetail, topic.getComponent().getClassName());
		assertEquals("77", topic.getStringExtra("cid"));
		assertEquals("show", topic.getStringExtra("show"));
		assertNull(open(8, null, null).getStringExtra("show"));

		// A video resumes only from a position "h:mm:ss"; "show" is no position.
		Intent video = open(5, null, "0:01:30");
		assertEquals(DetailConfig.VideoDetail, video.getComponent().getClassName());
		assertEquals("0:01:30", video.getStringExtra("historyTime"));
		// An extra that is not a position is omitted entirely rather than passed as an empty
		// value.
		assertFalse(open(5, null, "show").hasExtra("historyTime"));

		// Live (3) has no screen of its own.
		assertNull(open(3, null, null));
	}
}
