/* Stand-in for the media cloud server of the drabetro screens, written for this project: their
 * calls (CTMediaCloudRequest), answered from data files drabetro_*.json: a channel page (its
 * carousel and the first items of each module), a module's items page by page, a content's
 * details, searches by title and the hot words; the member's collection is kept while it runs. */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

class RoutesDrabetro {
	static void install(final CmsServer s) {
		final Set<String> collected = new HashSet<String>();
		// A channel page: {slide:{lists}, lists:[{title, listid, lists}]}.
		s.route("pptv", "movielist", r -> {
			JSONObject channel = s.object("drabetro_channel");
			JSONArray slide = new JSONArray();
			for (Object id : channel.getJSONArray("slide")) {
				slide.add(find(s, (String) id));
			}
			JSONArray modules = new JSONArray();
			for (Object m : channel.getJSONArray("modules")) {
				JSONObject module = (JSONObject) ((JSONObject) m).clone();
				JSONArray items = s.object("drabetro_items").getJSONArray(module.getString("listid"));
				module.put("lists", items.subList(0, Math.min(channel.getIntValue("module_size"), items.size())));
				modules.add(module);
			}
			JSONObject page = new JSONObject();
			page.put("slide", new JSONObject().fluentPut("lists", slide));
			page.put("lists", modules);
			return CmsServer.ok(page);
		});
		// A module's items, page (from 1) by pagesize: {lists, nextpage}.
		s.route("pptv", "morelist", r -> {
			JSONArray items = s.object("drabetro_items").getJSONArray(r.get("listid"));
			return CmsServer.ok(page(items == null ? new JSONArray() : items, r));
		});
		s.route("pptv", "details", r -> {
			JSONObject details = s.object("drabetro_details").getJSONObject(r.get("contentid"));
			return details == null ? CmsServer.error("no such content") : CmsServer.ok(details);
		});
		// Items whose title holds the keyword; media searches only the categories of type.
		s.route("search", "news", r -> CmsServer.ok(page(search(s, r.get("keyword"), null), r)));
		s.route("search", "media", r -> CmsServer.ok(page(search(s, r.get("keyword"), r.get("type")), r)));
		s.route("search", "hotwords", r -> CmsServer.ok(s.array("drabetro_hotwords")));
		s.route("collection", "check", r -> CmsServer.ok(new JSONObject().fluentPut("is_collected",
				collected.contains(r.get("memberid") + "/" + r.get("contentid")))));
		s.route("collection", "add", r -> CmsServer.ok(collected.add(r.get("memberid") + "/" + r.get("contentid"))));
		s.route("collection", "cancel", r -> CmsServer.ok(collected.remove(r.get("memberid") + "/" + r.get("contentid"))));
	}

	private static JSONObject find(CmsServer s, String contentId) {
		for (Object list : s.object("drabetro_items").values()) {
			for (Object item : (JSONArray) list) {
				if (contentId.equals(((JSONObject) item).getString("contentid"))) {
					return (JSONObject) item;
				}
			}
		}
		return null;
	}

	private static JSONArray search(CmsServer s, String keyword, String type) {
		JSONArray found = new JSONArray();
		for (Object list : s.object("drabetro_items").values()) {
			for (Object o : (JSONArray) list) {
				JSONObject item = (JSONObject) o;
				if (keyword != null && item.getString("title").contains(keyword)
						&& (type == null || type.contains(mediaType(item.getString("category"))))) {
					found.add(item);
				}
			}
		}
		return found;
	}

	private static String mediaType(String category) {
		switch (category) {
		case "电影":
			return "movie";
		case "电视剧":
			return "tv";
		case "动漫":
			return "cartoon";
		case "综艺":
			return "show";
		default:
			return category;
		}
	}

	private static JSONObject page(JSONArray items, CmsServer.Request r) {
		int page = Math.max(1, r.getInt("page", 1));
		int size = Math.max(1, r.getInt("pagesize", 20));
		int from = Math.min((page - 1) * size, items.size());
		int to = Math.min(from + size, items.size());
		JSONObject answer = new JSONObject();
		answer.put("lists", items.subList(from, to));
		answer.put("nextpage", to < items.size());
		return answer;
	}
}
