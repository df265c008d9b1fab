/* Stand-in for the app's CMS server, written for this project: the video calls (live channels,
 * their now/next and week guides, video articles, related videos) and the streams they name. */
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoutesVideo {
	static void install(final CmsServer s) {
	}

	/** The address of a stream that data files name "stream:NAME". */
	public static String streamUrl(CmsServer s, String name) {
		return "http://127.0.0.1:" + s.getPort() + "/streams/" + name;
	}

	/** Every stream the server names: address → length in seconds (0: a live stream, no end). */
	public static Map<String, Integer> streams(CmsServer s) {
		Map<String, Integer> streams = new LinkedHashMap<String, Integer>();
		JSONObject list = s.object("streams");
		for (String name : list.keySet()) {
			streams.put(streamUrl(s, name), list.getIntValue(name));
		}
		return streams;
	}
}
