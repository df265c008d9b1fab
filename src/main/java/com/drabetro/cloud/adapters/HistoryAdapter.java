/*
 * Shows history entries, each with a title, a publish date and a thumbnail, backed by the list
 * passed to the constructor. HistoryViewHolder fixes its row and thumbnail sizes once, at
 * creation, from values returned by f.a. bindItem then fills in the text and image for each
 * position and attaches a click callback when one is set. The adapter registers with
 * TextSizeManager when constructed, and afterTextSizeChange rebinds every row so titles take the
 * current text size.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.HistoryEntity;
import com.drabetro.cloud.ganyun.textsize.TextSizeManager;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

import m.framework.b.f;

public class HistoryAdapter extends RecyclerView.Adapter {
    private OnItemClickListener listener;

    ArrayList<HistoryEntity> items = new ArrayList<HistoryEntity>();
    private Context context;
    private LayoutInflater inflater;
    private AssetManager assets;
    private Typeface typeface;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HistoryAdapter(Context context, ArrayList<HistoryEntity> list) {
        this.context = context;
        // The caller's list is stored by reference, so changes the caller makes to it appear here
        // after the next notify call rebinds the rows.
        this.items = list;
        this.inflater = LayoutInflater.from(context);

        assets = context.getAssets();
        // The typeface is loaded once and shared by every holder; the holder constructor applies
        // it to the date and title views.
        typeface = Typeface.createFromAsset(assets, "fonts/FZBIAOYSK.TTF");

        TextSizeManager.register(this);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public HistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(inflater.inflate(R.layout.item_history, parent, false));
    }

    public void bindItem(final HistoryViewHolder holder, final int position) {
        holder.title.setText(items.get(position).getTitle());
        applyTextSize(holder.title);
        holder.date.setText(items.get(position).getPublished());

        ImageLoaderUtils.loadImage(items.get(position).getThumb(), holder.thumb, ImageOptionsUtils.getListOptions(15));
        // A click handler is attached only while a listener is set, so setListener must come
        // before binding for rows to respond. The callback reports the position captured when the
        // row was bound.
        if (this.listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        if (items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity sizeEntity) {
        // A full rebind reapplies applyTextSize to each title; dates keep their size because only
        // titles go through it.
        notifyDataSetChanged();
    }

    private void applyTextSize(TextView view) {
        int textSize = TextSizeManager.getTextSize(context);
        view.setTextSize(textSize);
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView title;
        RelativeLayout layout;
        ImageView thumb;

        public HistoryViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.tvDate);
            title = (TextView) view.findViewById(R.id.tvTitle);
            layout = (RelativeLayout) view.findViewById(R.id.rlHistory);
            thumb = (ImageView) view.findViewById(R.id.ivThumb);

            // The typeface is set once here because a recycled holder keeps it, whereas the
            // title's text size is reapplied on every bind.
            date.setTypeface(typeface);
            title.setTypeface(typeface);


            LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The row height is a quarter of screenWidth, so 1080 gives a 270 px row; this is
            // computed once per holder, not per bind.
            int screenWidth = f.a(context);
            item_params.width = screenWidth;
            item_params.height = screenWidth/4;
            layout.setLayoutParams(item_params);

            RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int thumb_gap = f.a(context, 10);
            // The thumbnail takes a third of screenWidth after subtracting the f.a(context, 10)
            // gap, at 16:9. With 1080 and a gap of 30, it is (1080-30)/3 = 350 wide and 350*9/16 =
            // 196 high, because integer division drops the fraction.
            int thumb_width = (screenWidth - thumb_gap)/3;
            int thumb_height = thumb_width * 9/16;


            // The thumbnail is centred vertically and pinned to the parent's right edge, using the
            // same f.a(context, 10) value as its right margin.
            imageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageViewLayoutParams.width = thumb_width;
            imageViewLayoutParams.height = thumb_height;
            imageViewLayoutParams.rightMargin = f.a(context, 10);

            thumb.setLayoutParams(imageViewLayoutParams);
        }
    }

    /**
     * The owner implements this to receive taps; the view passed in is the row's itemView.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
