/*
 * The base class reads the common reply fields first; this class then turns data into
 * NewsCommentItem objects with fastjson.
 */
package com.ixnevex.cloud.appfactory;

import com.ixnevex.cloud.view.model.NewsCommentItem;
import com.cydelio.model.news.BaseMessageReciver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of comments: data is the array of comments. The list is never null.
 */
public class CommentListDataReciver extends BaseMessageReciver {
    public List<NewsCommentItem> commentList = new ArrayList<NewsCommentItem>();

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);
        // optJSONArray gives null when data is absent or not an array, and the empty list stays in
        // place.
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null) {
            // Serialising the array back to text lets fastjson map each element onto
            // NewsCommentItem fields; the result replaces the empty list.
            commentList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), NewsCommentItem.class);
        }
    }
}
