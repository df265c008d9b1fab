/* Stand-in for the app's CMS server, written for this project: the news tab's calls (column and
 * navigate lists, the hot column's blocks, topics, the local column by city, cities, search, the
 * vote page) and the weather service that the local column asks. The lists name articles by id
 * (data/news_lists.json); this part's articles and topics (data/news_articles.json,
 * data/news_specials.json) are served with the reading part's by its calls; the weather by city
 * is data/news_weather.json. */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.List;

class RoutesNews {
	private static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	static void install(final CmsServer s) {
		// A column's or navigate list's page: data.meta (paged) with data.banner, or
		// data.components (the hot column's blocks), or data.url (the vote column); the local
		// column answers for data.cities[city]: its name, and its picture before its news.
		s.route("content", "index", r -> {
			JSONObject list = s.object("news_lists").getJSONObject(r.get("catid"));
			if (list == null) {
				return null;
			}
			JSONObject data = new JSONObject(true);
			if (list.containsKey("url")) {
				data.put("url", pageUrl(s, list.getString("url").substring(5)));
			} else if (list.containsKey("components")) {
				JSONArray components = new JSONArray();
				for (Object value : list.getJSONArray("components")) {
					JSONObject component = (JSONObject) ((JSONObject) value).clone();
					component.put("element", listed(s, component.getJSONArray("element")));
					components.add(component);
				}
				data.put("components", components);
			} else if (list.containsKey("cities")) {
				JSONObject city = list.getJSONObject("cities").getJSONObject(r.get("city"));
				if (city == null) {
					return CmsServer.error("暂无该城市的新闻");
				}
				JSONArray items = listed(s, city.getJSONArray("items"));
				items.add(0, city.getJSONObject("picture"));
				data.putAll(page(items, r.getInt("page", 1), r.getInt("pagesize", 10)));
				data.put("name", city.getString("name"));
			} else {
				if (list.containsKey("banner")) {
					data.put("banner", listed(s, list.getJSONArray("banner")));
				}
				data.putAll(page(listed(s, list.getJSONArray("meta")), r.getInt("page", 1), r.getInt("pagesize", 10)));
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
		// Full-text search over the titles and summaries of the articles the server holds.
		s.route("content", "fulltextRetrieval", r -> {
			String keyword = r.get("keyword");
			JSONArray found = new JSONArray();
			for (Object value : articles(s)) {
				JSONObject article = (JSONObject) value;
				if (contains(article, "title", keyword) || contains(article, "summary", keyword)) {
					JSONObject item = RoutesReading.meta(s, article);
					JSONObject hit = new JSONObject(true);
					for (String key : new String[] { "id", "title", "summary", "logo", "type", "url" }) {
						hit.put(key, item.getString(key) == null ? "" : item.getString(key));
					}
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
			int temp = weather.getIntValue("temp");
			JSONObject day = new JSONObject(true);
			day.put("date", String.format("%s %02d月%02d日 (实时：%d℃)", WEEK[today.getDayOfWeek().getValue() - 1],
					today.getMonthValue(), today.getDayOfMonth(), temp));
			day.put("weather", weather.getString("weather"));
			day.put("temperature", (temp + 4) + " ~ " + (temp - 4) + "℃");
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

	/** The articles the server holds. */
	static JSONArray articles(CmsServer s) {
		JSONArray articles = new JSONArray();
		for (String file : RoutesReading.ARTICLES) {
			articles.addAll(s.array(file));
		}
		return articles;
	}

	/** The articles of the ids as lists show them (as the reading part answers an article). */
	static JSONArray listed(CmsServer s, JSONArray ids) {
		JSONArray items = new JSONArray();
		for (Object id : ids) {
			items.add(RoutesReading.meta(s, RoutesReading.find(s, RoutesReading.ARTICLES, String.valueOf(id))));
		}
		return items;
	}

	/** One page of the items: {meta, paging:{currentPage, lastPage}}. */
	static JSONObject page(JSONArray all, int page, int size) {
		JSONArray part = new JSONArray();
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
			part.add(all.get(i));
		}
		JSONObject paging = new JSONObject();
		paging.put("currentPage", page);
		paging.put("lastPage", Math.max(1, (all.size() + size - 1) / size));
		JSONObject result = new JSONObject();
		result.put("meta", part);
		result.put("paging", paging);
		return result;
	}

	private static boolean contains(JSONObject item, String key, String keyword) {
		return item.getString(key) != null && keyword != null && item.getString(key).contains(keyword);
	}
}
