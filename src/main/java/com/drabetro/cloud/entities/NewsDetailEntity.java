/*
 * A bean of a content's share fields: link, image URL, title, summary and content id, each with a
 * getter and setter. The underscored field names carry into the accessors, as in getShare_url and
 * getShare_image.
 */
package com.drabetro.cloud.entities;

/** What is shared of a content. */
public class NewsDetailEntity {
    private String share_url;
    private String share_image;
    private String title;
    private String summary;
    /**
     * A String here, as in NewItem.
     */
    private String contentid;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }
}
