/*
 * Binds news items into card slides: each holder is inflated from the card slide layout, then
 * bound with a title, a badge and a thumbnail, and its card is sized from the screen width. The
 * sizing depends on getItemCount(), so a single item fills the whole width with no elevation,
 * while several items are narrowed and given shadow padding. The adapter registers with
 * TextSizeManager when constructed, and afterTextSizeChange rebinds every row so that
 * applyTextSize applies the new size.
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
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.textsize.TextSizeManager;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ItemBadgeUtils;
import com.drabetro.cloud.utils.ScreenUtils;
import com.wondertek.cj_yun.R;

public class CardSlideNewsPPTVAdapter extends BaseSlideAdapter {
    private Typeface typeface;
    protected SlideClickListener listener;
    private AssetManager assets;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SlideViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CardSlideNewsPPTVAdapter(Context context) {
        this.context = context;
        assets = context.getAssets();
        // The typeface is loaded from the app's assets once per adapter and then set on each title
        // during bind; Typeface.createFromAsset throws if the asset cannot be read.
        typeface = Typeface.createFromAsset(assets, "fonts/FZBIAOYSK.TTF");
        TextSizeManager.register(this);
    }


    /**
     * The holder receives the listener held at this moment, so setListener must run before holders
     * are created if they are to get it.
     */
    public CardSlideNewsAdapter.CardSlideViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_slide_view_item, parent, false);
        return new CardSlideNewsAdapter.CardSlideViewHolder(view, listener);
    }


    public void setListener(SlideClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(SlideViewHolder holder, int position) {
        CardSlideNewsAdapter.CardSlideViewHolder slideHolder = (CardSlideNewsAdapter.CardSlideViewHolder) holder;
        NewItem item = items.get(position);

        slideHolder.title.setTypeface(typeface);
        slideHolder.title.setText(item.getTitle());

        applyTextSize(slideHolder.title);

        // Items with poster_id 0 get a badge chosen by their appid. Other items get the -2 badge
        // only when has_ident is set; otherwise no badge call is made.
        if (item.getPoster_id() == 0){
            ItemBadgeUtils.applyBadge(context,slideHolder.badge, slideHolder.tag, slideHolder.source, item.getAppid(), R.color.color_ffffff,true);
        } else if (item.isHas_ident()){
            ItemBadgeUtils.applyBadge(context,slideHolder.badge, slideHolder.tag, slideHolder.source, -2, R.color.color_ffffff,true);
        }

        ImageLoaderUtils.loadImage(item.getThumb(), slideHolder.image, ImageOptionsUtils.getListOptions(10));

        int width = ScreenUtils.getScreenWidth(context);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) slideHolder.card.getLayoutParams();

        // A single item makes the card span the full screen width at 16:9. The integer division
        // runs first, so a width of 1080 gives 1080/16 = 67, and 67*9 = 603 px high rather than
        // 607.
        if (getItemCount() == 1){
            slideHolder.card.setCardElevation(0f);
            slideHolder.card.setMaxCardElevation(0f);
            slideHolder.card.setUseCompatPadding(false);

            params.width = width;
            params.setMargins(0,0,0,0);
            params.height = params.width / 16 * 9;
        } else {
            slideHolder.card.setUseCompatPadding(true);
            slideHolder.card.setMaxCardElevation(context.getResources().getDimension(R.dimen.DIMEN_4DP));
            slideHolder.card.setCardElevation(context.getResources().getDimension(R.dimen.DIMEN_4DP));

            // With several items, the width loses two DIMEN_10DP and the height gains two
            // DIMEN_4DP for the elevation padding that compat padding reserves. If these resolve
            // to 30 and 12 px on a 1080 px screen, the width is 1020, then 1020/16 = 63 and 63*9 =
            // 567, plus 24 gives 591.
            params.width = (int)(width - context.getResources().getDimension(R.dimen.DIMEN_10DP) * 2);
            params.setMargins((int)context.getResources().getDimension(R.dimen.DIMEN_1DP),0,(int)context.getResources().getDimension(R.dimen.DIMEN_1DP),0);
            params.height = (int)(params.width / 16 * 9 + context.getResources().getDimension(R.dimen.DIMEN_4DP) * 2);
        }

        // getLayoutParams hands back the params object the card already holds, and a recycled
        // holder keeps it, so both branches set every size and margin field before it is
        // reassigned.
        slideHolder.card.setLayoutParams(params);
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity sizeEntity) {
        notifyDataSetChanged();
    }

    private void applyTextSize(TextView view) {
        view.setTextSize(TextSizeManager.getTextSize(context));
    }

}
