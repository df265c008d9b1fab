/*
 * Generic base for list adapters that stores a Context and an item list and supplies count and
 * item lookup, so subclasses only need to build views.
 */
package com.cydelio.model.adaptor;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseAdaptor<E> extends BaseAdapter{
    protected List<E> mContentListData;
    protected Context mContext;
    public  void setListContentData(List<E> mContentListData) {
        this.mContentListData= mContentListData;
    }
    public  List<E> getListContentData() {
        return this.mContentListData;
    }

    public BaseAdaptor(){

    }
    public BaseAdaptor(Context mContext){
        this.mContext=mContext;
    }
    public BaseAdaptor(Context context,List<E> contentDatas){
        this(context);
        this.setListContentData(contentDatas);
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return mContentListData!=null?mContentListData.size():0;
    }

    @Override
    public E getItem(int position) {
        // Returns null for a null or empty list; otherwise List.get still throws for a position
        // outside the list.
        return mContentListData!=null&&mContentListData.size()>0?mContentListData.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
