/* Stand-in for the app's CMS server, written for this project: the video calls (the live column's
 * channels, each channel's now/next and its week of programme guides, video articles and their
 * related videos) answered from data/video_*.json, and the streams they name. */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoutesVideo {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void install(final CmsServer s) {
		// The video articles are items like the others (item, comments, statistics).
		for (Object article : s.object("video_articles").getJSONArray("articles")) {
			s.array("articles").add(article);
		}
		s.array("comments").addAll(s.object("video_articles").getJSONArray("comments"));
		// The live column: its channels' articles as a list page.
		s.route("content", "index", r -> live(s).getString("column").equals(r.get("catid")), r -> {
			JSONArray meta = new JSONArray();
			for (Object channel : live(s).getJSONArray("channels")) {
				meta.add(channel);
			}
			JSONObject data = new JSONObject();
			data.put("meta", meta);
			return CmsServer.ok(data);
		});
		// A channel's article: data.meta, with video = {android: [{title, liveStream}]}.
		s.route("article", "content", r -> channel(s, r.get("contentid")) != null, r -> {
			JSONObject data = new JSONObject();
			data.put("meta", channel(s, r.get("contentid")));
			return CmsServer.ok(data);
		});
		// The videos related to a video article: data.meta.
		s.route("video", "relative", r -> {
			JSONObject article = RoutesReading.find(s, RoutesReading.ARTICLES, r.get("id"));
			if (article == null || !article.containsKey("related")) {
				return CmsServer.error("视频不存在");
			}
			JSONArray meta = new JSONArray();
			for (Object id : article.getJSONArray("related")) {
				meta.add(RoutesReading.meta(s, RoutesReading.find(s, RoutesReading.ARTICLES, String.valueOf(id))));
			}
			JSONObject data = new JSONObject();
			data.put("meta", meta);
			return CmsServer.ok(data);
		});
		// Now and next of every vid asked ("v1,v2"); a vid without a guide has neither.
		s.route("live", "current", r -> {
			JSONObject data = new JSONObject();
			LocalDateTime now = LocalDateTime.now();
			for (String vid : r.get("vids").split(",")) {
				List<String[]> day = new ArrayList<String[]>();
				JSONArray schedule = live(s).getJSONObject("schedules").getJSONArray(vid);
				if (schedule != null) {
					day = programmes(schedule, now.toLocalDate().minusDays(1));
					day.addAll(programmes(schedule, now.toLocalDate()));
					day.addAll(programmes(schedule, now.toLocalDate().plusDays(1)));
				}
				JSONObject bill = new JSONObject();
				for (int i = 0; i < day.size(); i++) {
					if (!LocalDateTime.parse(day.get(i)[1], TIME).isAfter(now)
							&& LocalDateTime.parse(day.get(i)[2], TIME).isAfter(now)) {
						bill.put("current", nowOrNext(day.get(i)));
						bill.put("next", nowOrNext(day.get(i + 1)));
					}
				}
				if (bill.isEmpty()) {
					bill.put("current", nowOrNext(new String[] { "暂无节目信息", "" }));
					bill.put("next", nowOrNext(new String[] { "暂无节目信息", "" }));
				}
				data.put(vid, bill);
			}
			return CmsServer.ok(data);
		});
		// The programme guides of this week, Monday to Sunday, for one vid: [{week ("0" Sunday ..
		// "6"), date, playbill (the day's programmes as JSON text)}].
		s.route("live", "program", r -> {
			JSONArray schedule = live(s).getJSONObject("schedules").getJSONArray(r.get("vid"));
			if (schedule == null) {
				return CmsServer.error("暂无节目单");
			}
			JSONArray week = new JSONArray();
			LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
			for (int d = 0; d < 7; d++) {
				LocalDate date = monday.plusDays(d);
				JSONArray bill = new JSONArray();
				for (String[] p : programmes(schedule, date)) {
					JSONObject programme = new JSONObject(true);
					programme.put("name", p[0]);
					programme.put("starttime", p[1]);
					programme.put("endtime", p[2]);
					programme.put("playTime", p[1]);
					bill.add(programme);
				}
				JSONObject day = new JSONObject(true);
				day.put("week", String.valueOf(date.getDayOfWeek().getValue() % 7));
				day.put("date", date.toString());
				day.put("playbill", bill.toJSONString());
				week.add(day);
			}
			return CmsServer.ok(week);
		});
	}

	private static JSONObject live(CmsServer s) {
		return s.object("video_live");
	}

	private static JSONObject channel(CmsServer s, String id) {
		return CmsServer.byId(live(s).getJSONArray("channels"), id);
	}

	/** A day's programmes as {name, start, end}; each ends where the next starts, the last at midnight. */
	private static List<String[]> programmes(JSONArray schedule, LocalDate date) {
		List<String[]> day = new ArrayList<String[]>();
		for (int i = 0; i < schedule.size(); i++) {
			JSONArray p = schedule.getJSONArray(i);
			LocalDateTime start = date.atTime(LocalTime.parse(p.getString(0)));
			LocalDateTime end = i + 1 < schedule.size()
					? date.atTime(LocalTime.parse(schedule.getJSONArray(i + 1).getString(0)))
					: date.plusDays(1).atStartOfDay();
			day.add(new String[] { p.getString(1), start.format(TIME), end.format(TIME) });
		}
		return day;
	}

	private static JSONObject nowOrNext(String[] programme) {
		JSONObject item = new JSONObject();
		item.put("name", programme[0]);
		item.put("playtime", programme[1]);
		return item;
	}

	/** The address of a stream of this server (data files write it "srv:PATH"). */
	public static String streamUrl(CmsServer s, String path) {
		return "http://127.0.0.1:" + s.getPort() + "/" + path;
	}

	/** Every stream the server's data names: address → length in seconds (0: a live stream, no end). */
	public static Map<String, Integer> streams(CmsServer s) {
		Map<String, Integer> streams = new LinkedHashMap<String, Integer>();
		JSONObject list = s.object("streams");
		for (String name : list.keySet()) {
			streams.put(streamUrl(s, name), list.getIntValue(name));
		}
		return streams;
	}
}
