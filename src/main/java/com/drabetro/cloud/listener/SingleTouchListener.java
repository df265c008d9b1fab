package com.drabetro.cloud.listener;

/** A tap on a slide of the carousel. */
public interface SingleTouchListener {
    void onSlideClick(int position);
}
