/*
 * Binds NewItem rows from the five_news_item layout. It marks every occurrence of the item's
 * highlightWord in the title in red and sizes the title from TextSizeManager. The adapter
 * registers with TextSizeManager when it is built, and afterTextSizeChange redraws all rows.
 * unregisterEvents removes the adapter from the default EventBus.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.textsize.TextSizeManager;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/** Rows of news or media items: thumb, title (its highlightWord in red) and category. */
public class FiveNewsItemAdapter extends BaseRecyclerAdapter<NewItem> {
    private final Context context;

    public FiveNewsItemAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        this.context = context;
        // Registration happens as soon as the adapter exists, so every adapter built is registered
        // once.
        TextSizeManager.register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder that keeps no view references; each bind looks its views up
        // again by id.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.five_news_item, parent, false)) {
        };
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        NewItem item = getItem(position);
        TextView title = (TextView) holder.itemView.findViewById(R.id.tvTitle);
        // A null title shows as empty, so SpannableString and indexOf always get a string.
        String text = item.getTitle() == null ? "" : item.getTitle();
        SpannableString span = new SpannableString(text);
        String word = item.highlightWord;
        if (word != null && word.length() > 0) {
            // Each search restarts past the end of the last match, so matches never overlap: in
            // "aaaa", the word "aa" is marked at 0 and at 2. The search is case-sensitive.
            for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + word.length())) {
                span.setSpan(new ForegroundColorSpan(Color.RED), i, i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        title.setText(span);
        // Read on every bind, so after notifyDataSetChanged each row picks up the current size.
        title.setTextSize(TextSizeManager.getTextSize(context));
        ((TextView) holder.itemView.findViewById(R.id.tvDescription)).setText(item.getCategory());
        // ImageOptionsUtils returns the same options for every kind, so 15 changes nothing here.
        ImageLoaderUtils.loadImage(item.getThumb(), (ImageView) holder.itemView.findViewById(R.id.ivThumb),
                ImageOptionsUtils.getListOptions(15));
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity event) {
        notifyDataSetChanged();
    }

    public void unregisterEvents() {
        // Removes this adapter from the default EventBus.
        EventBus.getDefault().unregister(this);
    }
}
