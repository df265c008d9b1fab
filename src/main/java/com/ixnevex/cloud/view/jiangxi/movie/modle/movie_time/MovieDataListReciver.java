/*
 * Parses a list response. After BaseMessageReciver.readFromJson sets state, a true state makes it
 * read the data object: each meta entry becomes a MovieData, and each components entry becomes a
 * Component with its other_field and element children. Results are left in the public fields for
 * callers to read.
 */
package com.ixnevex.cloud.view.jiangxi.movie.modle.movie_time;

import com.ixnevex.cloud.view.model.arrt.Component;
import com.ixnevex.cloud.view.model.arrt.Element;
import com.ixnevex.cloud.view.model.arrt.Navigate;
import com.ixnevex.cloud.view.model.arrt.OtherField;
import com.cydelio.model.news.BaseMessageReciver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieDataListReciver extends BaseMessageReciver {

	/**
	 * Starts empty and is only appended to, so parsing the same instance twice adds the entries
	 * again.
	 */
	public List<MovieData> movieDatas = new ArrayList<MovieData>();
	/**
	 * Stays null unless the response has a components array; an empty array gives an empty list.
	 */
	public List<Component> components;
	public JSONObject dataObject;

	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		super.readFromJson(json);
		// With a false state nothing below runs, leaving movieDatas empty and components and
		// dataObject null.
		if (state) {
			dataObject = json.optJSONObject("data");
			JSONArray metaArray = dataObject.optJSONArray("meta");
			if (metaArray != null) {
				for (int i = 0; i < metaArray.length(); i++) {
					MovieData meta = new MovieData();
					JSONObject metaObject = metaArray.optJSONObject(i);
					// Absent numeric fields fall back to -1 and absent text fields to empty
					// strings.
					meta.setId(metaObject.optInt("id", -1));
					meta.setTitle(metaObject.optString("title", ""));
					meta.setUrl(metaObject.optString("url", ""));
					meta.setCatname(metaObject.optString("catname", ""));
					meta.setType(metaObject.optString("type", ""));
					meta.setPublishdate(metaObject.optString("publishdate", ""));
					meta.setCatid(metaObject.optInt("catid", -1));
					meta.setCid(metaObject.optInt("cid", -1));
					meta.setLogo(metaObject.optString("logo", ""));
					meta.setSummary(metaObject.optString("summary", ""));
					JSONObject customParamsObject = metaObject
							.optJSONObject("AppCustomParams");
					// AppCustomParams is replaced only when present. Otherwise the MovieData keeps
					// its default instance, whose movie stays null, and the adapter and detail
					// screen check for that before reading the names.
					if (customParamsObject != null) {
						AppCustomParams customParams = new AppCustomParams();
						JSONObject movieObject = null;
						try {
							movieObject = customParamsObject
									.optJSONObject("movie");
							if (movieObject != null) {
								AppCustomMovie movie = new AppCustomMovie();
								movie.setEnName(movieObject.optString("enName",
										""));
								movie.setMvTime(movieObject.optString("mvTime",
										""));
								movie.setYear(movieObject.optString("year", ""));
								customParams.setMovie(movie);
							}
						} catch (Exception e) {
						}
						meta.setAppCustomParams(customParams);
					}
					movieDatas.add(meta);
				}
			}
			// 解析
			JSONArray componentArray = dataObject.optJSONArray("components");
			if (componentArray != null) {
				components = new ArrayList<Component>();
				for (int i = 0; i < componentArray.length(); i++) {
					JSONObject componentObject = componentArray.optJSONObject(i);
					Component component = new Component();
					component.setId(componentObject.optInt("id", -1));
					component.setWidget(componentObject.optInt("widget", -1));
					component.setTitle(componentObject.optString("title", ""));
					component.setNavigate_id(componentObject.optInt("navigate_id", -1));
					JSONObject otherFieldObject = componentObject.optJSONObject("other_field");
					if (otherFieldObject != null) {
						OtherField otherField = new OtherField();
						// display and have_big fall back to 0, unlike the -1 fallbacks used
						// elsewhere.
						otherField.setDisplay(otherFieldObject.optInt("display", 0));
						otherField.setHave_big(otherFieldObject.optInt("have_big", 0));
						component.setOther_field(otherField);
					}

					JSONArray elementArray = componentObject.optJSONArray("element");
					// With a missing or empty element array, setElement is not called, so the
					// Component keeps whatever element value it starts with.
					if (elementArray != null && elementArray.length() > 0) {
						List<Element> elements = new ArrayList<Element>();
						Element element = null;
						for (int m = 0; m < elementArray.length(); m++) {
							JSONObject elementObject = elementArray.optJSONObject(m);
							element = new Element();
							element.setTitle(elementObject.optString("title", ""));
							element.setLogo(elementObject.optString("logo", ""));
							element.setIcon(elementObject.optString("icon", ""));
							element.setType(elementObject.optInt("type", -1));
							element.setId(elementObject.optInt("id", -1));
							element.setUrl(elementObject.optString("url", ""));

							// widget 为 11 的组件带 navigate 信息
							if (component.getWidget() == 11) {
								JSONObject navigate = elementObject
										.optJSONObject("navigate");
								Navigate nav = new Navigate();
								nav.setId(navigate.optInt("id", -1));
								nav.setName(navigate.optString("name", ""));
								nav.setSname(navigate.optString("sname", ""));
								nav.setIcon(navigate.optString("icon", ""));
								element.setNavigate(nav);
							}
							// The element's publishdate is stored as its push time.
							element.setPushTime(elementObject.optString("publishdate", ""));
							elements.add(element);
						}
						component.setElement(elements);
					}
					components.add(component);
				}
			}
		}
	}
}
