package com.drabetro.cloud.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/** A row of a list made from a layout; the rows override bind. */
public class BaseItemHolder<T> extends RecyclerView.ViewHolder {
    public BaseItemHolder(int resId, ViewGroup parent, int viewType) {
        super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
    }

    public void bind(T data, int position) {
    }
}
