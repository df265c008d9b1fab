/*
 * Turns a comment-list response into objects. readFromJson first lets the base class parse its
 * part, then maps the "data" array with fastjson into CommentItem beans kept in commentList.
 * CommentItem is a plain bean with one getter and setter per field, and it implements Parcelable
 * so comments can travel in Intents and Bundles. writeToParcel and CREATOR.createFromParcel must
 * handle the same twenty values in the same order, seventeen strings and three ints, because a
 * Parcel carries no field names.
 */
package com.cydelio.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsComment extends BaseMessageReciver {
	/**
	 * Null until a response with a "data" array is parsed, so callers must check for null before
	 * iterating. A response without that array leaves any earlier list in place.
	 */
	public List<CommentItem> commentList = null;

	@Override
	public void readFromJson(JSONObject dataObject) throws JSONException {
		// Runs first so the fields the base class reads from the same object are filled before the
		// comment list.
		super.readFromJson(dataObject);
		// optJSONArray returns null both when "data" is missing and when it holds a non-array
		// value, such as an object or a string.
		JSONArray jsonArray = dataObject.optJSONArray("data");
		if (jsonArray != null) {
			// Turns the org.json array back into text and lets fastjson build one CommentItem per
			// element by matching keys to setters. Keys the response lacks leave that field at
			// null, 0 or false.
			commentList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(),
					CommentItem.class);
		}
	}

	/**
	 * Its no-argument constructor is the starting point for both fastjson parsing and
	 * createFromParcel.
	 */
	public static class CommentItem implements Parcelable {

		private boolean ispraise;// 是否点赞
		private String id; // 回复id
		private String commentid;// 评论id
		private String topicid;// 新闻文章id
		private String followid;// 被跟帖的评论评论id
		private String content;// 跟帖内容
		private String createdby;// 创建人
		private String time;// 时间
		private String date;// 日期
		private String nickname;// 昵称
		private int status;// 0未审核，1审核通过
		private int supports;// 点赞个数
		private String reports;// 反馈
		private int sensitive;// 0包含非法关键字，1，正常
		private String istop;// 是否置顶 1  置顶
		private String anonymous;// 是否匿名1  匿名
		private String location;// 地理位置
		private String follow;// 标示是否是跟帖
		private String followdata;// 跟帖数据0代表无数据
		private String avatar;// 头像

		public boolean isIspraise() {
			return ispraise;
		}

		public void setIspraise(boolean ispraise) {
			this.ispraise = ispraise;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCommentid() {
			return commentid;
		}

		public void setCommentid(String commentid) {
			this.commentid = commentid;
		}

		public String getTopicid() {
			return topicid;
		}

		public void setTopicid(String topicid) {
			this.topicid = topicid;
		}

		public String getFollowid() {
			return followid;
		}

		public void setFollowid(String followid) {
			this.followid = followid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreatedby() {
			return createdby;
		}

		public void setCreatedby(String createdby) {
			this.createdby = createdby;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getSupports() {
			return supports;
		}

		public void setSupports(int supports) {
			this.supports = supports;
		}

		public String getReports() {
			return reports;
		}

		public void setReports(String reports) {
			this.reports = reports;
		}

		public int getSensitive() {
			return sensitive;
		}

		public void setSensitive(int sensitive) {
			this.sensitive = sensitive;
		}

		public String getIstop() {
			return istop;
		}

		public void setIstop(String istop) {
			this.istop = istop;
		}

		public String getAnonymous() {
			return anonymous;
		}

		public void setAnonymous(String anonymous) {
			this.anonymous = anonymous;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public String getFollow() {
			return follow;
		}

		public void setFollow(String follow) {
			this.follow = follow;
		}

		public String getFollowdata() {
			return followdata;
		}

		public void setFollowdata(String followdata) {
			this.followdata = followdata;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		
		/**
		 * Returns the same static CREATOR instance that Android looks up when unparcelling.
		 */
		public static Creator<CommentItem> getCreator(){
			return CREATOR;
		}
		
		/**
		 * Restores a CommentItem, reading the fields in the order written by
		 * writeToParcel().
		 */
		public static final Creator<CommentItem> CREATOR = new Creator<NewsComment.CommentItem>() {

			@Override
			public CommentItem createFromParcel(Parcel source) {
				CommentItem commentItem = new CommentItem();
				// The boolean travels as a string. Only "1" gives true, so "0", any other text, or
				// null reads as false.
				String ispraise = source.readString();
				commentItem.setIspraise("1".equals(ispraise));
				commentItem.setId(source.readString());
				commentItem.setCommentid(source.readString());
				commentItem.setTopicid(source.readString());
				commentItem.setFollowid(source.readString());
				commentItem.setContent(source.readString());
				commentItem.setCreatedby(source.readString());
				commentItem.setTime(source.readString());
				commentItem.setDate(source.readString());
				commentItem.setNickname(source.readString());
				// status, supports and sensitive are read with readInt at positions 11, 12 and 14,
				// exactly where writeToParcel writes ints. Swapping a string position with an int
				// position corrupts every field after it.
				commentItem.setStatus(source.readInt());
				commentItem.setSupports(source.readInt());
				commentItem.setReports(source.readString());
				commentItem.setSensitive(source.readInt());
				commentItem.setIstop(source.readString());
				commentItem.setAnonymous(source.readString());
				commentItem.setLocation(source.readString());
				commentItem.setFollow(source.readString());
				commentItem.setFollowdata(source.readString());
				commentItem.setAvatar(source.readString());
				return commentItem;
			}

			@Override
			public CommentItem[] newArray(int size) {
				return new CommentItem[size];
			}

		};

		@Override
		public int describeContents() {
			// Zero, because the parcel holds only strings and ints and no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Written as "1" or "0" so that createFromParcel's "1".equals check restores the same
			// value.
			dest.writeString(ispraise?"1":"0");
			// Parcel.writeString accepts null and readString returns it as null, so fields
			// fastjson never set come back unchanged.
			dest.writeString(id);
			dest.writeString(commentid);
			dest.writeString(topicid);
			dest.writeString(followid);
			dest.writeString(content);
			dest.writeString(createdby);
			dest.writeString(time);
			dest.writeString(date);
			dest.writeString(nickname);
			dest.writeInt(status);
			dest.writeInt(supports);
			dest.writeString(reports);
			dest.writeInt(sensitive);
			dest.writeString(istop);
			dest.writeString(anonymous);
			dest.writeString(location);
			dest.writeString(follow);
			dest.writeString(followdata);
			dest.writeString(avatar);
		}

	}
}
