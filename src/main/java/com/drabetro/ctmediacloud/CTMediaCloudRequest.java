/*
 * Every public call here turns its arguments into a flat list of parameter names and values and
 * passes it to request, which sends one GET through the client of the lazily created singleton.
 * request then answers the subscriber through one of its two callbacks. It reports a failure with
 * the server's error description, the raw body, or the text of an exception or transport error. On
 * success it hands over the answer's data field parsed into cls. The isChaiSang overloads differ
 * from their plain twins only by the extra site pair.
 */
package com.drabetro.ctmediacloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * The calls of the media cloud: sent to index.php?app=mobile&controller=C&action=A of the
 * server (DataInvokeUtil.getServer()); the answer's data is read into the requested class and
 * handed to the subscriber on the main thread. The isChaiSang variants ask for the 柴桑 site.
 */
public class CTMediaCloudRequest {
    /**
     * Created on the first getInstance call; that method is synchronized, so two threads calling
     * it at once cannot build two instances and two clients.
     */
    private static CTMediaCloudRequest instance;
    /**
     * One client is shared by every call made through the singleton.
     */
    private AsyncHttpClient client = new AsyncHttpClient();

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    public <T> void requestMovieListData(String menuId, String memberId, String areas, Class<T> cls,
            CmsSubscriber<T> subscriber) {
        request("pptv", "movielist", cls, subscriber, "menuid", menuId, "memberid", memberId, "areas", areas);
    }

    public <T> void requestMovieListData(boolean isChaiSang, String menuId, String memberId, String areas, Class<T> cls,
            CmsSubscriber<T> subscriber) {
        // Passing false still sends site, with an empty value, because request skips only null
        // values and site(false) is not null.
        request("pptv", "movielist", cls, subscriber, "menuid", menuId, "memberid", memberId, "areas", areas, "site",
                site(isChaiSang));
    }

    public <T> void requestMoreMovieListData(int page, int pageSize, String listId, String menuId, String memberId,
            String areas, Class<T> cls, CmsSubscriber<T> subscriber) {
        // page and pageSize become text by concatenation (page 2 gives "2"), so they are never
        // null and are always sent.
        request("pptv", "morelist", cls, subscriber, "page", page + "", "pagesize", pageSize + "", "listid", listId,
                "menuid", menuId, "memberid", memberId, "areas", areas);
    }

    public <T> void requestMoreMovieListData(boolean isChaiSang, int page, int pageSize, String listId, String menuId,
            String memberId, String areas, Class<T> cls, CmsSubscriber<T> subscriber) {
        request("pptv", "morelist", cls, subscriber, "page", page + "", "pagesize", pageSize + "", "listid", listId,
                "menuid", menuId, "memberid", memberId, "areas", areas, "site", site(isChaiSang));
    }

    public <T> void requestMovieDetailsData(String contentId, String menuId, String memberId, String areas,
            Class<T> cls, CmsSubscriber<T> subscriber) {
        request("pptv", "details", cls, subscriber, "contentid", contentId, "menuid", menuId, "memberid", memberId,
                "areas", areas);
    }

    public <T> void requestMovieDetailsData(boolean isChaiSang, String contentId, String menuId, String memberId,
            String areas, Class<T> cls, CmsSubscriber<T> subscriber) {
        request("pptv", "details", cls, subscriber, "contentid", contentId, "menuid", menuId, "memberid", memberId,
                "areas", areas, "site", site(isChaiSang));
    }

    public <T> void searchNewsListData(int page, int pageSize, String keyword, Class<T> cls, CmsSubscriber<T> subscriber) {
        request("search", "news", cls, subscriber, "page", page + "", "pagesize", pageSize + "", "keyword", keyword);
    }

    public <T> void searchMediaListData(int page, int pageSize, String keyword, String type, Class<T> cls,
            CmsSubscriber<T> subscriber) {
        request("search", "media", cls, subscriber, "page", page + "", "pagesize", pageSize + "", "keyword", keyword,
                "type", type);
    }

    /**
     * Gives "chaisang" for true; for false it gives a non-null empty value, so the site parameter
     * is still sent rather than dropped.
     */
    private static String site(boolean isChaiSang) {
        return isChaiSang ? "chaisang" : "";
    }

    /** One call; pairs are parameter names and values (null values are left out). */
    public <T> void request(String controller, String action, final Class<T> cls, final CmsSubscriber<T> subscriber,
            String... pairs) {
        RequestParams params = new RequestParams();
        // Reads pairs two at a time; with an odd count the last name has no value and is ignored,
        // so five entries send only the pairs at 0–1 and 2–3.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // A null value drops its name too; for example, a null memberId sends no memberid
            // parameter at all.
            if (pairs[i + 1] != null) {
                params.put(pairs[i], pairs[i + 1]);
            }
        }
        // controller and action are pasted into the query as given, while the pairs go through
        // RequestParams, which encodes them.
        String url = DataInvokeUtil.getServer() + "index.php?app=mobile&controller=" + controller + "&action=" + action;
        client.get(url, params, new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                T result;
                try {
                    JSONObject answer = JSON.parseObject(body);
                    // getBooleanValue treats a missing state as false, so an answer without state
                    // is a failure; its message is error.description, or the whole body when there
                    // is no error object.
                    if (!answer.getBooleanValue("state")) {
                        JSONObject error = answer.getJSONObject("error");
                        subscriber.onFailure(error == null ? body : error.getString("description"));
                        return;
                    }
                    result = JSON.parseObject(answer.getString("data"), cls);
                } catch (Exception e) {
                    subscriber.onFailure(String.valueOf(e));
                    return;
                }
                // Called outside the try block, so an exception thrown by the subscriber's own
                // onSuccess is not turned into an onFailure call.
                subscriber.onSuccess(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                // Connection and HTTP errors pass only the error's text; the status code and body
                // are not handed on.
                subscriber.onFailure(String.valueOf(error));
            }
        });
    }
}
