/*
 * Checks how three news reply readers turn a JSON reply into fields. ArticleListData is read twice
 * on one object, which shows that the second reply replaces the first list and sets more from its
 * own paging. ArticleItemReciver is read with and without meta, and LiveProgramListReciver parses
 * a play bill held as a string inside each day.
 */
package com.cydelio.model.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	/**
	 * Wraps the data in the envelope each reader gets, with more false, so any more value asserted
	 * comes from the paging in the data.
	 */
	private static JSONObject reply(String data) throws Exception {
		return new JSONObject("{\"state\":true,\"time\":\"1\",\"more\":false,\"message\":\"\",\"data\":" + data + "}");
	}

	@Test
	public void articleListReadsPagingAndDropsEmptyImagesOfPhotoSets() throws Exception {
		ArticleListData list = new ArticleListData();
		// The first meta entry has type 2 and an image list holding one empty object, which the
		// reader drops, leaving only the src entry.
		list.readFromJson(reply("{\"paging\":{\"currentPage\":1,\"lastPage\":3},\"components\":[{\"id\":9}],"
				+ "\"meta\":[{\"id\":1,\"type\":2,\"image\":[{\"src\":\"a\"},{}]},{\"id\":2,\"type\":1,\"title\":\"t\"}]}"));
		assertTrue(list.more);
		assertEquals(2, list.articleList.size());
		assertEquals("[{\"src\":\"a\"}]", list.articleList.get(0).getImage());
		assertEquals("t", list.articleList.get(1).getTitle());
		assertEquals(10086, list.componentList.get(0).getType());

		// currentPage 3 equals lastPage 3, so more turns off, and the one meta entry replaces the
		// earlier two instead of being added to them.
		list.readFromJson(reply("{\"paging\":{\"currentPage\":3,\"lastPage\":3},\"meta\":[{\"id\":5}]}"));
		assertFalse(list.more);
		assertEquals(1, list.articleList.size());
	}

	@Test
	public void articleReadsMetaAndLeavesItNullWhenAbsent() throws Exception {
		ArticleItemReciver item = new ArticleItemReciver();
		item.readFromJson(reply("{\"meta\":{\"id\":7,\"vid\":\"v7\",\"video\":\"{\\\"android\\\":[]}\"}}"));
		assertEquals(7, item.articleItem.getId());
		assertEquals("{\"android\":[]}", item.articleItem.getVideo());
		assertTrue(item.articleItem.orginData.contains("\"vid\":\"v7\""));

		ArticleItemReciver empty = new ArticleItemReciver();
		// Without meta the state still reads true, while articleItem stays null.
		empty.readFromJson(reply("{}"));
		assertTrue(empty.state);
		assertNull(empty.articleItem);
	}

	@Test
	public void programListReadsEachDayWithItsPlayBill() throws Exception {
		LiveProgramListReciver bills = new LiveProgramListReciver();
		// playbill is a JSON array written as a string, which the reader parses into the day's
		// programList.
		bills.readFromJson(reply("[{\"week\":\"0\",\"date\":\"2016-05-01\",\"playbill\":"
				+ "\"[{\\\"name\\\":\\\"News\\\",\\\"playTime\\\":\\\"2016-05-01 08:05:00\\\"}]\"}]"));
		LiveProgramListReciver.ProgramWeekItem sunday = bills.programListItems.get(0);
		assertEquals("0", sunday.getWeek());
		assertEquals("News", sunday.programList.get(0).name);
		assertEquals("2016-05-01 08:05:00", sunday.programList.get(0).playTime);
	}
}
