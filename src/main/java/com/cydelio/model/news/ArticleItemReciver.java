package com.cydelio.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleItemReciver extends BaseMessageReciver{
	
	public ArticleItem articleItem;
	
	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		// articleItem stays null when state is false or the response has no data or meta object.
		if(state){
			JSONObject data = jsonobj.optJSONObject("data");
			if (null != data && null != data.optJSONObject("meta")) {
				JSONObject field = data.optJSONObject("meta");
				articleItem = com.alibaba.fastjson.JSONObject.parseObject(""+field.toString(), ArticleItem.class);
				// Keeps the raw meta text alongside the parsed fields.
				articleItem.orginData = "" + field.toString();
			}
		}
	}
	
}
