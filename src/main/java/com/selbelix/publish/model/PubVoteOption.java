/*
 * Holds one vote option in two forms. The one-argument constructor fills the name, thumbnail,
 * link, id, vote count and percentage from JSON, while the string-valued opt fields and the choice
 * flag are set only through setters.
 */
package com.selbelix.publish.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PubVoteOption {
	private String name;
	private String thumb;
	private String link;
	private int optionid;
	private int votes;
	/**
	 * Boxed, so it stays null until set; on an object from the empty constructor, unboxing the
	 * result of getPercent throws NullPointerException.
	 */
	private Double percent;
	//为投票
	private String optID;//选项ID
	/**
	 * The count is kept as text, not as a number.
	 */
	private String optFakeNum;//选项票数
	private String optTitle;//选项标题
	private String optThumbnail;//选项图标
	/**
	 * False until setChoice is called; neither constructor sets it.
	 */
	private boolean isChoice;
	 
	public boolean isChoice() {
		return isChoice;
	}

	public void setChoice(boolean isChoice) {
		this.isChoice = isChoice;
	}

	/**
	 * Leaves every field at its default, to be filled through setters.
	 */
	public PubVoteOption() {
		
	}

	/**
	 * Keys are read in order, and the first missing or mistyped one throws to the caller, so no
	 * half-filled option is built. For example, with no "link" the JSONException reaches the caller.
	 */
	public PubVoteOption(JSONObject data) throws JSONException {
		try {
			setName(data.getString("name"));
			setThumb(data.getString("thumb"));
			setLink(data.getString("link"));
			setOptionid(data.getInt("optionid"));
			setVotes(data.getInt("votes"));
			setPercent(data.getDouble("percent"));
		} catch (JSONException e) {
			throw e;
		}
	}

	public int getOptionid() {
		return optionid;
	}

	public void setOptionid(int optionid) {
		this.optionid = optionid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getVotes() {
		return votes;
	}

	public void setVotes(int votes) {
		this.votes = votes;
	}

	public Double getPercent() {
		return percent;
	}

	public void setPercent(Double percent) {
		this.percent = percent;
	}

	public String getOptID() {
		return optID;
	}

	public void setOptID(String optID) {
		this.optID = optID;
	}

	public String getOptFakeNum() {
		return optFakeNum;
	}

	public void setOptFakeNum(String optFakeNum) {
		this.optFakeNum = optFakeNum;
	}

	public String getOptTitle() {
		return optTitle;
	}

	public void setOptTitle(String optTitle) {
		this.optTitle = optTitle;
	}

	public String getOptThumbnail() {
		return optThumbnail;
	}

	public void setOptThumbnail(String optThumbnail) {
		this.optThumbnail = optThumbnail;
	}

	
}
