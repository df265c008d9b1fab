/*
 * Turns a paged news-list response into NewsList beans held in mData, along with the state flag, a
 * more-pages flag and a server time. readFromJson replaces mData on each call and requires "state"
 * and "data". It reads every item field leniently, so absent item keys become empty strings or 0
 * rather than errors. NewsList is Serializable, so parsed items can be passed on through Java
 * serialization.
 */
package com.cydelio.model.helper;

import android.util.Log;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListHelper implements IJsonParsable{
	
	public List<NewsList> mData = null;
	public boolean mState = false;
	public boolean mMore = false;
	public long mTime = 0;
	
	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		Log.i("test", "object:"+jsonobj.toString());
		// mData is replaced before any required key is read, so a response missing "state" or
		// "data" throws with mData left as an empty list.
		mData = new ArrayList<NewsList>();
		
		mState = jsonobj.getBoolean("state");
		// An absent "more" counts as true, so paging continues until the server sends false
		// explicitly.
		mMore = jsonobj.optBoolean("more",true);
		
		JSONArray array = jsonobj.getJSONArray("data");
		for(int i=0;i<array.length();i++) {
			NewsList clum = new NewsList();
			JSONObject obj = array.getJSONObject(i);
			// Item keys use opt reads: a missing string yields "" and a missing int yields 0, so a
			// sparse item still produces a NewsList.
			clum.setContentid(obj.optString("contentid"));
			// layout type cycles through 0, 1, 2 by position
			clum.setType(i%3);
			clum.setModelid(obj.optInt("modelid"));
			clum.setTitle(obj.optString("title"));
			clum.setThumb(obj.optString("thumb"));
			clum.setDescription(obj.optString("description"));
			clum.setSorttime(obj.optString("sorttime"));
			clum.setComments(obj.optString("comments"));
			clum.setParticipant(obj.optInt("participant"));
			clum.setPublished(obj.optString("published"));
			clum.setSigned(obj.optInt("signed"));
			clum.setIsend(obj.optInt("isend"));
			mData.add(clum);
		}
		
		// Read last; a missing "time" leaves 0.
		mTime = jsonobj.optLong("time");
	}
	
	/**
	 * Serializable bean for one list item. Its type does not come from the server; readFromJson
	 * assigns it by position, so items 0 to 4 become 0, 1, 2, 0, 1.
	 */
	public static class NewsList implements Serializable {
		private String contentid;
		private int modelid;
		private String title;
		private String thumb;
		private String description;
		private String sorttime;
		private int type = 0;//0标题，1单图，2三图
		private int participant;
		private String comments;
		private String published;
		private int signed;
		private int isend;
		
		public String getComments() {
			return comments;
		}
		public void setComments(String comments) {
			this.comments = comments;
		}
		public String getContentid() {
			return contentid;
		}
		public void setContentid(String contentid) {
			this.contentid = contentid;
		}
		public int getModelid() {
			return modelid;
		}
		public void setModelid(int modelid) {
			this.modelid = modelid;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getThumb() {
			return thumb;
		}
		public void setThumb(String thumb) {
			this.thumb = thumb;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getSorttime() {
			return sorttime;
		}
		public void setSorttime(String sorttime) {
			this.sorttime = sorttime;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public int getParticipant() {
			return participant;
		}
		public void setParticipant(int participant) {
			this.participant = participant;
		}
		public String getPublished() {
			return published;
		}
		public void setPublished(String published) {
			this.published = published;
		}
		public int getSigned() {
			return signed;
		}
		public void setSigned(int signed) {
			this.signed = signed;
		}
		public int getIsend() {
			return isend;
		}		
		public void setIsend(int isend) {
			this.isend = isend;
		}
	}

}
