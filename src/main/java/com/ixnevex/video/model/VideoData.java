/*
 * Data holder for one video content item. It carries every field of CategoryBean, such as catid,
 * catname and sort, next to content fields such as title, thumb, shareurl and a list of Videobean
 * entries. Every field is private with a plain getter and setter, and nothing checks or converts
 * values.
 */
package com.ixnevex.video.model;

import java.util.List;

public class VideoData {
    private String catid;
    private String catalogCode;
    private String iconurl;
    private String slidePic;
    private String catname;
    /**
     * As in CategoryBean, sort is text, so comparing it as a string orders "10" before "9".
     */
    private String sort;
    private String parentId;
    private String childids;
    private boolean havechildren;
    private String view_inlist;
    private String contentid;
    /**
     * modelid is the only int field; left unset it reads as 0, which cannot be told apart from an
     * explicit 0.
     */
    private int modelid;
    private String topicid;
    /**
     * allowcomment and comments are strings, so a flag or a count arrives as text and must be
     * parsed by callers before use.
     */
    private String allowcomment;
    private String comments;
    private String published;
    private String thumb;
    private String shareurl;
    private String title;
    private String description;
    private String source;
    /**
     * published and sorttime are strings too; no date parsing happens here.
     */
    private String sorttime;
    /**
     * The list is held by reference, so changes made to the list passed to setVideo or returned by
     * getVideo show up here; it is null until setVideo is called.
     */
    private List<Videobean> video;

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }
    public String getContentid() {
        return contentid;
    }

    public void setModelid(int modelid) {
        this.modelid = modelid;
    }
    public int getModelid() {
        return modelid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }
    public String getTopicid() {
        return topicid;
    }

    public void setAllowcomment(String allowcomment) {
        this.allowcomment = allowcomment;
    }
    public String getAllowcomment() {
        return allowcomment;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
    public String getComments() {
        return comments;
    }

    public void setPublished(String published) {
        this.published = published;
    }
    public String getPublished() {
        return published;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
    public String getThumb() {
        return thumb;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
    public String getShareurl() {
        return shareurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return description;
    }

    public void setSource(String source) {
        this.source = source;
    }
    public String getSource() {
        return source;
    }

    public void setSorttime(String sorttime) {
        this.sorttime = sorttime;
    }
    public String getSorttime() {
        return sorttime;
    }

    /**
     * Stores the given list as is; passing null clears it.
     */
    public void setVideo(List<Videobean> video) {
        this.video = video;
    }
    public List<Videobean> getVideo() {
        return video;
    }

    /**
     * From here on the accessors mirror CategoryBean's category fields.
     */
    public String getCatid() {
        return catid;
    }
    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatalogCode() {
        return catalogCode;
    }
    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public String getIconurl() {
        return iconurl;
    }
    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getSlidePic() {
        return slidePic;
    }
    public void setSlidePic(String slidePic) {
        this.slidePic = slidePic;
    }

    public String getCatname() {
        return catname;
    }
    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getSort() {
        return sort;
    }
    public void setSort(String sort) {
        this.sort = sort;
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

    /**
     * The boolean uses an is getter here, while CategoryBean names the same accessor
     * getHavechildren.
     */
    public boolean isHavechildren() {
        return havechildren;
    }
    public void setHavechildren(boolean havechildren) {
        this.havechildren = havechildren;
    }

    public String getView_inlist() {
        return view_inlist;
    }
    public void setView_inlist(String view_inlist) {
        this.view_inlist = view_inlist;
    }

}
