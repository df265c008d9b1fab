/*
 * Holds one channel page: a Slide wrapping the carousel's items, and a list of ModuleList, each
 * with a title, a list id and its NewItem items. All lists are stored and returned as they are, so
 * any getter may return null when none was set.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/** A channel page: the carousel (slide) and its modules, each a titled list of items. */
public class MovieListEntity {
    /**
     * Null when no carousel was set.
     */
    private Slide slide;
    private List<ModuleList> lists;

    public Slide getSlide() {
        return slide;
    }

    public void setSlide(Slide slide) {
        this.slide = slide;
    }

    public List<ModuleList> getLists() {
        return lists;
    }

    public void setLists(List<ModuleList> lists) {
        this.lists = lists;
    }

    public static class Slide {
        private List<NewItem> lists;

        public List<NewItem> getLists() {
            return lists;
        }

        public void setLists(List<NewItem> lists) {
            this.lists = lists;
        }
    }

    /**
     * A titled group of items. The int listid is kept alongside the title and the items.
     */
    public static class ModuleList {
        private String title;
        private int listid;
        private List<NewItem> lists;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getListid() {
            return listid;
        }

        public void setListid(int listid) {
            this.listid = listid;
        }

        public List<NewItem> getLists() {
            return lists;
        }

        public void setLists(List<NewItem> lists) {
            this.lists = lists;
        }
    }
}
