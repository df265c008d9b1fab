/*
 * Holds the same four string fields as VideoTerminal, lc, bq, gq and cq, but as a separate type
 * that VideoLiveUrl does not use.
 */
package com.ixnevex.video.model;

public class VideoUrl {
    private String lc;
    private String bq;
    private String gq;
    private String cq;
    /**
     * The accessors are listed in reverse field order here; each stores or returns its value as
     * is.
     */
    public void setCq(String cq) {
        this.cq = cq;
    }
    public String getCq() {
        return cq;
    }
    public void setGq(String gq) {
        this.gq = gq;
    }
    public String getGq() {
        return gq;
    }
    public void setBq(String bq) {
        this.bq = bq;
    }
    public String getBq() {
        return bq;
    }
    public void setLc(String lc) {
        this.lc = lc;
    }
    public String getLc() {
        return lc;
    }

}
