package com.ixnevex.cloud.view.model.arrt;

import com.alibaba.fastjson.JSON;
import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list page: data.meta (items), data.banner (banner items), data.components (blocks of the hot
 * channel) and data.paging (more while the current page is not the last). The lists are never
 * null.
 */
public class ListDataReciver extends BaseMessageReciver {
	public List<Meta> metas = new ArrayList<Meta>();
	public List<Meta> banners = new ArrayList<Meta>();
	public List<Component> components = new ArrayList<Component>();

	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		JSONObject data = jsonobj.optJSONObject("data");
		if (data == null) {
			return;
		}
		metas = parse(data.optJSONArray("meta"), Meta.class);
		banners = parse(data.optJSONArray("banner"), Meta.class);
		components = parse(data.optJSONArray("components"), Component.class);
		JSONObject page = data.optJSONObject("paging");
		if (page != null) {
			more = page.optInt("lastPage", 1) != page.optInt("currentPage", 1);
		}
	}

	static <T> List<T> parse(JSONArray array, Class<T> cls) {
		if (array == null) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(JSON.parseArray(array.toString(), cls));
	}
}
