/*
 * Robolectric test of UGCDBHelper's like table: two comments stored as liked, one switched off,
 * then one deleted by id. After each step getLocalLikes must map every comment id to whether its
 * islike is 1.
 */
package com.ixnevex.model.ugc;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UGCDBHelperTest {

	@Test
	public void storesUpdatesAndDeletesLikes() {
		UGCDBHelper db = new UGCDBHelper(RuntimeEnvironment.getApplication());
		for (String id : new String[] { "c1", "c2" }) {
			ContentValues v = new ContentValues();
			v.put("commentid", id);
			v.put("islike", 1);
			db.insertValue(v);
		}
		// updateLike returns the number of rows changed, and only one row has commentid "c2".
		assertEquals(1, db.updateLike("c2", 0));
		Map<String, Boolean> likes = new HashMap<String, Boolean>();
		likes.put("c1", true);
		likes.put("c2", false);
		assertEquals(likes, db.getLocalLikes());

		db.deletLike("c1");
		likes.remove("c1");
		assertEquals(likes, db.getLocalLikes());
	}
}
