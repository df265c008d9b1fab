/*
 * A horizontal RecyclerView carousel, 9/16 of the screen width tall, that snaps to one slide per
 * page. Its inner adapter reads the items list and the listener held by the view. setSlideData
 * swaps in a new list and refreshes the slides. Each bound slide reports its adapter position when
 * tapped.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.MovieListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The carousel of a channel page: 16:9 slides of the slide items, one a page, each with its title;
 * a tap on one tells the SingleTouchListener. As cards (the second constructor) the slides are
 * inset.
 */
public class CardSlideNewsPPTVView extends RecyclerView {
    private SingleTouchListener singleTouchListener;
    private List<NewItem> items = new ArrayList<NewItem>();
    private final int inset;

    public CardSlideNewsPPTVView(Context context) {
        this(context, false);
    }

    public CardSlideNewsPPTVView(Context context, boolean cards) {
        super(context);
        // The card inset is 10dp converted to pixels. For example, density 3.0 gives 30px of
        // padding on each side; without cards it is 0.
        inset = cards ? (int) (10 * context.getResources().getDisplayMetrics().density) : 0;
        // The height comes from the screen width. For example, 1080px wide gives 1080 * 9 / 16 =
        // 607px, because integer division drops the .5.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().widthPixels * 9 / 16));
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper makes each fling stop with one slide aligned, which gives the paging
        // behaviour.
        new PagerSnapHelper().attachToRecyclerView(this);
        setAdapter(new SlideAdapter());
    }

    public void setSingleTouchListener(SingleTouchListener listener) {
        singleTouchListener = listener;
    }

    public void setSlideData(MovieListEntity.Slide slide) {
        // A slide with no list shows an empty carousel. This keeps items non-null for getItemCount
        // and onBindViewHolder.
        items = slide.getLists() == null ? new ArrayList<NewItem>() : slide.getLists();
        getAdapter().notifyDataSetChanged();
    }

    private class SlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout slide = new FrameLayout(parent.getContext());
            // Each slide takes the full width of the carousel, so one slide fills a page. Before
            // the parent is measured its width is 0, so the screen width is used instead.
            slide.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                    : getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
            slide.setPadding(inset, inset, inset, inset);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            slide.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView title = new TextView(parent.getContext());
            title.setTextColor(Color.WHITE);
            // The half-transparent black backing (alpha 0x80) keeps the white title readable over
            // any image.
            title.setBackgroundColor(0x80000000);
            title.setPadding(inset + 16, 8, 16, 8);
            slide.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract. Its
            // views are found later by child index: 0 is the image and 1 is the title.
            return new RecyclerView.ViewHolder(slide) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            FrameLayout slide = (FrameLayout) holder.itemView;
            NewItem item = items.get(position);
            // The children are read by the order they were added in onCreateViewHolder, so that
            // order must stay image first, title second.
            ImageLoaderUtils.loadImage(item.getThumb(), (ImageView) slide.getChildAt(0), ImageOptionsUtils.getListOptions(10));
            ((TextView) slide.getChildAt(1)).setText(item.getTitle());
            slide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (singleTouchListener != null) {
                        // getAdapterPosition is read at tap time instead of capturing position, so
                        // it stays correct after the list changes. It can be NO_POSITION (-1)
                        // while an update is pending.
                        singleTouchListener.onSlideClick(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
