/*
 * Checks that building a PubVoteOption from JSON with name, thumb, link, optionid and votes but no
 * percent throws JSONException.
 */
package com.selbelix.publish.model;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PubVoteOptionTest {

	@Test(expected = JSONException.class)
	public void anOptionWithoutItsPercentIsRefused() throws Exception {
		new PubVoteOption(new JSONObject("{\"name\":\"a\",\"thumb\":\"\",\"link\":\"\",\"optionid\":1,\"votes\":2}"));
	}
}
