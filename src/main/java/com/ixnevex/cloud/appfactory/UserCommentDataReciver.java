package com.ixnevex.cloud.appfactory;

import com.ixnevex.cloud.view.utils.UserCommentitem;
import com.cydelio.model.news.BaseMessageReciver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentDataReciver extends BaseMessageReciver {
    public List<UserCommentitem> commentList = new ArrayList<UserCommentitem>();

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);
        // If "data" is missing or not an array, optJSONArray returns null, toString throws, the
        // catch swallows it, and commentList stays empty.
        if (state) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            try {
                commentList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), UserCommentitem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
