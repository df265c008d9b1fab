/*
 * Checks that ProvinceConfig.getInstance returns one shared object whose provinces hold 34
 * distinct pinyin keys, spot-checking two entries.
 */
package com.ixnevex.cloud.view.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ProvinceConfigTest {

	@Test
	public void oneSharedListOfThe34ProvincesWithDistinctKeys() {
		ProvinceConfig config = ProvinceConfig.getInstance();
		assertSame(config, ProvinceConfig.getInstance());
		Map<String, ProvinceItem> byKey = new HashMap<String, ProvinceItem>();
		for (ProvinceItem item : config.provinces) {
			// put keeps only the last item per key, so a duplicate pinyin would leave fewer than
			// 34 entries.
			byKey.put(item.pinyin, item);
		}
		assertEquals(34, byKey.size());
		assertEquals("南昌", byKey.get("jiangxi").capital);
		assertEquals("山西", byKey.get("shanxi1").province);
	}
}
