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

	public List<MovieData> movieDatas = new ArrayList<MovieData>();
	public List<Component> components;
	public JSONObject josnObject;

	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		super.readFromJson(json);
		// Data is parsed only when the base response state is true. Otherwise movieDatas stays
		// empty and components stays null.
		if (state) {
			josnObject = json.optJSONObject("data");
			JSONArray metaArray = josnObject.optJSONArray("meta");
			if (metaArray != null) {
				for (int i = 0; i < metaArray.length(); i++) {
					MovieData meta = new MovieData();
					JSONObject metaObject = metaArray.optJSONObject(i);
					// Missing numeric fields default to -1, and missing strings default to empty.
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
					JSONObject AppCustomParamsObject = metaObject
							.optJSONObject("AppCustomParams");
					// Without AppCustomParams, the MovieData keeps its default params, so
					// getMovie() returns null.
					if (AppCustomParamsObject != null) {
						AppCustomParams customParams = new AppCustomParams();
						JSONObject movieObject = null;
						// If parsing the movie object throws, the params are still attached, but
						// without a movie.
						try {
							movieObject = AppCustomParamsObject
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
			JSONArray mset_components = josnObject.optJSONArray("components");
			// components is created only when the array exists, whereas movieDatas is never null.
			if (mset_components != null) {
				components = new ArrayList<Component>();
				for (int i = 0; i < mset_components.length(); i++) {
					JSONObject component = mset_components.optJSONObject(i);
					Component _component = new Component();
					_component.setId(component.optInt("id", -1));
					_component.setWidget(component.optInt("widget", -1));
					_component.setTitle(component.optString("title", ""));
					_component.setNavigate_id(component.optInt("navigate_id", -1));
					JSONObject outfiled = component.optJSONObject("other_field");
					if (outfiled != null) {
						OtherField otherField = new OtherField();
						// display and have_big default to 0, unlike the other integers, which
						// default to -1.
						otherField.setDisplay(outfiled.optInt("display", 0));
						otherField.setHave_big(outfiled.optInt("have_big", 0));
						_component.setOther_field(otherField);
					}

					JSONArray element_array = component.optJSONArray("element");
					// An absent or empty element array leaves the component's element list unset.
					if (element_array != null && element_array.length() > 0) {
						List<Element> elements = new ArrayList<Element>();
						Element ele = null;
						for (int m = 0; m < element_array.length(); m++) {
							JSONObject element = element_array.optJSONObject(m);
							ele = new Element();
							ele.setTitle(element.optString("title", ""));
							ele.setLogo(element.optString("logo", ""));
							ele.setIcon(element.optString("icon", ""));
							ele.setType(element.optInt("type", -1));
							ele.setId(element.optInt("id", -1));
							ele.setUrl(element.optString("url", ""));

							// widget 为 11 的组件带 navigate 信息
							if (_component.getWidget() == 11) {
								JSONObject navigate = element
										.optJSONObject("navigate");
								Navigate nav = new Navigate();
								nav.setId(navigate.optInt("id", -1));
								nav.setName(navigate.optString("name", ""));
								nav.setSname(navigate.optString("sname", ""));
								nav.setIcon(navigate.optString("icon", ""));
								ele.setNavigate(nav);
							}
							// The element's publishdate is stored as its push time.
							ele.setPushTime(element.optString("publishdate", ""));
							elements.add(ele);
						}
						_component.setElement(elements);
					}
					components.add(_component);
				}
			}
		}
	}
}
