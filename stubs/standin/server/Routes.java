/* Stand-in for the app's CMS server, written for this project: the API calls that the stand-in
 * server answers, one route each (controller/action as DataInvokeUtil sends them). */
package standin.server;

import com.alibaba.fastjson.JSONObject;

class Routes {
	static void install(final CmsServer s) {
		RoutesAccount.install(s);
		// The channel list: [{id, name, category}].
		s.route("content", "category", r -> CmsServer.ok(s.array("columns")));
		// The app configuration: the splash ad image.
		s.route("index", "splash", r -> {
			JSONObject config = new JSONObject();
			config.put("starting_img", s.imageUrl("splash"));
			return CmsServer.ok(config);
		});
		// The newest release, which the update check (the pgyer stand-in) compares with the app's.
		s.path("/pgyer/update", r -> CmsServer.ok(s.object("update")));
		RoutesReading.install(s);
		RoutesVideo.install(s);
		RoutesNews.install(s);
		RoutesMovie.install(s);
		RoutesDrabetro.install(s);
	}
}
