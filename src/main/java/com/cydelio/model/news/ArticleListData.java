/*
 * Parses an article-list response into two lists: componentList, holding "components" entries kept
 * as raw JSON, and articleList, holding "meta" entries decoded with fastjson. Both lists are
 * recreated on every call, so a false state leaves them empty, not null.
 */
package com.cydelio.model.news;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListData extends BaseMessageReciver{
	
	public List<ArticleItem> articleList;
	//导读数据项
	public List<ArticleItem> componentList;
	
	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		articleList = new ArrayList<ArticleItem>();
		componentList = new ArrayList<>();
		if(state){
			JSONObject data = jsonobj.optJSONObject("data");
			if (null != data) {
				// Each non-null component becomes a COMPONENT-typed item that carries only its raw
				// JSON; no fields are decoded.
				JSONArray components = data.optJSONArray("components");
				if(null != components && components.length() > 0){
					for(int i=0; i < components.length(); i++){
						if(components.isNull(i)){
							continue;
						}
						JSONObject component = components.optJSONObject(i);
						ArticleItem dao = new ArticleItem();
						dao.setType(NewsType.COMPONENT);//设置导读数据类型为原型数据
						dao.orginData = "" + component.toString();
						componentList.add(dao);
					}
				}
				JSONArray meta = data.optJSONArray("meta");
				if (null != meta && meta.length() != 0) {
					JSONObject page = data.optJSONObject("paging");
					if(null != page){
						// Paging overrides the base "more" flag. Missing keys both default to 1,
						// which gives false; lastPage 3 with currentPage 2 gives true.
						int lastPage = page.optInt("lastPage",1);
						int currentPage = page.optInt("currentPage",1);
						more = (lastPage != currentPage);
					}
					for (int index = 0; index < meta.length(); index++) {
						JSONObject field = meta.optJSONObject(index);
						if(meta.isNull(index)){
							continue;
						}
						try {
							ArticleItem dao = com.alibaba.fastjson.JSONObject.parseObject(field.toString(), ArticleItem.class);
							// The item is added before the image cleanup, so if that step throws
							// it stays listed with its unfiltered image.
							articleList.add(dao);
							dao.orginData = "" + field.toString();
							// For type 2 the image field holds a JSON array string; for example
							// [{"a":1},{}] becomes [{"a":1}].
							if(dao.type == 2){
								if(!TextUtils.isEmpty(dao.image)){
									// keep only non-empty image objects
									JSONArray  jsonArray = new JSONArray(dao.image);
									JSONArray scrArray = new JSONArray();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject itemSrc = jsonArray.optJSONObject(i);
										if(null != itemSrc && itemSrc.keys().hasNext()){
											scrArray.put(itemSrc);
										}
									}
									dao.image = scrArray.toString();
								}
							}
						} catch (Exception e) {
							// A bad entry is logged and skipped, and the loop goes on with the
							// next one.
							e.printStackTrace();
							Log.d(TAG, "" + e.getMessage());
						}
					}
				}
			}
		}
	}
}
