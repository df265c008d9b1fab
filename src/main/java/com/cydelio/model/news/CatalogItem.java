/*
 * Parcelable bean that describes one catalog entry so it can be handed between Android components.
 * Its fields are set through setters. writeToParcel and CREATOR move them through a Parcel in the
 * same positional order, so a new field must be added at the same point in both.
 */
package com.cydelio.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class CatalogItem implements Parcelable{

	/**
	 * Fields are read back purely by position. Any change to writeToParcel's order must be
	 * mirrored here, or values land in the wrong fields.
	 */
	public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
		@Override
		public CatalogItem[] newArray(int size) {
			return new CatalogItem[size];
		}
		@Override
		public CatalogItem createFromParcel(Parcel source) {
			CatalogItem catalogItem = new CatalogItem();
			catalogItem.setCatid(source.readString());
			catalogItem.setCatalogStyle(source.readInt());
			catalogItem.setIconurl(source.readString());
			catalogItem.setCatname(source.readString());
			catalogItem.setDescription(source.readString());
			catalogItem.setParentId(source.readString());
			catalogItem.setChildids(source.readString());
			// havechildren was written with writeValue as a boxed Boolean, so it is read with
			// readValue and unboxed. The cast throws if the read order is out of step.
			catalogItem.setHavechildren((Boolean) source.readValue(getClass().getClassLoader()));
			catalogItem.setCatalog_type(source.readString());
			catalogItem.setCatalogCode(source.readString());
			return catalogItem;
		}
	};

	public String getCatalogCode() {
		return catalogCode;
	}

	public void setCatalogCode(String catalogCode) {
		this.catalogCode = catalogCode;
	}
	
	/**
	 * Carried through the Parcel last, after catalog_type.
	 */
	protected String	catalogCode;
	private String catid;//":"1",
	private int catalogStyle; // 0 普通列表， 1 表格， 2 导读， 9 精选三级联动， 标签：10， 50等
	private String	iconurl;//":"",//非栏目时候才有的，
	private String	catname;//":"时讯",
	private String	description;//":"",
	private String	parentId;//":"100001",
	private String	childids;//":"2,3,4,5,6,163,241,262,269,270,271,442",//下一级栏目id串
	private boolean	havechildren;//":false,
	public String getCatid() {
		return catid;
	}
	public void setCatid(String cataid) {
		this.catid = cataid;
	}
	public int getCatalogStyle() {
		return catalogStyle;
	}
	public void setCatalogStyle(int catalogStyle) {
		this.catalogStyle = catalogStyle;
	}
	public String getIconurl() {
		return iconurl;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public String getCatname() {
		return catname;
	}
	public void setCatname(String cataname) {
		this.catname = cataname;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getChildids() {
		return childids;
	}
	public void setChildids(String childids) {
		this.childids = childids;
	}
	public boolean isHavechildren() {
		return havechildren;
	}
	public void setHavechildren(boolean havechildren) {
		this.havechildren = havechildren;
	}
	public String getCatalog_type() {
		return catalog_type;
	}
	
	public void setCatalog_type(String catalog_type) {
		this.catalog_type = catalog_type;
	}

	protected String catalog_type;//栏目类型：1:新闻列表2:视频列表3:直播列表4:下载列表 5:短视频列表 15:自定义html字段16:评论18:抽奖20:活动21:签到22:抢红包32:国庆节页面33:活动页面34:克波尔表单35:克波尔排列36:克波尔拖拽

	@Override
	public int describeContents() {
		// Nothing special, such as a file descriptor, is written, so this returns 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(catid);
		dest.writeInt(catalogStyle);
		dest.writeString(iconurl);
		dest.writeString(catname);
		dest.writeString(description);
		dest.writeString(parentId);
		dest.writeString(childids);
		// Autoboxes the boolean, so the Parcel also stores a type tag ahead of the value.
		dest.writeValue(havechildren);
		dest.writeString(catalog_type);
		dest.writeString(catalogCode);

	}

}
