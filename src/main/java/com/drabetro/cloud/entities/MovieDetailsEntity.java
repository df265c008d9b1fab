/*
 * A film or series detail record with getters and setters: title, thumb, play link, page-view
 * count and a nested Pptv part. Pptv holds type, score, introduction, newest update and total
 * count as strings, plus a list of Detail episodes. Each Detail has its own play link, title,
 * thumbnail, sequence and pick flag. TVDetailsEntity extends this class without adding fields, so
 * films and series share this shape.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A film's details: thumb holds the JSON text of its image URLs; sdkplaylink is the link the PPTV
 * player plays.
 */
public class MovieDetailsEntity {
    private String title;
    private String thumb;
    /**
     * Written in lower case here; the episode link is the separate SDKplayLink in Detail.
     */
    private String sdkplaylink;
    /**
     * Page views as an int, 0 when unset.
     */
    private int pv;
    /**
     * Null when the record has no PPTV part.
     */
    private Pptv pptv;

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

    public String getSdkplaylink() {
        return sdkplaylink;
    }

    public void setSdkplaylink(String sdkplaylink) {
        this.sdkplaylink = sdkplaylink;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public Pptv getPptv() {
        return pptv;
    }

    public void setPptv(Pptv pptv) {
        this.pptv = pptv;
    }

    /**
     * The PPTV part: type ("a$$b"), score and introduction; for a series also the episodes
     * (detail), the episode last added (newUpdate) and their number.
     */
    public static class Pptv {
        private String type;
        private String score;
        private String introduction;
        private String newUpdate;
        /**
         * Held as text, so a caller needing a count must parse it.
         */
        private String totalnumber;
        /**
         * The list itself is returned and stored, so edits to it change this object.
         */
        private List<Detail> detail;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getNewUpdate() {
            return newUpdate;
        }

        public void setNewUpdate(String newUpdate) {
            this.newUpdate = newUpdate;
        }

        public String getTotalnumber() {
            return totalnumber;
        }

        public void setTotalnumber(String totalnumber) {
            this.totalnumber = totalnumber;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }
    }

    /** One episode; isClick is 1 for the one picked. */
    public static class Detail {
        /**
         * Capitalised unlike the outer sdkplaylink, so the two are separate properties.
         */
        private String SDKplayLink;
        private String singletitle;
        private String singleThumbnails;
        /**
         * Held as text, so comparing two values as strings would put "10" before "9".
         */
        private String seq;
        /**
         * An int, not a boolean. Nothing in this class keeps only one episode at 1.
         */
        private int isClick;

        public String getSDKplayLink() {
            return SDKplayLink;
        }

        public void setSDKplayLink(String SDKplayLink) {
            this.SDKplayLink = SDKplayLink;
        }

        public String getSingletitle() {
            return singletitle;
        }

        public void setSingletitle(String singletitle) {
            this.singletitle = singletitle;
        }

        public String getSingleThumbnails() {
            return singleThumbnails;
        }

        public void setSingleThumbnails(String singleThumbnails) {
            this.singleThumbnails = singleThumbnails;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public int getIsClick() {
            return isClick;
        }

        public void setIsClick(int isClick) {
            this.isClick = isClick;
        }
    }
}
