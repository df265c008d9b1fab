/* Stand-in for the app's CMS server, written for this project: the calls of the reading screens
 * (an item, its page, a topic or TV column, comments, reading statistics), answered from the
 * articles of data/articles.json, news_articles.json and tv_articles.json, the topics and TV
 * columns of data/specials.json, news_specials.json and tv_specials.json, and
 * data/comments.json; video lines name
 * streams of data/streams.json ("srv:NAME"). Posted comments and hits are kept while the
 * server runs. */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class RoutesReading {
	/** Comments a page of comment/index. */
	static final int COMMENT_PAGE = 10;
	/** The data files of items and of topics / TV columns. */
	static final String[] ARTICLES = { "articles", "news_articles", "tv_articles" };
	static final String[] SPECIALS = { "specials", "news_specials", "tv_specials" };

	static void install(final CmsServer s) {
		// One item: data.meta; a topic item (type 8) answers with its topic's page instead.
		s.route("article", "content", r -> {
			JSONObject article = find(s, ARTICLES, r.get("contentid"));
			if (article == null) {
				return CmsServer.error("内容不存在");
			}
			if ("8".equals(article.getString("type"))) {
				return special(s, article.getString("cid"), r);
			}
			JSONObject data = new JSONObject();
			data.put("meta", meta(s, article));
			return CmsServer.ok(data);
		});
		// The page of an item that the detail screen shows in its WebView.
		s.route("article", "page", r -> {
			JSONObject article = find(s, ARTICLES, r.get("contentid"));
			if (article == null) {
				return "<html><body><p>内容不存在</p></body></html>";
			}
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + article.getString("title")
					+ "</title></head><body><img class=\"logo_img\" src=\"" + s.imageUrl("site_logo") + "\"><h1>"
					+ article.getString("title") + "</h1><p>" + article.getString("publishdate") + " "
					+ article.getString("refername") + "</p>" + article.getString("content") + "</body></html>";
		});
		// A topic or TV column by its id: data.special and a page of data.meta.
		s.route("special", "content", r -> special(s, r.get("id"), r));
		// A page of an item's comments, newest first.
		s.route("comment", "index", r -> {
			JSONArray page = new JSONArray();
			int from = (Math.max(1, r.getInt("page", 1)) - 1) * COMMENT_PAGE;
			JSONArray comments = comments(s, r.get("topicid"));
			for (int i = from; i < comments.size() && i < from + COMMENT_PAGE; i++) {
				page.add(comments.get(i));
			}
			return CmsServer.ok(page);
		});
		// Posts a comment; it is listed first from now on. Items of other data files (videos) take
		// comments too.
		s.route("comment", "comment", r -> {
			JSONObject article = find(s, ARTICLES, r.get("topicid"));
			if (article != null && "0".equals(article.getString("isComment"))) {
				return CmsServer.error("该内容已关闭评论");
			}
			if (isEmpty(r.get("userid"))) {
				return CmsServer.error("请先登录");
			}
			if (isEmpty(r.get("content"))) {
				return CmsServer.error("评论内容不能为空");
			}
			JSONObject comment = new JSONObject(true);
			comment.put("id", String.valueOf(nextCommentId(s)));
			comment.put("topicid", r.get("topicid"));
			comment.put("userid", r.get("userid"));
			comment.put("nickname", r.get("nickname"));
			comment.put("avatar", r.get("avatar"));
			comment.put("content", r.get("content"));
			comment.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			s.array("comments").add(0, comment);
			return CmsServer.ok(null);
		});
		// Reading statistics: hits=[{article_id,...}]; each counts one reading of its item.
		s.route("statistics", "hit", r -> {
			JSONArray hits = JSON.parseArray(r.get("hits"));
			for (int i = 0; i < hits.size(); i++) {
				JSONObject article = find(s, ARTICLES, hits.getJSONObject(i).getString("article_id"));
				if (article != null) {
					article.put("hitCount", article.getIntValue("hitCount") + 1);
				}
			}
			return CmsServer.ok(null);
		});
	}

	/** The item as the app reads it: its page URL and comment count filled in, without its page content. */
	static JSONObject meta(CmsServer s, JSONObject article) {
		JSONObject meta = new JSONObject(true);
		meta.putAll(article);
		meta.remove("content");
		if (!meta.containsKey("url")) {
			meta.put("url", s.getServerUrl() + "index.php?app=mobile&controller=article&action=page&contentid="
					+ article.getString("id"));
		}
		meta.put("commentCount", comments(s, article.getString("id")).size());
		return meta;
	}

	private static JSONObject special(CmsServer s, String id, CmsServer.Request r) {
		JSONObject special = find(s, SPECIALS, id);
		if (special == null) {
			return CmsServer.error("专题不存在");
		}
		JSONArray items = special.getJSONArray("items");
		int size = Math.max(1, r.getInt("pagesize", 10));
		int page = Math.max(1, r.getInt("page", 1));
		JSONArray metas = new JSONArray();
		for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
			metas.add(meta(s, find(s, ARTICLES, items.getString(i))));
		}
		JSONObject head = new JSONObject(true);
		for (String key : new String[] { "name", "logo", "prop1", "url" }) {
			head.put(key, special.get(key));
		}
		JSONObject paging = new JSONObject(true);
		paging.put("currentPage", page);
		paging.put("lastPage", Math.max(1, (items.size() + size - 1) / size));
		JSONObject data = new JSONObject(true);
		data.put("special", head);
		data.put("meta", metas);
		data.put("paging", paging);
		return CmsServer.ok(data);
	}

	private static JSONArray comments(CmsServer s, String topicId) {
		JSONArray list = new JSONArray();
		for (Object comment : s.array("comments")) {
			if (((JSONObject) comment).getString("topicid").equals(topicId)) {
				list.add(comment);
			}
		}
		return list;
	}

	private static int nextCommentId(CmsServer s) {
		int max = 0;
		for (Object comment : s.array("comments")) {
			max = Math.max(max, ((JSONObject) comment).getIntValue("id"));
		}
		return max + 1;
	}

	/** The entry of that id in the data files, or null. */
	static JSONObject find(CmsServer s, String[] files, String id) {
		for (String file : files) {
			JSONObject item = CmsServer.byId(s.array(file), id);
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	private static boolean isEmpty(String text) {
		return text == null || text.trim().isEmpty();
	}
}
