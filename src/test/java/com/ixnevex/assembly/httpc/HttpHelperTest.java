/*
 * Calls HttpHelper.getNetData with the server setting cleared and a full URL on the local
 * CmsServer's port, and checks that the weather reply is parsed into a BaseWeatherMessage.
 */
package com.ixnevex.assembly.httpc;

import static org.junit.Assert.assertEquals;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.cloud.view.jiangxi.TestServer;
import com.ixnevex.cloud.view.model.BaseWeatherMessage;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
	/** Without the server setting an outside URL is called as named, not on the CMS server's host. */
	@Test
	public void withoutTheServerSettingTheUrlIsCalledAsNamed() throws Exception {
		CmsServer server = TestServer.start();
		// Whichever callback runs stores its value here, so the wait ends on success, failure or
		// raw data alike.
		final Object[] answer = new Object[1];
		System.clearProperty(DataInvokeUtil.SERVER_PROPERTY);
		try {
			new HttpHelper().getNetData(new LoadNetworkBack<BaseWeatherMessage>() {
				public void otherData(String data) {
					answer[0] = data;
				}

				public void Suceess(BaseWeatherMessage result) {
					answer[0] = result;
				}

				public void Failure(Object error) {
					answer[0] = error;
				}
			}, "http://127.0.0.1:" + server.getPort() + "/telematics/v3/weather?location=南昌市&output=json", new BaseWeatherMessage());
			TestServer.waitFor(() -> answer[0] != null);
		} finally {
			// Restarts the TestServer so later tests begin from its usual setup.
			TestServer.start();
		}
		// The cast only holds if Suceess ran, and error 0 is the field parsed from the reply.
		assertEquals(0, ((BaseWeatherMessage) answer[0]).getError());
	}
}
