/*
 * Thin wrappers over the media-cloud request client for the member's collection. Each call names
 * the "collection" module and an action (check, add or cancel) and passes its parameters as
 * alternating name and value strings. The result goes to the given subscriber.
 */
package com.drabetro.cloud.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.Collection;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/** The member's collection on the server: whether a content is in it, adding and removing. */
public class CollectionApi {
    public static void checkCollection(String memberId, String siteId, int appId, String contentId, String url,
            CmsBackgroundSubscriber<Collection> subscriber) {
        // appId is turned into a string with + "" so that it fits the string name/value list.
        CTMediaCloudRequest.getInstance().request("collection", "check", Collection.class, subscriber, "memberid",
                memberId, "siteid", siteId, "appid", appId + "", "contentid", contentId, "url", url);
    }

    public static void addCollection(Context context, NewItem item, CmsSubscriber<Object> subscriber) {
        // Add reads the member id from the stored account rather than taking it as a parameter. It
        // sends the whole item, serialized as JSON, under "data" next to its content id.
        CTMediaCloudRequest.getInstance().request("collection", "add", Object.class, subscriber, "memberid",
                AccountUtils.getMemberId(context), "contentid", item.getContentid(), "data", JSON.toJSONString(item));
    }

    public static void cancelCollection(String memberId, String siteId, int appId, String contentId, String url,
            CmsSubscriber<Object> subscriber) {
        // Cancel sends the same parameters as check, naming the entry by member, site, app,
        // content id and url.
        CTMediaCloudRequest.getInstance().request("collection", "cancel", Object.class, subscriber, "memberid",
                memberId, "siteid", siteId, "appid", appId + "", "contentid", contentId, "url", url);
    }
}
