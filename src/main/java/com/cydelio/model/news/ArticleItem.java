/*
 * Holds one article or list entry and lets it move between Android components as a Parcelable. The
 * news receivers fill it from JSON with fastjson and keep the raw JSON text in orginData.
 * writeToParcel and CREATOR then copy every field except extendField through a Parcel in one fixed
 * order. clone gives a field-by-field copy whose referenced objects stay shared with the original.
 */
package com.cydelio.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ArticleItem implements Parcelable, Cloneable {
	
	/**
	 * Shared static formatter for year-month-day text in the device's default locale.
	 */
	public static final SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written by position, so this order must match createFromParcel read for read.
		// Concatenation stores a null orginData as the text "null".
		dest.writeString(""+orginData);
		dest.writeInt(id);
		dest.writeInt(cid);
		dest.writeInt(type);
		dest.writeString(title);
		dest.writeString(logo);
		dest.writeString(summary);
		dest.writeString(url);
		dest.writeString(content);
		dest.writeInt(commentCount);
		dest.writeString(image);
		dest.writeString(videoType);
		dest.writeString(vid);
		dest.writeString(prop4);
		dest.writeString(prop2);
		dest.writeString(parentId);
		dest.writeString(listPic);
		dest.writeString(htmlUrl);
		dest.writeString(video);
		dest.writeString(publishdate);
		dest.writeString(isComment);
	}
	
	/**
	 * Rebuilds an item by reading values in the same sequence writeToParcel wrote them.
	 * extendField is never restored and stays null.
	 */
	public static Parcelable.Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
		@Override
		public ArticleItem[] newArray(int size) {
			return new ArticleItem[size];
		}
		
		@Override
		public ArticleItem createFromParcel(Parcel source) {
			// Starts from a fresh instance, so publishdate's "" default is overwritten by whatever
			// was written, including null.
			ArticleItem articleItem = new ArticleItem();
			articleItem.orginData = source.readString();
			articleItem.setId(source.readInt());
			articleItem.setCid(source.readInt());
			articleItem.setType(source.readInt());
			articleItem.setTitle(source.readString());
			articleItem.setLogo(source.readString());
			articleItem.setSummary(source.readString());
			articleItem.setUrl(source.readString());
			articleItem.setContent(source.readString());
			articleItem.setCommentCount(source.readInt());
			articleItem.setImage(source.readString());
			articleItem.setVideoType(source.readString());
			articleItem.setVid(source.readString());
			articleItem.setProp4(source.readString());
			articleItem.setProp2(source.readString());
			articleItem.setParentId(source.readString());
			articleItem.setListPic(source.readString());
			articleItem.setHtmlUrl(source.readString());
			articleItem.setVideo(source.readString());
			articleItem.setPublishdate(source.readString());
			articleItem.setIsComment(source.readString());
			return articleItem;
		}
	};

	public String getProp4() {
		return prop4;
	}

	public void setProp4(String prop4) {
		this.prop4 = prop4;
	}

	public String getProp2() {
		return prop2;
	}

	public void setProp2(String prop2) {
		this.prop2 = prop2;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getListPic() {
		return listPic;
	}

	public void setListPic(String listPic) {
		this.listPic = listPic;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public String getVideo() {
		return video;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public int getId() {
		return id;
	}

	public void setId(int value) {
		this.id = value;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getType() {
		return type;
	}

	public void setType(int value) {
		this.type = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String value) {
		this.summary = value;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String value) {
		this.logo = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}
	
	/**
	 * Raw JSON of the entry as received. For items built in ArticleListData it is the exact object
	 * text, and it also travels through the Parcel.
	 */
	public String orginData;
	protected String title;
	protected String content;
	protected String summary;
	protected String logo;
	protected String url;
	protected int id;
	protected int cid;
	protected int type;// 10086:导读原型数据
	protected int commentCount;
	protected String image;
	protected String videoType;
	protected String vid;
	protected String prop4;
	protected String prop2;
	protected String parentId;
	protected String listPic;
	protected String htmlUrl;
	protected String video;
	protected String publishdate = "";
	protected String isComment;
	/**
	 * Free slot for attaching any object to an item. It is neither parcelled nor deep-copied by
	 * clone.
	 */
	public Object extendField;
	
	public Object getExtendField() {
        return extendField;
    }

	public void setExtendField(Object extendField) {
        this.extendField = extendField;
    }

	public String getIsComment() {
		return isComment;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	/**
	 * Object.clone copies each field value, so strings and extendField are shared with the
	 * original. If it throws, the method prints the trace and returns this same instance instead
	 * of a copy.
	 */
	@Override
	public Object clone(){
		Object o = this;
		try {
			o = super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}

}
