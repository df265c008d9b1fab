/* Stand-in for the app's CMS server, written for this project: the real server can't be had, so
 * this small HTTP server (the JDK's) answers the app's API on this machine. It serves what its data
 * files hold, keeps what users send while it runs, answers in the envelope the app reads
 * ({state, data, error:{description}}) and serves a plain solid PNG for any image path. */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class CmsServer {
	/** One API call: controller/action, with the request's parameters. */
	public interface Route {
		Object handle(Request request) throws Exception;
	}

	public static class Request {
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		public String get(String key) {
			return params.get(key);
		}

		public int getInt(String key, int def) {
			try {
				return Integer.parseInt(params.get(key));
			} catch (Exception e) {
				return def;
			}
		}
	}

	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, List<Pick>> picks = new HashMap<String, List<Pick>>();
	private final Map<String, Object> data = new HashMap<String, Object>();

	private CmsServer(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		Routes.install(this);
	}

	/** Starts a server on 127.0.0.1 (port 0: any free port). */
	public static CmsServer start(int port) throws Exception {
		CmsServer server = new CmsServer(port);
		server.http.start();
		return server;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The base URL that the app's DataInvokeUtil takes as its server setting. */
	public String getServerUrl() {
		return "http://127.0.0.1:" + getPort() + "/mobile/";
	}

	/** A URL of this server that serves a solid image. */
	public String imageUrl(String name) {
		return "http://127.0.0.1:" + getPort() + "/images/" + name + ".png";
	}

	public void route(String controller, String action, Route route) {
		routes.put(controller + "/" + action, picked(controller + "/" + action, route));
	}

	/** An outside service's call, by its URL path (HttpHelper sends those to this server). */
	public void path(String path, Route route) {
		routes.put(path, route);
	}

	/** A route for the calls that `when` picks; the call's other requests go to its plain route. */
	public void route(String controller, String action, Predicate<Request> when, Route route) {
		String key = controller + "/" + action;
		picks.computeIfAbsent(key, k -> new ArrayList<Pick>()).add(new Pick(when, route));
		routes.putIfAbsent(key, picked(key, r -> error("no such call")));
	}

	private Route picked(String key, Route rest) {
		return r -> {
			for (Pick pick : picks.getOrDefault(key, new ArrayList<Pick>())) {
				if (pick.when.test(r)) {
					return pick.route.handle(r);
				}
			}
			return rest.handle(r);
		};
	}

	private static class Pick {
		final Predicate<Request> when;
		final Route route;

		Pick(Predicate<Request> when, Route route) {
			this.when = when;
			this.route = route;
		}
	}

	/**
	 * A data file of data/, parsed once; image names written "img:NAME" become image URLs, and
	 * paths written "srv:PATH" URLs of this server.
	 */
	public synchronized Object data(String name) {
		Object value = data.get(name);
		if (value == null) {
			try (InputStream in = CmsServer.class.getResourceAsStream("data/" + name + ".json")) {
				String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				value = JSON.parse(text.replace("\"img:", "\"http://127.0.0.1:" + getPort() + "/images/")
						.replace("\"srv:", "\"http://127.0.0.1:" + getPort() + "/"), Feature.OrderedField);
			} catch (Exception e) {
				throw new RuntimeException("data file " + name, e);
			}
			data.put(name, value);
		}
		return value;
	}

	/** The entry of the list whose "id" is that id, or null. */
	public static JSONObject byId(JSONArray list, String id) {
		for (Object item : list) {
			if (String.valueOf(((JSONObject) item).get("id")).equals(id)) {
				return (JSONObject) item;
			}
		}
		return null;
	}

	public JSONArray array(String name) {
		return (JSONArray) data(name);
	}

	public JSONObject object(String name) {
		return (JSONObject) data(name);
	}

	public static JSONObject ok(Object payload) {
		JSONObject reply = new JSONObject(true);
		reply.put("state", true);
		reply.put("time", String.valueOf(System.currentTimeMillis()));
		reply.put("more", false);
		reply.put("message", "");
		reply.put("data", payload);
		return reply;
	}

	public static JSONObject error(String description) {
		JSONObject reply = new JSONObject(true);
		reply.put("state", false);
		JSONObject error = new JSONObject();
		error.put("description", description);
		reply.put("error", error);
		return reply;
	}

	private void serve(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/images/") || path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
				reply(exchange, 200, "image/png", solidPng(path.hashCode()));
				return;
			}
			Request request = new Request();
			parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
			byte[] body = exchange.getRequestBody().readAllBytes();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
			} else if (body.length > 0) {
				parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
			}
			Route route = routes.get(request.get("controller") + "/" + request.get("action"));
			if (route == null) {
				route = routes.get(path);
			}
			if (route == null) {
				reply(exchange, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Object answer;
			synchronized (this) {
				answer = route.handle(request);
			}
			// An object given twice (one article in two lists) is written out twice, not as a $ref.
			String text = answer instanceof String ? (String) answer
					: JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
			reply(exchange, 200, text.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
					text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parseQuery(String query, Map<String, String> into) throws Exception {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String value = part.substring(split + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			int n = head.indexOf("name=\"");
			if (n < 0) {
				continue;
			}
			String name = head.substring(n + 6, head.indexOf('"', n + 6));
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) {
				request.files.put(name, bytes);
			} else {
				request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	/** A 64x48 PNG of one colour, picked from the seed. */
	static byte[] solidPng(int seed) throws Exception {
		int w = 64, h = 48;
		byte r = (byte) (80 + (seed & 0x7f)), g = (byte) (80 + ((seed >> 8) & 0x7f)), b = (byte) (80 + ((seed >> 16) & 0x7f));
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(r);
				raw.write(g);
				raw.write(b);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			idat.write(buf, 0, deflater.deflate(buf));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
				.put((byte) 0).put((byte) 0).array());
		chunk(png, "IDAT", idat.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** Runs the server alone: java standin.server.CmsServer [port]. */
	public static void main(String[] args) throws Exception {
		CmsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stand-in server at " + server.getServerUrl());
	}
}
