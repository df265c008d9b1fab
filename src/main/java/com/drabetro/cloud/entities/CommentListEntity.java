package com.drabetro.cloud.entities;

/**
 * Asks the comment list to show the comments of a content of an app (EventBus event); only the
 * content id is read, so only it is kept.
 */
public class CommentListEntity {
    private String contentId;

    public CommentListEntity(String title, String contentId, int appId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }
}
