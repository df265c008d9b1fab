package com.ixnevex.cloud.view.jiangxi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.server.CmsServer;

/** Starts the stand-in server once and points the app at it; waits for the app's async work. */
public class TestServer {
	private static CmsServer server;
	private static HttpServer down;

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

	/** Points the app at a server that fails every call (503); start() points it back. */
	public static synchronized void failEveryCall() throws Exception {
		if (down == null) {
			down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			down.createContext("/", exchange -> {
				exchange.sendResponseHeaders(503, -1);
				exchange.close();
			});
			down.start();
		}
		System.setProperty(DataInvokeUtil.SERVER_PROPERTY, "http://127.0.0.1:" + down.getAddress().getPort() + "/mobile/");
	}

	/** Runs the action against a server that fails every call; then points at the stand-in again. */
	public static void failing(Runnable action) throws Exception {
		failEveryCall();
		try {
			action.run();
		} finally {
			start();
		}
	}

	/** The pages asked of one list from now on (the call's `key` parameter is `id`), in order. */
	public static List<String> pagesAsked(String controller, String action, String key, String id) throws Exception {
		List<String> asked = new CopyOnWriteArrayList<String>();
		start().route(controller, action, r -> {
			if (id.equals(r.get(key))) {
				asked.add(r.get("page"));
			}
			return false;
		}, null);
		return asked;
	}
}
