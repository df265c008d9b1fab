/*
 * Reads a live-stream response. After the shared envelope fields, the "data" object is decoded
 * with fastjson into a MediaPathInfo bean. Unlike the list receivers it does not check state, so a
 * response with state false still yields mediaInfo whenever data is an object.
 */
package com.cydelio.model.news;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * jsonParser的直播消息接收器
 **/
public class LiveMediaPlayPathMsgReciver extends BaseMessageReciver{
	
	/**
	 * Assigned only when data is an object. A later call on the same instance without data keeps
	 * the previous value, since nothing clears it.
	 */
	public MediaPathInfo mediaInfo = null;
	
	/**
	 * Plain bean that fastjson fills by matching JSON keys to its properties; it has no parsing
	 * logic of its own.
	 */
	public static class MediaPathInfo {
        /** 直播条目的id **/
        protected String contentid;
        /** 标题 **/
        protected String title;
        /** 缩略图 **/
        protected String thumb;
        /** 简介 **/
        protected String description;
        /** 是否在直播中 **/
        protected boolean isPlay;
        /** 模块id **/
        protected int modelid;
        /** 网站id **/
        protected String source;
        /** 直播数据集id **/
        protected String setid;
        /** 渠道id **/
        protected String channelId;
        /** 直播流地址 **/
        protected String liveUrl;
        /** 直播分享地址 **/
        protected String shareurl;

		public String getContentid() {
			return contentid;
		}
		public void setContentid(String contentid) {
			this.contentid = contentid;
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
		public boolean isPlay() {
			return isPlay;
		}
		public void setPlay(boolean isPlay) {
			this.isPlay = isPlay;
		}
		public int getModelid() {
			return modelid;
		}
		public void setModelid(int modelid) {
			this.modelid = modelid;
		}
		public String getSource() {
			return source;
		}
		public void setSource(String source) {
			this.source = source;
		}
		public String getSetid() {
			return setid;
		}
		public void setSetid(String setid) {
			this.setid = setid;
		}
		public String getChannelId() {
			return channelId;
		}
		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}
		public String getLiveUrl() {
			return liveUrl;
		}
		public void setLiveUrl(String liveUrl) {
			this.liveUrl = liveUrl;
		}
		public String getShareurl() {
			return shareurl;
		}
		public void setShareurl(String shareurl) {
			this.shareurl = shareurl;
		}
	}
	
	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		JSONObject data = jsonobj.optJSONObject("data");
		if(null != data){
			// Goes through text: the org.json object is serialised and handed to fastjson, which
			// builds the bean.
			mediaInfo = com.alibaba.fastjson.JSONObject.parseObject(data.toString(), MediaPathInfo.class);
		}
	}
	
}
