package com.ixnevex.cloud.view.jiangxi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevex.reslib.util.DataInvokeUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.CmsServer;

/** Starts the stand-in server once and points the app at it; waits for the app's async work. */
public class TestServer {
	private static CmsServer server;

	public static synchronized CmsServer start() throws Exception {
		if (server == null) {
			server = CmsServer.start(0);
		}
		System.setProperty(DataInvokeUtil.SERVER_PROPERTY, server.getServerUrl());
		StandinStreams.register(server);
		return server;
	}

	/** Runs the main looper (advancing its clock) until the condition holds, 10 s at most. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}
}
