/*
 * Decodes a weekly programme schedule. When state is true, the "data" array becomes
 * ProgramWeekItem beans via fastjson. As fastjson sets each bean's playbill text, that text is
 * parsed again into the bean's programList.
 */
package com.cydelio.model.news;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveProgramListReciver extends BaseMessageReciver{
	
	public static class ProgramWeekItem{
		
		protected String week;
		protected String date;
		protected String playbill;
		public List<ProgramListItem> programList;
		public String getWeek() {
			return week;
		}
		public void setWeek(String week) {
			this.week = week;
		}
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public String getPlaybill() {
			return playbill;
		}
		public void setPlaybill(String playbill) {
			this.playbill = playbill;
			// Setting playbill also rebuilds programList from that text, so after this call the
			// two describe the same schedule.
			programList = com.alibaba.fastjson.JSONArray.parseArray(playbill, ProgramListItem.class);
		}
	}
	
	public List<ProgramWeekItem> programListItems;
	
	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		if(state){
			JSONArray jsonArray = jsonobj.optJSONArray("data");
			programListItems = com.alibaba.fastjson.JSONArray.parseArray(""+jsonArray, ProgramWeekItem.class);
		}
	}
	
}
