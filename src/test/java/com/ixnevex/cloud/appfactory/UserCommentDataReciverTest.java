/*
 * Checks that UserCommentDataReciver reads one comment per data entry, and an empty list, not
 * null, when data is missing.
 */
package com.ixnevex.cloud.appfactory;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCommentDataReciverTest {

	@Test
	public void readsCommentsAndGivesAnEmptyListWithoutData() throws Exception {
		UserCommentDataReciver comments = new UserCommentDataReciver();
		// Two empty objects still give two comments.
		comments.readFromJson(new JSONObject("{\"state\":true,\"data\":[{},{}]}"));
		assertEquals(2, comments.commentList.size());

		UserCommentDataReciver none = new UserCommentDataReciver();
		none.readFromJson(new JSONObject("{\"state\":true}"));
		assertEquals(0, none.commentList.size());
	}
}
