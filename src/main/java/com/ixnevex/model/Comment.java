/*
 * Models one comment parsed from JSON, with an optional quoted comment under follow and a list of
 * second-level replies under followdata. The one-argument constructor is lenient: it uses opt
 * reads, so missing keys become empty strings or 0, and it parses follow by calling itself.
 * Replies go through the two-argument constructor, which uses strict reads and never looks at
 * follow or followdata, so replies carry no nested replies. The rest of the class is plain
 * accessors.
 */
package com.ixnevex.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Serializable {

    private String content;
	private int commentid;
	private int topicid;
	private int followid;
	private String created;
	private int createdby;
	private int status;
	private int supports;
	private int reports;
	private int sensitive;
	private int istop;
	private int anonymous;
	private String location;
	private String ip;
	private String date;
	private String nickname;
	private Comment follow;
	private String sorttime;
	/**
	 * Stays null when followdata is absent, empty or fails partway through.
	 */
	private ArrayList<Comment> followComment;
	

	public Comment() {
	}

	public Comment(JSONObject data) {
		// Anything thrown outside the inner blocks, such as from a null data argument, is
		// swallowed and leaves the remaining fields at their defaults.
		try {
			setContent(data.optString("content"));
			setCommentid(data.optInt("commentid"));
			setTopicid(data.optInt("topicid"));
			setFollowid(data.optInt("followid"));
			setCreatedby(data.optInt("createdby"));
			setStatus(data.optInt("status"));
			setIstop(data.optInt("istop"));
			setReports(data.optInt("reports"));
			setSensitive(data.optInt("sensitive"));
			setSupports(data.optInt("supports"));
			setIp(data.optString("ip"));
			setCreated(data.optString("created"));
			setDate(data.optString("date"));
			setLocation(data.optString("location"));
			setNickname(data.optString("nickname"));
			setSorttime(data.optString("sorttime"));
			setAnonymous(data.optInt("anonymous"));
			try{
				// If follow is not an object, getJSONObject throws; the error is printed, follow
				// stays null and the rest of the comment is kept.
				if(data.has("follow")){					
					Comment followed =new Comment(data.getJSONObject("follow")) ;
					setFollow(followed);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			try {
				if (data.has("followdata")) {
					JSONArray followArray = data.getJSONArray("followdata");
					// 存放所有二层评论
					ArrayList<Comment> followComments = new ArrayList<Comment>();
	
					int length = followArray.length();
					// An empty array returns from the constructor, so followComment stays null
					// rather than becoming an empty list; no field read is skipped, since nothing
					// follows.
					if (length == 0) {
						return;
					} else {
						for (int i = 0; i < length; i++) {
							// Each element goes through the strict constructor, so for [a, b] the
							// list holds two replies in array order. If an element is not an
							// object, the loop throws before setFollowComment and followComment
							// stays null.
							Comment comment = new Comment(
									followArray.getJSONObject(i), true);
							followComments.add(comment);
						}
	
					}
					setFollowComment(followComments);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (Exception e) {
		}

	}

	/**
	 * isSub only selects this overload. Fields are set in order, and the first missing or mistyped
	 * key throws; the catch swallows it, so fields read before it keep their values and later ones
	 * stay null or 0. For example, a missing ip leaves created, nickname, anonymous, sorttime,
	 * date and location unset.
	 */
	public Comment(JSONObject data, boolean isSub) {

		try {
			setContent(data.getString("content"));
			setCommentid(data.getInt("commentid"));
			setTopicid(data.getInt("topicid"));
			setFollowid(data.getInt("followid"));
			setCreatedby(data.getInt("createdby"));
			setStatus(data.getInt("status"));
			setIstop(data.getInt("istop"));
			setReports(data.getInt("reports"));
			setSensitive(data.getInt("sensitive"));
			setSupports(data.getInt("supports"));
			setIp(data.getString("ip"));
			setCreated(data.getString("created"));
			setNickname(data.getString("nickname"));
			setAnonymous(data.getInt("anonymous"));
			setSorttime(data.getString("sorttime"));
			setDate(data.getString("date"));
			setLocation(data.getString("location"));
			
			
		} catch (JSONException e) {
		}

	}

	public Comment getFollow() {
        return follow;
    }

    public void setFollow(Comment follow) {
        this.follow = follow;
    }

    public int getTopicid() {
		return topicid;
	}

	public void setTopicid(int topicid) {
		this.topicid = topicid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCommentid() {
		return commentid;
	}

	public void setCommentid(int commentid) {
		this.commentid = commentid;
	}

	public int getFollowid() {
		return followid;
	}

	public void setFollowid(int followid) {
		this.followid = followid;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getCreatedby() {
		return createdby;
	}

	public void setCreatedby(int createdby) {
		this.createdby = createdby;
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

	public int getReports() {
		return reports;
	}

	public void setReports(int reports) {
		this.reports = reports;
	}

	public int getSensitive() {
		return sensitive;
	}

	public void setSensitive(int sensitive) {
		this.sensitive = sensitive;
	}

	public int getIstop() {
		return istop;
	}

	public void setIstop(int istop) {
		this.istop = istop;
	}

	public int getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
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

	public String getSorttime() {
		return sorttime;
	}

	public void setSorttime(String sorttime) {
		this.sorttime = sorttime;
	}

    public ArrayList<Comment> getFollowComment() {
        return followComment;
    }

    public void setFollowComment(ArrayList<Comment> followComment) {
        this.followComment = followComment;
    }

}
