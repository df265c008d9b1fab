/*
 * This is the item bean that ListDataReciver, LBSReciver, SpecialReciver and MetaReciver all bind
 * with fastjson. It is Serializable, and so are the Image and Video it holds, so a whole item can
 * be serialized in one piece. Fields are bare values with getters and setters, and the defaults
 * below apply where the JSON omits a key.
 */
package com.ixnevex.cloud.view.model.arrt;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One content item: news, photo set, video, link, topic or TV column. type is the content type as text (ContentTpye).
 */
public class Meta implements Serializable {
	/**
	 * It is fixed at 1, so serialized items stay readable as long as the fields don't change.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private String url;
	/**
	 * The type is text, not a number, so it is compared as a string or parsed first.
	 */
	private String type;
	private String logo;
	private String summary;
	private String catname;
	/**
	 * The publish date is kept as the server's text and is not parsed here.
	 */
	private String publishdate;
	/**
	 * catid, cid and catalogId are three separate ints, each 0 when its key is absent; nothing
	 * here links one to another.
	 */
	private int catid;
	private int cid;
	private int catalogId;
	/**
	 * This is 0 when the JSON has no commentCount key.
	 */
	private int commentCount;
	/**
	 * The default is "1", so an item whose JSON lacks isComment keeps "1"; the value is a string,
	 * not a boolean, so readers compare text.
	 */
	private String isComment = "1";
	private String refername;
	private int hitCount;
	/**
	 * This starts empty, so a missing images key gives an empty list; it is declared as ArrayList,
	 * so setImages takes only an ArrayList.
	 */
	private ArrayList<Image> images = new ArrayList<Image>();
	/**
	 * This has no default and stays null for items whose JSON has no video object.
	 */
	private Video video;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getIsComment() {
		return isComment;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	public String getRefername() {
		return refername;
	}

	public void setRefername(String refername) {
		this.refername = refername;
	}

	public int getHitCount() {
		return hitCount;
	}

	public void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}

	public ArrayList<Image> getImages() {
		return images;
	}

	/**
	 * The parameter is an ArrayList, so a caller holding another List type must copy it first.
	 */
	public void setImages(ArrayList<Image> images) {
		this.images = images;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}
}
