package com.drabetro.cloud.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A row of a list, made from a layout or a view; the rows override bind or bindData. */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(int layoutId, ViewGroup parent, int viewType) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public BaseViewHolder(View view) {
        super(view);
    }

    public void bind(T data, int position, int type) {
    }

    public void bindData(T data, int position, int flag) {
    }
}
