/*
 * Plain data holder for a category, with getter and setter pairs over string fields plus one
 * boolean; no method validates or converts its values.
 */
package com.ixnevex.video.model;

public class CategoryBean {
    private String catid;
    private String catalogCode;
    private String iconurl;
    private String slidePic;
    private String catname;
    /**
     * sort is kept as a string, so comparing it as text orders "10" before "9" unless a caller
     * parses it first.
     */
    private String sort;
    private String description;
    private String parentId;
    /**
     * childids is one string, not a list; any splitting into separate ids is left to callers.
     */
    private String childids;
    /**
     * havechildren is false until set.
     */
    private boolean havechildren;
    private String view_inlist;
    public void setCatid(String catid) {
        this.catid = catid;
    }
    public String getCatid() {
        return catid;
    }

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }
    public String getCatalogCode() {
        return catalogCode;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }
    public String getIconurl() {
        return iconurl;
    }

    public void setSlidePic(String slidePic) {
        this.slidePic = slidePic;
    }
    public String getSlidePic() {
        return slidePic;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }
    public String getCatname() {
        return catname;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
    public String getSort() {
        return sort;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return description;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public String getParentId() {
        return parentId;
    }

    public void setChildids(String childids) {
        this.childids = childids;
    }
    public String getChildids() {
        return childids;
    }

    public void setHavechildren(boolean havechildren) {
        this.havechildren = havechildren;
    }
    /**
     * The boolean getter uses the get prefix here, while VideoData's matching getter uses is.
     */
    public boolean getHavechildren() {
        return havechildren;
    }

    public void setView_inlist(String view_inlist) {
        this.view_inlist = view_inlist;
    }
    public String getView_inlist() {
        return view_inlist;
    }

}
