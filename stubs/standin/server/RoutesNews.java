/* Stand-in for the app's CMS server, written for this project: the news tab's calls (column
 * lists, the hot column's blocks, topics, the local column by city, cities, search, the vote page)
 * and the weather service that the local column asks, answered from data/news_*.json. */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RoutesNews {
	private static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	static void install(final CmsServer s) {
		// A column's or navigate list's page: data.meta (paged) with data.banner, or data.components
		// (the hot column), or data.url (the vote column); the local column by data.cities[city].
		s.route("content", "index", r -> {
			JSONObject list = s.object("news_lists").getJSONObject(r.get("catid"));
			if (list == null) {
				return CmsServer.error("栏目不存在");
			}
			if (list.containsKey("url")) {
				JSONObject data = new JSONObject();
				data.put("url", pageUrl(s, list.getString("url").substring(5)));
				return CmsServer.ok(data);
			}
			if (list.containsKey("cities")) {
				JSONObject city = list.getJSONObject("cities").getJSONObject(r.get("city"));
				if (city == null) {
					return CmsServer.error("暂无该城市的新闻");
				}
				list = city;
			}
			JSONObject data = new JSONObject(true);
			data.putAll(list);
			if (list.containsKey("meta")) {
				data.putAll(page(list.getJSONArray("meta"), r.getInt("page", 1), r.getInt("pagesize", 10)));
			}
			return CmsServer.ok(data);
		});
		// The local column's cities: [{city_name}].
		s.route("content", "city", r -> {
			JSONArray cities = new JSONArray();
			for (String name : s.object("news_lists").getJSONObject(r.get("catid")).getJSONObject("cities").keySet()) {
				JSONObject city = new JSONObject();
				city.put("city_name", name);
				cities.add(city);
			}
			return CmsServer.ok(cities);
		});
		// Full-text search over titles and summaries of every item the server lists.
		s.route("content", "fulltextRetrieval", r -> {
			String keyword = r.get("keyword");
			JSONArray found = new JSONArray();
			for (JSONObject item : items(s).values()) {
				if (contains(item, "title", keyword) || contains(item, "summary", keyword)) {
					JSONObject hit = new JSONObject(true);
					for (String key : new String[] { "id", "title", "summary", "logo", "url" }) {
						hit.put(key, item.containsKey(key) ? item.get(key) : "");
					}
					hit.put("type", item.getString("type"));
					found.add(hit);
				}
			}
			return CmsServer.ok(page(found, r.getInt("page", 1), r.getInt("pagesize", 10)).get("meta"));
		});
		// The vote column's page: any link on it opens the vote detail.
		s.path("/pages/vote.html", r -> "<html><head><meta charset='utf-8'><title>投票</title></head><body>"
				+ "<h3>年度十大新闻评选</h3><p><a href='" + pageUrl(s, "vote_detail") + "'>参与投票</a></p></body></html>");
		s.path("/pages/vote_detail.html", r -> "<html><head><meta charset='utf-8'><title>投票详情</title></head>"
				+ "<body><h3>年度十大新闻评选</h3><p>投票已开始，每人每天可投一次。</p></body></html>");
		// The weather service (outside code): the asked city's weather in the service's format,
		// error -3 for a city it does not know.
		s.path("/telematics/v3/weather", r -> {
			String city = r.get("location");
			JSONObject weather = s.object("news_weather").getJSONObject(city);
			JSONObject reply = new JSONObject(true);
			if (weather == null) {
				reply.put("error", -3);
				reply.put("status", "No result available");
				return reply;
			}
			LocalDate today = LocalDate.now();
			JSONObject day = new JSONObject(true);
			day.put("date", String.format("%s %02d月%02d日 (实时：%d℃)", WEEK[today.getDayOfWeek().getValue() - 1],
					today.getMonthValue(), today.getDayOfMonth(), weather.getIntValue("temp")));
			day.put("weather", weather.getString("weather"));
			day.put("temperature", (weather.getIntValue("temp") + 4) + " ~ " + (weather.getIntValue("temp") - 4) + "℃");
			JSONObject index = new JSONObject(true);
			index.put("title", "穿衣");
			index.put("des", weather.getString("des"));
			JSONObject result = new JSONObject(true);
			result.put("currentCity", city);
			result.put("index", new JSONArray(List.of(index)));
			result.put("weather_data", new JSONArray(List.of(day)));
			reply.put("error", 0);
			reply.put("status", "success");
			reply.put("date", today.toString());
			reply.put("results", new JSONArray(List.of(result)));
			return reply;
		});
	}

	static String pageUrl(CmsServer s, String name) {
		return "http://127.0.0.1:" + s.getPort() + "/pages/" + name + ".html";
	}

	/** One page of the items: {meta, paging:{currentPage, lastPage}}. */
	static JSONObject page(JSONArray all, int page, int size) {
		List<Object> part = new ArrayList<Object>();
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
			part.add(all.get(i));
		}
		JSONObject paging = new JSONObject();
		paging.put("currentPage", page);
		paging.put("lastPage", Math.max(1, (all.size() + size - 1) / size));
		JSONObject result = new JSONObject();
		result.put("meta", new JSONArray(part));
		result.put("paging", paging);
		return result;
	}

	/** Every item of the lists, the hot column's blocks and the local news, once each by id. */
	static Map<Integer, JSONObject> items(CmsServer s) {
		Map<Integer, JSONObject> items = new LinkedHashMap<Integer, JSONObject>();
		for (Object value : s.object("news_lists").values()) {
			JSONObject list = (JSONObject) value;
			collect(items, list.getJSONArray("meta"));
			collect(items, list.getJSONArray("banner"));
			if (list.containsKey("components")) {
				for (Object component : list.getJSONArray("components")) {
					collect(items, ((JSONObject) component).getJSONArray("element"));
				}
			}
			if (list.containsKey("cities")) {
				for (Object city : list.getJSONObject("cities").values()) {
					collect(items, ((JSONObject) city).getJSONArray("meta"));
				}
			}
		}
		return items;
	}

	private static void collect(Map<Integer, JSONObject> items, JSONArray list) {
		if (list != null) {
			for (Object item : list) {
				JSONObject o = (JSONObject) item;
				if (o.getIntValue("id") > 0 && !items.containsKey(o.getIntValue("id"))) {
					items.put(o.getIntValue("id"), o);
				}
			}
		}
	}

	private static boolean contains(JSONObject item, String key, String keyword) {
		return item.getString(key) != null && keyword != null && item.getString(key).contains(keyword);
	}
}
