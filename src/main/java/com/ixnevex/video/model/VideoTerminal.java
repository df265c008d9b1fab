/*
 * Holds four string fields, lc, bq, gq and cq, with plain accessors; VideoLiveUrl keeps one of
 * these per platform.
 */
package com.ixnevex.video.model;

public class VideoTerminal {
    /**
     * All four are null until set; nothing here requires any of them.
     */
    private String lc;
    private String bq;
    private String gq;
    private String cq;

    public void setLc(String lc) {
        this.lc = lc;
    }
    public String getLc() {
        return lc;
    }

    public void setBq(String bq) {
        this.bq = bq;
    }
    public String getBq() {
        return bq;
    }

    public void setGq(String gq) {
        this.gq = gq;
    }
    public String getGq() {
        return gq;
    }

    public void setCq(String cq) {
        this.cq = cq;
    }
    public String getCq() {
        return cq;
    }

}
