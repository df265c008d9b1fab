/*
 * A plain bean for one list item, with a getter and setter for each private field: display text
 * (title, littleTitle, score, newUpdate), thumb, ids (contentid, appid, poster_id, menuId),
 * category, flags and page source. FiveNewsItemAdapter reads title, category, thumb and
 * highlightWord. ActivityUtils turns contentid into an int and passes category and menuId on to
 * the play screen.
 */
package com.drabetro.cloud.entities;

/** One item of a list: a film, a series or an article. */
public class NewItem {
    private String title;
    private String thumb;
    /**
     * Stored as text. ActivityUtils parses it with Integer.parseInt, which throws
     * NumberFormatException on a null, empty or non-numeric id.
     */
    private String contentid;
    /**
     * Shown under the title in FiveNewsItemAdapter and passed on as the play screen's category
     * extra.
     */
    private String category;
    private String newUpdate;
    private String littleTitle;
    private String score;
    private int appid;
    private int poster_id;
    private boolean has_ident;
    /**
     * Camel-cased, unlike the other ids; ActivityUtils reads it for the menuid extra.
     */
    private int menuId;
    private String playData;
    /**
     * Both flags are false until set.
     */
    private boolean PPTV;
    private boolean chaiSang;
    private String pageSource;
    /** The search keyword to mark in the title; set by the search screen. */
    public String highlightWord;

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

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getNewUpdate() {
        return newUpdate;
    }

    public void setNewUpdate(String newUpdate) {
        this.newUpdate = newUpdate;
    }

    public String getLittleTitle() {
        return littleTitle;
    }

    public void setLittleTitle(String littleTitle) {
        this.littleTitle = littleTitle;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public boolean isHas_ident() {
        return has_ident;
    }

    public void setHas_ident(boolean has_ident) {
        this.has_ident = has_ident;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getPlayData() {
        return playData;
    }

    public void setPlayData(String playData) {
        this.playData = playData;
    }

    public boolean isPPTV() {
        return PPTV;
    }

    public void setPPTV(boolean PPTV) {
        this.PPTV = PPTV;
    }

    public boolean isChaiSang() {
        return chaiSang;
    }

    public void setChaiSang(boolean chaiSang) {
        this.chaiSang = chaiSang;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
