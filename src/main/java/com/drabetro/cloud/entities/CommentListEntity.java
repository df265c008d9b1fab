package com.drabetro.cloud.entities;

/** Asks the comment list to show the comments of a content of an app (EventBus event). */
public class CommentListEntity {
    private String title;
    private String contentId;
    private int appId;

    public CommentListEntity(String title, String contentId, int appId) {
        this.title = title;
        this.contentId = contentId;
        this.appId = appId;
    }

    public String getContentId() {
        return contentId;
    }
}
