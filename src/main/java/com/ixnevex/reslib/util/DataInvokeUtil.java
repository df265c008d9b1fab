/*
 * Sends each server request through one shared AsyncHttpClient. A public method names a controller
 * and an action and gathers its non-null parameters with params. It may add the app version with
 * device, then hands everything to get or post, which add the secret and attach a Handler. The
 * Handler turns the text answer into one call on the LoadNetworkBack: Suceess with the filled
 * receiver, otherData for text that is not a JSON object, or Failure. Methods return at once, and
 * the callback runs later on the calling thread's looper.
 */
package com.ixnevex.reslib.util;

import android.content.Context;
import android.os.Looper;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.reslib.device.DeviceInfo.DeviceInfo4Server;
import com.ixnevex.reslib.service.global.ApiConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONObject;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Every call to the CMS server. Requests are signed (RequestParamsSecret) and sent to
 * index.php?app=mobile&controller=C&action=A under the base URL; the answer is read into the
 * receiver and handed to the callback on the main thread.
 */
public class DataInvokeUtil {
	/** The system property that points the app at a server: the base URL up to index.php. */
	public static final String SERVER_PROPERTY = "jiangxi.server";
	/**
	 * Used whenever the system property is unset. It ends in "/mobile/", so url can append
	 * "index.php…" directly.
	 */
	public static final String DEFAULT_SERVER = com.cydelio.model.utils.ApiConfig.BASEURL
			+ com.cydelio.model.utils.ApiConfig.PORT + "/mobile/";
	/**
	 * One static client shared by every request.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static String getServer() {
		// The property is read on every call, so setting it points all later requests at another
		// server without a restart.
		return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
	}

	private static String url(String controller, String action) {
		// For controller "content" and action "index" this gives the server followed by
		// "index.php?app=mobile&controller=content&action=index". The client adds the parameters.
		return getServer() + "index.php?app=mobile&controller=" + controller + "&action=" + action;
	}

	private static RequestParamsSecret params(String... pairs) {
		RequestParamsSecret params = new RequestParamsSecret();
		// Arguments come as key, value pairs. The i + 1 bound means a trailing key without a value
		// is ignored.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			// A null value leaves out its key entirely. params("catid", "5", "city", null) sends
			// only catid=5, which lets optional arguments be passed as null.
			if (pairs[i + 1] != null) {
				params.put(pairs[i], pairs[i + 1]);
			}
		}
		return params;
	}

	private static void device(RequestParamsSecret params, DeviceInfo4Server dev) {
		// A null dev adds nothing. Otherwise app_version is whatever DeviceInfo read, "" if the
		// lookup failed.
		if (dev != null) {
			params.put("app_version", dev.app_version);
		}
	}

	private static void get(String controller, String action, RequestParamsSecret params,
			LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		// The secret is added last, after the caller has put every parameter. A GET sends the
		// parameters in the query string.
		params.putSecret(ApiConfig.appSecret);
		client.get(url(controller, action), params, new Handler(back, reciver));
	}

	private static void post(String controller, String action, RequestParamsSecret params,
			LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		// Same as get, except the parameters go in the POST body.
		params.putSecret(ApiConfig.appSecret);
		client.post(url(controller, action), params, new Handler(back, reciver));
	}

	/**
	 * A JSON object is read into the receiver and handed to Suceess, whatever its state; any
	 * other text goes to otherData; a failed request goes to Failure.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static class Handler extends TextHttpResponseHandler {
		// Null for fire-and-forget calls such as getHit, which also pass a null receiver.
		// onSuccess returns before touching either.
		private LoadNetworkBack back;
		private IJsonParsable reciver;

		Handler(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
			// The answer body is decoded as UTF-8 text before onSuccess sees it.
			super("UTF-8");
			// Called from a thread without a looper (a timer), the answer comes on the request's
			// own thread.
			if (Looper.myLooper() == null) {
				setUsePoolThread(true);
			}
			this.back = back;
			this.reciver = reciver;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String body) {
			// Without a callback, the answer is dropped unread, so a null receiver is never used.
			if (back == null) {
				return;
			}
			JSONObject json;
			try {
				// Text that is not a JSON object, such as an array or an HTML error page, fails
				// here and goes to otherData unchanged.
				json = new JSONObject(body);
			} catch (Exception e) {
				back.otherData(body);
				return;
			}
			try {
				// If the receiver cannot read the object, Failure gets the exception and Suceess
				// is not called.
				reciver.readFromJson(json);
			} catch (Exception e) {
				back.Failure(e);
				return;
			}
			// The receiver handed back is the same object the caller passed to the request method,
			// after readFromJson has run.
			back.Suceess(reciver);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
			// The client calls this for an I/O error or a status of 300 or above. The body is not
			// read into the receiver.
			if (back != null) {
				back.Failure(error);
			}
		}
	}

	/**
	 * page and pageSize go out as decimal strings, and a null city is left out.
	 */
	public static void getArticleListById(String catid, String city, int page, int pageSize,
			LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		get("content", "index", params("catid", catid, "city", city, "page", page + "", "pagesize", pageSize + ""),
				back, reciver);
	}

	/**
	 * A null navigateId is left out rather than sent empty.
	 */
	public static void getArticleById(String id, String navigateId, int page, int pageSize,
			LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		get("article", "content", params("contentid", id, "navigate_id", navigateId, "page", page + "", "pagesize",
				pageSize + ""), back, reciver);
	}

	public static void getTopicDetailById(String id, int page, int pageSize,
			LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		get("special", "content", params("id", id, "page", page + "", "pagesize", pageSize + ""), back, reciver);
	}

	public static void getRelativeVideoList(String id, LoadNetworkBack<? extends IJsonParsable> back,
			IJsonParsable reciver) {
		get("video", "relative", params("id", id), back, reciver);
	}

	public static void getLiveVideoProgramList(String vid, LoadNetworkBack<? extends IJsonParsable> back,
			IJsonParsable reciver) {
		get("live", "program", params("vid", vid), back, reciver);
	}

	public static void getCurrentProgramList(String vids, LoadNetworkBack<? extends IJsonParsable> back,
			IJsonParsable reciver) {
		get("live", "current", params("vids", vids), back, reciver);
	}

	/** The themes of the film theme id: a JSON array, which the handler passes on to otherData. */
	public static void getMovieTheme(String themeId, String width, String height,
			LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		get("movie", "theme", params("id", themeId, "width", width, "height", height), back, reciver);
	}

	/**
	 * page is already a string here, so a null page leaves the parameter out.
	 */
	public static void getArticleChildrenListById(String parentId, String page,
			LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		get("content", "category", params("catid", parentId, "page", page), back, reciver);
	}

	/**
	 * Sends no parameters besides the secret.
	 */
	public static void getServerAppConfig(Context context, LoadNetworkBack<? extends IJsonParsable> back,
			IJsonParsable reciver) {
		get("index", "splash", params(), back, reciver);
	}

	/** Sends the reading statistics; the answer is not read. */
	public static void getHit(DeviceInfo4Server dev, String hits) {
		// The hits string is posted with no callback and no receiver, so the answer and any
		// failure are ignored.
		RequestParamsSecret params = params("hits", hits);
		device(params, dev);
		post("statistics", "hit", params, null, null);
	}

	public static void searchNews(String key, int page, int perPage, LoadNetworkBack<? extends IJsonParsable> back,
			IJsonParsable reciver) {
		get("content", "fulltextRetrieval", params("keyword", key, "page", page + "", "pagesize", perPage + ""),
				back, reciver);
	}

	public static void getCityList(String catid, LoadNetworkBack<? extends IJsonParsable> back,
			IJsonParsable reciver) {
		get("content", "city", params("catid", catid), back, reciver);
	}

	public static void getProblemList(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		get("index", "problem", params(), back, reciver);
	}

	public static void getMyFeedBakc(String userid, LoadNetworkBack<? extends IJsonParsable> back,
			IJsonParsable reciver) {
		get("index", "myfeedback", params("userid", userid), back, reciver);
	}

	public static void getDeclared(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		get("page", "page", params(), back, reciver);
	}

	public static void user_comment(String uid, int page, LoadNetworkBack<? extends IJsonParsable> back,
			IJsonParsable reciver) {
		get("comment", "myComment", params("userid", uid, "page", page + ""), back, reciver);
	}

	public static void getCommentList(String topicId, int page, LoadNetworkBack<? extends IJsonParsable> back,
			IJsonParsable reciver) {
		get("comment", "index", params("topicid", topicId, "page", page + ""), back, reciver);
	}

	public static void publishComment(String avatar, String topicId, String userId, String nickname, String content,
			String catid, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		// A POST; any null field, such as a missing avatar, is simply not sent.
		post("comment", "comment", params("avatar", avatar, "topicid", topicId, "userid", userId, "nickname", nickname,
				"content", content, "catid", catid), back, reciver);
	}

	public static void reSignIn(String token, String userId, String platform,
			LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		// Sends the stored token with the user id and platform to sign in again.
		post("member", "relogin", params("token", token, "userid", userId, "platform", platform), back, reciver);
	}

	public static void signUp(String mobile, String platform, String captcha, String userName, String password,
			DeviceInfo4Server dev, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		// The captcha is expected from getMobileCaptcha with type "1". The app version is added
		// when dev is given.
		RequestParamsSecret params = params("mobile", mobile, "platform", platform, "captcha", captcha, "username",
				userName, "password", password);
		device(params, dev);
		post("member", "register", params, back, reciver);
	}

	public static void signIn(String mobile, String password, String platform, DeviceInfo4Server dev,
			LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		RequestParamsSecret params = params("mobile", mobile, "password", password, "platform", platform);
		device(params, dev);
		post("member", "login", params, back, reciver);
	}

	/** type: "1" sign-up, "2" forgotten password, "3" new mobile. */
	public static void getMobileCaptcha(String mobile, String type, LoadNetworkBack<? extends IJsonParsable> back,
			IJsonParsable reciver) {
		// The code is sent to the mobile number. Its purpose is chosen by type, as listed above.
		post("member", "mobileverify", params("mobile", mobile, "type", type), back, reciver);
	}

	public static void findPassword(String mobile, String password, String passwordConfirmation, String captcha,
			DeviceInfo4Server dev, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		// Both password fields are sent as given, so any comparison between them happens on the
		// server.
		RequestParamsSecret params = params("mobile", mobile, "password", password, "password_confirmation",
				passwordConfirmation, "captcha", captcha);
		device(params, dev);
		post("member", "resetpasswordbymsg", params, back, reciver);
	}

	public static void modifyNickname(String userId, String _method, String nickname, String token,
			DeviceInfo4Server dev, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		// _method is sent as an ordinary parameter alongside the token.
		RequestParamsSecret params = params("user_id", userId, "_method", _method, "nickname", nickname, "token",
				token);
		device(params, dev);
		post("member", "editUserInfo", params, back, reciver);
	}

	public static void modifyPhone(String userId, String mobile, String captcha, String token, String _method,
			DeviceInfo4Server dev, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		// The captcha comes from getMobileCaptcha with type "3", for the new number.
		RequestParamsSecret params = params("user_id", userId, "mobile", mobile, "captcha", captcha, "token", token,
				"_method", _method);
		device(params, dev);
		post("member", "editphonenum", params, back, reciver);
	}

	public static void addFeedback(String userId, String type, String content, String mobile, DeviceInfo4Server dev,
			LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		// Null fields, such as a missing mobile, are left out.
		RequestParamsSecret params = params("user_id", userId, "type", type, "content", content, "mobile", mobile);
		device(params, dev);
		post("index", "feedback", params, back, reciver);
	}

	public static void uploadUserHead(String userId, String token, String filePath, String appVersion,
			DeviceInfo4Server dev, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable reciver) {
		// app_version comes from the appVersion argument, so a null appVersion sends none.
		RequestParamsSecret params = params("userid", userId, "token", token, "app_version", appVersion);
		try {
			// The file goes as a multipart part typed image/jpeg. If adding it throws, Failure is
			// called at once on this thread and nothing is sent.
			params.put("file", new File(filePath), "image/jpeg");
		} catch (Exception e) {
			if (back != null) {
				back.Failure(e);
			}
			return;
		}
		post("member", "avatar", params, back, reciver);
	}

	public static void restpsw(String userId, String _method, String oldPassword, String token, String password,
			String passwordConfirmation, DeviceInfo4Server dev, LoadNetworkBack<? extends IJsonParsable> back,
			IJsonParsable reciver) {
		// Sends the old password, the new one and its confirmation, with the token and _method, as
		// plain parameters.
		RequestParamsSecret params = params("user_id", userId, "_method", _method, "old_password", oldPassword,
				"token", token, "password", password, "password_confirmation", passwordConfirmation);
		device(params, dev);
		post("member", "userResetPassword", params, back, reciver);
	}
}
