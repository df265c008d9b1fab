/* Stand-in for the app's CMS server, written for this project: the member calls (login, sign-up,
 * SMS codes, passwords, profile) against the accounts of data/accounts.json, kept while the server
 * runs. No SMS is sent: the server prints each code it makes and keeps the last one per mobile in
 * object("sms_codes"). */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.function.BooleanSupplier;

class RoutesAccount {
	private static final SecureRandom RANDOM = new SecureRandom();
	/** Comments a page of comment/myComment. */
	static final int COMMENT_PAGE = 10;

	static void install(final CmsServer s) {
		// Login by mobile and password: data.meta is the user, with a new token.
		s.route("member", "login", r -> {
			JSONObject user = find(s.array("accounts"), "mobile", r.get("mobile"));
			if (user == null) {
				return CmsServer.error("该手机号未注册");
			}
			if (!user.getString("password").equals(r.get("password"))) {
				return CmsServer.error("密码错误");
			}
			user.put("token", UUID.randomUUID().toString());
			return userReply(user, "登录成功");
		});
		// Signs in again with the stored token: the user as the server holds it now.
		s.route("member", "relogin", signedIn(s, "userid", (user, r) -> userReply(user, "")));
		// An SMS code: type 1 for a new mobile, 2 and 3 for a registered one.
		s.route("member", "mobileverify", r -> {
			String mobile = r.get("mobile");
			if (mobile == null || !mobile.matches("1\\d{10}")) {
				return CmsServer.error("手机号格式不正确");
			}
			boolean known = find(s.array("accounts"), "mobile", mobile) != null;
			if ("1".equals(r.get("type")) && known) {
				return CmsServer.error("该手机号已注册");
			}
			if (!"1".equals(r.get("type")) && !known) {
				return CmsServer.error("该手机号未注册");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			s.object("sms_codes").put(mobile, code);
			System.out.println("SMS code for " + mobile + ": " + code);
			return message("验证码已发送");
		});
		s.route("member", "register", r -> {
			String mobile = r.get("mobile");
			if (find(s.array("accounts"), "mobile", mobile) != null) {
				return CmsServer.error("该手机号已注册");
			}
			if (!checkCode(s, mobile, r.get("captcha"))) {
				return CmsServer.error("验证码错误");
			}
			JSONArray accounts = s.array("accounts");
			int id = 0;
			for (int i = 0; i < accounts.size(); i++) {
				id = Math.max(id, accounts.getJSONObject(i).getIntValue("userid"));
			}
			JSONObject user = new JSONObject(true);
			user.put("userid", String.valueOf(id + 1));
			user.put("username", mobile);
			user.put("nickname", r.get("username"));
			user.put("mobile", mobile);
			user.put("password", r.get("password"));
			user.put("avatar", "");
			user.put("token", UUID.randomUUID().toString());
			user.put("registrationToday", true);
			accounts.add(user);
			return message("注册成功");
		});
		// A new password by SMS code; the old token stops working.
		s.route("member", "resetpasswordbymsg", r -> {
			JSONObject user = find(s.array("accounts"), "mobile", r.get("mobile"));
			if (user == null) {
				return CmsServer.error("该手机号未注册");
			}
			return newPassword(user, r, () -> checkCode(s, r.get("mobile"), r.get("captcha")), "验证码错误");
		});
		// A new password for the signed-in user, who gives the current one.
		s.route("member", "userResetPassword", signedIn(s, "user_id", (user, r) -> newPassword(user, r,
				() -> user.getString("password").equals(r.get("old_password")), "当前密码错误")));
		s.route("member", "editUserInfo", signedIn(s, "user_id", (user, r) -> {
			String nickname = r.get("nickname");
			if (nickname == null || nickname.trim().isEmpty()) {
				return CmsServer.error("昵称不能为空");
			}
			user.put("nickname", nickname);
			return message("昵称修改成功");
		}));
		// A new mobile; the code is the one sent to the current mobile (type 3).
		s.route("member", "editphonenum", signedIn(s, "user_id", (user, r) -> {
			String mobile = r.get("mobile");
			if (mobile == null || !mobile.matches("1\\d{10}")) {
				return CmsServer.error("手机号格式不正确");
			}
			if (find(s.array("accounts"), "mobile", mobile) != null) {
				return CmsServer.error("该手机号已被使用");
			}
			if (!checkCode(s, user.getString("mobile"), r.get("captcha"))) {
				return CmsServer.error("验证码错误");
			}
			user.put("mobile", mobile);
			user.put("username", mobile);
			return message("手机号修改成功");
		}));
		// A new avatar (a multipart "file"); the user's avatar becomes an image URL of this server.
		s.route("member", "avatar", signedIn(s, "userid", (user, r) -> {
			byte[] file = r.files.get("file");
			if (file == null || file.length == 0) {
				return CmsServer.error("请选择图片");
			}
			user.put("avatar", s.imageUrl("avatar" + user.getString("userid") + "_" + file.length));
			return message("头像上传成功");
		}));
		// A page of the user's comments (kept by the reading routes in comments), with the item's title.
		s.route("comment", "myComment", r -> {
			JSONArray mine = new JSONArray();
			JSONArray comments = s.array("comments");
			for (int i = 0; i < comments.size(); i++) {
				JSONObject comment = comments.getJSONObject(i);
				if (comment.getString("userid").equals(r.get("userid"))) {
					JSONObject item = new JSONObject(true);
					item.putAll(comment);
					JSONObject article = RoutesReading.find(s, RoutesReading.ARTICLES, comment.getString("topicid"));
					item.put("title", article == null ? "" : article.getString("title"));
					mine.add(item);
				}
			}
			int from = (Math.max(1, r.getInt("page", 1)) - 1) * COMMENT_PAGE;
			return CmsServer.ok(new JSONArray(mine.subList(Math.min(from, mine.size()),
					Math.min(from + COMMENT_PAGE, mine.size()))));
		});
		// The FAQ: [{question, answer}].
		s.route("index", "problem", r -> CmsServer.ok(s.array("problems")));
		// Feedback is kept per user; the reply's top-level message is shown.
		s.route("index", "feedback", r -> {
			if (r.get("content") == null || r.get("content").trim().isEmpty()) {
				return CmsServer.error("内容不能为空");
			}
			JSONObject feedback = new JSONObject(true);
			feedback.put("user_id", r.get("user_id"));
			feedback.put("content", r.get("content"));
			feedback.put("mobile", r.get("mobile"));
			feedback.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			feedback.put("reply", "");
			s.array("feedbacks").add(0, feedback);
			JSONObject reply = CmsServer.ok(null);
			reply.put("message", "提交成功，感谢您的反馈");
			return reply;
		});
		// The user's feedback, newest first.
		s.route("index", "myfeedback", r -> {
			JSONArray mine = new JSONArray();
			for (Object feedback : s.array("feedbacks")) {
				if (((JSONObject) feedback).getString("user_id").equals(r.get("userid"))) {
					mine.add(feedback);
				}
			}
			return CmsServer.ok(mine);
		});
		// The disclaimer: data.statement.
		s.route("page", "page", r -> CmsServer.ok(s.object("disclaimer")));
	}

	/** The entry whose field holds the value, or null. */
	static JSONObject find(JSONArray entries, String field, String value) {
		for (int i = 0; i < entries.size(); i++) {
			if (value != null && value.equals(entries.getJSONObject(i).getString(field))) {
				return entries.getJSONObject(i);
			}
		}
		return null;
	}

	interface UserRoute {
		Object handle(JSONObject user, CmsServer.Request request) throws Exception;
	}

	/** A call of a signed-in user: the user id (under idKey) and the token must match an account. */
	static CmsServer.Route signedIn(CmsServer s, String idKey, UserRoute route) {
		return r -> {
			JSONObject user = authorized(s, r.get(idKey), r.get("token"));
			return user == null ? CmsServer.error("登录已失效，请重新登录") : route.handle(user, r);
		};
	}

	/** The account of a signed-in user, or null when the id and token don't match. */
	static JSONObject authorized(CmsServer s, String userid, String token) {
		JSONObject user = find(s.array("accounts"), "userid", userid);
		return user != null && user.getString("token").equals(token) ? user : null;
	}

	/** The code matches the last one made for the mobile; a used code is gone. */
	static boolean checkCode(CmsServer s, String mobile, String code) {
		JSONObject codes = s.object("sms_codes");
		if (code == null || !code.equals(codes.getString(mobile))) {
			return false;
		}
		codes.remove(mobile);
		return true;
	}

	/** Sets password (twice in the request, the check passed) and a new token. */
	static JSONObject newPassword(JSONObject user, CmsServer.Request r, BooleanSupplier check, String checkError) {
		String password = r.get("password");
		if (password == null || !password.equals(r.get("password_confirmation"))) {
			return CmsServer.error("两次输入的密码不一致");
		}
		if (!check.getAsBoolean()) {
			return CmsServer.error(checkError);
		}
		user.put("password", password);
		user.put("token", UUID.randomUUID().toString());
		return message("密码修改成功");
	}

	static JSONObject message(String description) {
		JSONObject data = new JSONObject();
		data.put("description", description);
		return CmsServer.ok(data);
	}

	/** data.meta: the user without the password. */
	static JSONObject userReply(JSONObject user, String description) {
		JSONObject meta = new JSONObject(true);
		meta.putAll(user);
		meta.remove("password");
		JSONObject reply = message(description);
		reply.getJSONObject("data").put("meta", meta);
		return reply;
	}
}
