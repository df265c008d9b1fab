/*
 * Robolectric test of ShakeDBHelper's prize table: a row inserted from ContentValues reads back as
 * a BindingInfo, and deletPize removes rows by their exchange value.
 */
package com.ixnevex.model.dbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.ixnevex.model.shake.BindingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShakeDBHelperTest {

	@Test
	public void storesPrizesAndDeletesThemByExchange() {
		ShakeDBHelper db = new ShakeDBHelper(RuntimeEnvironment.getApplication());
		// An empty table gives null rather than an empty list, so callers must check for null.
		assertNull(db.getLocalPrize());
		ContentValues v = new ContentValues();
		v.put("type", 1);
		v.put("credit", 20);
		v.put("exchange", "x1");
		v.put("activityid", "a9");
		v.put("date", 1462060800L);
		db.insertValueShake(v);

		BindingInfo prize = db.getLocalPrize().get(0);
		assertEquals("a9", prize.getActivityid());
		assertEquals(20, prize.getCredit());
		assertEquals(1462060800L, prize.getDate());

		// "x1" is the exchange of the only row, so after the delete the table is empty and the
		// read is null again.
		db.deletPize("x1");
		assertNull(db.getLocalPrize());
	}
}
