/*
 * Robolectric test that settings parsed from an init reply and stored with storageSystemInit are
 * read back unchanged through getSystemInit.
 */
package com.ixnevex.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemInitTest {

	@Test
	public void keepsTheSettingsOfTheInitReply() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// Before this test stores anything, the read gives port "80".
		assertEquals("80", SystemInit.getSystemInit(c).getFtpPort());

		SystemInit init = new SystemInit();
		// The fields sit under "data", and ftpPath is read back through getUploadPath. Each
		// category becomes a map keyed by its JSON field names, kept in reply order, so index 1
		// holds "Live".
		init.readFromJson(new JSONObject("{\"data\":{\"ftpAddr\":\"ftp.host\",\"ftpPort\":\"21\",\"ftpUser\":\"u\","
				+ "\"ftpPwd\":\"p\",\"ftpPath\":\"/up\",\"categories\":[{\"id\":\"3\",\"name\":\"News\"},{\"id\":\"4\",\"name\":\"Live\"}]}}"));
		SystemInit.storageSystemInit(c, init);

		SystemInit kept = SystemInit.getSystemInit(c);
		assertEquals("ftp.host", kept.getFtpAddr());
		assertEquals("21", kept.getFtpPort());
		assertEquals("/up", kept.getUploadPath());
		assertEquals(2, kept.getCatalogList().size());
		assertEquals("Live", kept.getCatalogList().get(1).get("name"));
	}
}
