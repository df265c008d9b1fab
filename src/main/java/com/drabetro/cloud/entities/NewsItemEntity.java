/*
 * Holds one page of results, the items and whether another page follows; PPTVMoreEntity reuses
 * this shape for a module's items.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/** One page of search results. */
public class NewsItemEntity {
    private List<NewItem> lists;
    /**
     * False when unset, so a missing flag reads as the last page.
     */
    private boolean nextpage;

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
