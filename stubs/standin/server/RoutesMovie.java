/* Stand-in for the app's CMS server, written for this project: the TV-column and on-demand calls
 * (the TV columns of column 1205; the film home 1259 with its banner and type bar, each type's
 * films newest first, a film's detail with its addresses; the film themes), answered from
 * data/tv_columns.json and data/movie.json. A TV column's own page (its cid) is a special of
 * data/tv_specials.json, which RoutesReading answers. */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class RoutesMovie {
	static final String TVCOLUMN_ID = "1205";

	static void install(final CmsServer s) {
		// The TV columns' page.
		s.route("content", "index", r -> TVCOLUMN_ID.equals(r.get("catid")),
				r -> data("meta", page(s.array("tv_columns"), r)));
		// The film home: its banner and type bar, no films of its own.
		s.route("content", "index", r -> s.object("movie").getString("home").equals(r.get("catid")), r -> {
			JSONObject home = data("meta", new JSONArray());
			home.getJSONObject("data").put("components", homeComponents(s));
			return home;
		});
		// A film type's page of films.
		s.route("content", "index", r -> type(s, r.get("catid")) != null,
				r -> data("meta", page(films(s, r.get("catid")), r)));
		// A film's detail: data.meta with its addresses.
		s.route("article", "content", r -> film(s, r.getInt("contentid", 0)) != null,
				r -> data("meta", film(s, r.getInt("contentid", 0))));
		// The themes of a theme id: a bare JSON array, each theme with its films.
		s.route("movie", "theme", r -> {
			JSONArray themes = new JSONArray();
			JSONArray list = s.object("movie").getJSONObject("themes").getJSONArray(r.get("id"));
			for (int i = 0; list != null && i < list.size(); i++) {
				JSONObject theme = new JSONObject(true);
				theme.putAll(list.getJSONObject(i));
				JSONArray movieData = new JSONArray();
				for (Object id : (JSONArray) theme.remove("films")) {
					JSONObject film = film(s, (Integer) id);
					JSONObject single = new JSONObject(true);
					single.put("mvId", film.get("id"));
					single.put("cnName", film.get("title"));
					JSONObject params = film.getJSONObject("AppCustomParams");
					single.put("enName", params == null ? "" : params.getJSONObject("movie").get("enName"));
					single.put("poster", film.get("logo"));
					movieData.add(single);
				}
				theme.put("count", movieData.size());
				theme.put("movieData", movieData);
				themes.add(theme);
			}
			return themes.toJSONString();
		});
	}

	/** An answer whose data holds the value under the key. */
	private static JSONObject data(String key, Object value) {
		JSONObject data = new JSONObject(true);
		data.put(key, value);
		return CmsServer.ok(data);
	}

	/** The banner (the films the data names) and the type bar (widget 11, each type's navigate). */
	private static JSONArray homeComponents(CmsServer s) {
		JSONObject movie = s.object("movie");
		JSONArray banner = new JSONArray();
		for (Object id : movie.getJSONArray("banner")) {
			JSONObject film = film(s, (Integer) id);
			JSONObject element = new JSONObject(true);
			element.put("id", film.get("id"));
			element.put("title", film.get("title"));
			element.put("logo", film.get("logo"));
			element.put("type", 5);
			element.put("publishdate", film.get("publishdate"));
			banner.add(element);
		}
		JSONArray bar = new JSONArray();
		for (int i = 0; i < movie.getJSONArray("types").size(); i++) {
			JSONObject type = movie.getJSONArray("types").getJSONObject(i);
			JSONObject element = new JSONObject(true);
			element.put("id", type.get("id"));
			element.put("title", type.get("name"));
			element.put("icon", type.get("icon"));
			element.put("navigate", type);
			bar.add(element);
		}
		JSONArray components = new JSONArray();
		components.add(component(1, 1, "轮播图", movie.get("home"), banner));
		components.add(component(2, 11, "影片类型", movie.get("home"), bar));
		return components;
	}

	private static JSONObject component(int id, int widget, String title, Object navigateId, JSONArray elements) {
		JSONObject component = new JSONObject(true);
		component.put("id", id);
		component.put("widget", widget);
		component.put("title", title);
		component.put("navigate_id", navigateId);
		component.put("element", elements);
		return component;
	}

	private static JSONObject type(CmsServer s, String id) {
		return CmsServer.byId(s.object("movie").getJSONArray("types"), id);
	}

	/** The films of a type, newest first. */
	private static JSONArray films(CmsServer s, String typeId) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object f : s.object("movie").getJSONArray("films")) {
			JSONObject film = (JSONObject) f;
			if (film.getJSONArray("types").contains(Integer.valueOf(typeId))) {
				found.add(film);
			}
		}
		found.sort(Comparator.comparing((JSONObject f) -> f.getString("publishdate")).reversed());
		JSONArray list = new JSONArray();
		for (JSONObject film : found) {
			list.add(shown(film));
		}
		return list;
	}

	private static JSONObject film(CmsServer s, int id) {
		JSONObject film = CmsServer.byId(s.object("movie").getJSONArray("films"), String.valueOf(id));
		return film == null ? null : shown(film);
	}

	/** A film as the app gets it: without the "types" key. */
	private static JSONObject shown(JSONObject film) {
		JSONObject copy = JSON.parseObject(film.toJSONString(), Feature.OrderedField);
		copy.remove("types");
		return copy;
	}

	/** Page "page" (from 1) of "pagesize" items; past the end, an empty list. */
	private static JSONArray page(JSONArray all, CmsServer.Request r) {
		int size = r.getInt("pagesize", 10);
		int from = Math.min(all.size(), (r.getInt("page", 1) - 1) * size);
		return new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
	}
}
