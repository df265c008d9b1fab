/*
 * Shows movie or TV entries in one row layout, chosen for the whole list from the category string,
 * and opens PlayActivity when a row is tapped. Items start empty; addItems appends to them and
 * clear empties them, and each is followed by a full rebind. createHolder picks MovieItemHolder or
 * TvItemHolder by the id that getItemViewType returns. bindItem hands the whole list and the
 * position to that holder's bind, which sets the title, description and thumbnail and installs the
 * click handler. The adapter registers with TextSizeManager when constructed, and unregisterEvents
 * removes it from the default EventBus.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.PlayActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.textsize.TextSizeManager;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import m.framework.b.f;

public class MoreAdapter extends RecyclerView.Adapter {
    private Context context;
    private String category;
    private Typeface typeface;
    private int menuId;

    private List<NewItem> items;
    /**
     * These are the view type ids that createHolder switches on; getItemViewType returns one of
     * the two for every position.
     */
    private final int movieViewType = 1000;
    private final int tvViewType = 1001;
    /**
     * When true, the play intent carries an extra isChaiSang entry. Only the four-argument
     * constructor sets it.
     */
    private boolean chaiSang = false;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MoreAdapter(Context context,String category,int menuId){
        TextSizeManager.register(this);

        this.context = context;
        this.category = category;
        this.menuId = menuId;
        items = new ArrayList<>();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FZBIAOYSK.TTF");
    }

    /**
     * Does the same setup as the three-argument constructor plus chaiSang. Registration with
     * TextSizeManager happens before the other fields are assigned.
     */
    public MoreAdapter(Context context,String category,int menuId,boolean chaiSang){
        this.chaiSang = chaiSang;
        TextSizeManager.register(this);

        this.context = context;
        this.category = category;
        this.menuId = menuId;
        items = new ArrayList<>();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FZBIAOYSK.TTF");
    }

    @Override
    public int getItemCount() {
        if(items.size()>0&&items.size()>0){
            return items.size();
        }
        return 0;
    }

    /**
     * A null list is ignored. Any other list is appended after the existing items, with duplicates
     * kept, and then every row rebinds.
     */
    public void addItems(List<NewItem> list) {
        if (list == null) {
            return;
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Maps the two view type ids to their layout and holder class.
     */
    public BaseItemHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case movieViewType:
                return new MovieItemHolder(R.layout.more_movie_item_layout,parent,viewType);
            case tvViewType:
                return new TvItemHolder(R.layout.more_tv_item_layout,parent,viewType);
        }
        return null;
    }

    /**
     * The holder receives the whole list rather than one item so that its click handler can look
     * up the item at the bound position when tapped.
     */
    public void bindItem(BaseItemHolder holder, int position) {
        holder.bind(items,position);
    }

    public class MovieItemHolder extends BaseItemHolder<List<NewItem>> {
        private ImageView image;
        private TextView title,score;


        public MovieItemHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            image = (ImageView) itemView.findViewById(R.id.ivItem);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            score = (TextView) itemView.findViewById(R.id.tvPingFen);

            // Typefaces are set once per holder because recycling keeps them; only the text size
            // and content change on bind.
            title.setTypeface(typeface);
            score.setTypeface(typeface);

            // Three posters per row at 3:4. With 1080 from f.a(context) and 18 from f.a(context,
            // 6), the width is (1080-18)/3 = 354 and the height 354*4/3 = 472.
            int item_gap = f.a(context, 6);
            int item_width = (f.a(context) - item_gap  ) /(3);
            int item_height = item_width * 4/3;
            RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageViewLayoutParams.width = item_width;
            imageViewLayoutParams.height = item_height;
            image.setLayoutParams(imageViewLayoutParams);
        }

        @Override
        public void bind(final List<NewItem> items,final int position) {
            super.bind(items, position);
            if(items.get(position).getTitle()!=null){
                title.setText(items.get(position).getTitle());
            }
            applyTextSize(title);
            if(items.get(position).getThumb()!=null) {
                ImageLoaderUtils.loadImage(items.get(position).getThumb(), image, ImageOptionsUtils.getListOptions(14));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,PlayActivity.class);
                    // contentid is held as a string and parsed only on click, so a null or
                    // non-numeric value throws NumberFormatException when the row is tapped.
                    intent.putExtra("contentid",Integer.parseInt(items.get(position).getContentid()));
                    // The extra is added only for chaiSang adapters, so the receiver can check
                    // whether it is present.
                    if(chaiSang){
                        intent.putExtra("isChaiSang","isChaiSang");
                    }
                    intent.putExtra("category",category);
                    intent.putExtra("menuid",menuId);
                    context.startActivity(intent);
                }
            });
        }
    }

    public class TvItemHolder extends BaseItemHolder<List<NewItem>> {
        private ImageView image;
        private TextView title,description,newUpdate;

        public TvItemHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            image = (ImageView) itemView.findViewById(R.id.ivItem);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            description = (TextView) itemView.findViewById(R.id.tvDescription);
            newUpdate = (TextView) itemView.findViewById(R.id.tvNewUpdate);


            title.setTypeface(typeface);
            description.setTypeface(typeface);
            newUpdate.setTypeface(typeface);

            // Two columns at 16:9. With 1080 from f.a(context) and 12 from f.a(context, 4), the
            // width is (1080-12)/2 = 534 and the height 534*9/16 = 300, with integer division
            // dropping the fraction.
            int item_gap = f.a(context, 4);
            int item_width = (f.a(context) - item_gap ) /(2);
            int item_height = item_width * 9/16;
            RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageViewLayoutParams.width = item_width;
            imageViewLayoutParams.height = item_height;
            image.setLayoutParams(imageViewLayoutParams);
        }

        @Override
        public void bind(final List<NewItem> items, final int position) {
            super.bind(items, position);

            if(items.get(position).getTitle()!=null){
                title.setText(items.get(position).getTitle());
            }
            applyTextSize(title);
            // Items without a little title hide it, as the layout starts, so a recycled row does
            // not keep the previous item's.
            if(items.get(position).getLittleTitle()!=null){
                description.setText(items.get(position).getLittleTitle());
                description.setVisibility(View.VISIBLE);
            }else{
                description.setVisibility(View.GONE);
            }
            if(items.get(position).getThumb()!=null){
                ImageLoaderUtils.loadImage(items.get(position).getThumb(), image, ImageOptionsUtils.getListOptions(14));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,PlayActivity.class);
                    // The same parse applies here: the string contentid must hold an int, or the
                    // tap throws before the activity starts.
                    intent.putExtra("contentid",Integer.parseInt(items.get(position).getContentid()));
                    intent.putExtra("category",category);
                    if(chaiSang){
                        intent.putExtra("isChaiSang","isChaiSang");
                    }
                    intent.putExtra("menuid",menuId);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
       // Every position gets the same type: the movie layout when category equals the Chinese
       // literal or "movie", and the TV layout for any other value. A null category throws here.
       if(category.equals("电影")|| category.equals("movie")){
           return movieViewType;
       }

        return tvViewType;
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity sizeEntity) {
        notifyDataSetChanged();
    }

    private void applyTextSize(TextView view) {
        // This is the regular size, not the small one, and it is applied on every bind so that a
        // rebind picks up any change.
        int textSize = TextSizeManager.getTextSize(context);
        view.setTextSize(textSize);
    }

    public void unregisterEvents() {
        // Removes this adapter from the default EventBus, after which posted events no longer
        // reach it; call it when the owning screen is torn down.
        EventBus.getDefault().unregister(this);
    }
}
