/*
 * Holds one news category with an id, name, icon URL and sort order, and can build a fixed list of
 * eight sample categories for testing.
 */
package com.cydelio.model;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class NewsCateData {

    private String catid;

    private String catname;
    private String iconurl;
    private int sort;
    public String getCatid() {
        return catid;
    }
    public void setCatid(String catid) {
        this.catid = catid;
    }
    public String getCatname() {
        return catname;
    }
    public void setCatname(String catname) {
        this.catname = catname;
    }
    public String getIconurl() {
        return iconurl;
    }
    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }
    public int getSort() {
        return sort;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Builds eight categories whose id and sort both equal the index 0 to 7. For example, index 3
     * gives catid "3", sort 3 and the fourth name in the map. Every entry shares the same icon
     * URL.
     */
    public static List<NewsCateData> getTestData() {
        SparseArray<String> map = new SparseArray<String>();
        map.put(0, "今日要闻");
        map.put(1, "社会");
        map.put(2, "民生");
        map.put(3, "体育");
        map.put(4, "娱乐");
        map.put(5, "经济");
        map.put(6, "国际");
        map.put(7, "时政");
        List<NewsCateData> datas = new ArrayList<NewsCateData>();
        for (int i = 0; i < 8; i++) {
            NewsCateData cateData = new NewsCateData();
            cateData.setCatid(String.valueOf(i));
            String name = map.get(i);
            cateData.setCatname(name);
            cateData.setIconurl("http://www.baidu.com");
            // Writes the field directly, which has the same effect as setSort(i).
            cateData.sort = i;
            datas.add(cateData);
        }
        return datas;
    }
}
