/*
 * Binds news items into slide rows that show a title, a thumbnail and a type tag, reading each
 * item from the inherited items list by position. createHolder builds a FiveSlideViewHolder from
 * the five-slide layout and passes it the listener current at that moment; bindItem then fills it
 * in. applyTag decides the tag's text and visibility from poster_id, has_ident and appid. Titles
 * use TextSizeManager's small text size, and the adapter registers itself when constructed so
 * afterTextSizeChange can rebind every row when that size changes.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.textsize.TextSizeManager;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.wondertek.cj_yun.R;

public class FiveSlideNewsViewAdapter extends BaseSlideAdapter {
    protected SlideClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SlideViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FiveSlideNewsViewAdapter(Context context) {
        this.context = context;
        TextSizeManager.register(this);
    }

    public SlideViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.five_slide_view_item, parent, false);
        // The listener is handed over when the holder is built, so calling setListener after
        // holders exist does not reach them.
        return new FiveSlideViewHolder(view, listener);
    }

    public void bindItem(SlideViewHolder holder, int position) {
        FiveSlideViewHolder headline = (FiveSlideViewHolder) holder;
        NewItem item = items.get(position);
        // A null item returns before any view is touched, so a recycled holder keeps the title,
        // image and tag of the item it showed before.
        if (item == null) {
            return;
        }
        headline.title.setText(item.getTitle());
        ImageLoaderUtils.loadImage(item.getThumb(), headline.image, ImageOptionsUtils.getListOptions(15));
        applyTag(item, headline.tag);
        applyTextSize(headline.title);
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity sizeEntity) {
        notifyDataSetChanged();
    }
    private void applyTextSize(TextView view) {
        int textSize =TextSizeManager.getSmallTextSize(context);
        view.setTextSize(textSize);
    }

    private void applyTag(final NewItem news, TextView tag) {
        // The tag is made visible first because it may have been hidden for the item a recycled
        // holder showed before.
        tag.setVisibility(View.VISIBLE);

        // A nonzero poster_id settles the tag on its own: has_ident shows the ad label, otherwise
        // the tag is hidden, and appid is never consulted.
        if (news.getPoster_id() != 0) {
            if (news.isHas_ident()) {
                tag.setText(R.string.ad);
            } else {
                tag.setVisibility(View.GONE);
            }
            return;
        }


        // Tag label by the item's content type id
        switch (news.getAppid()) {
            case 12:
                tag.setText(R.string.activity);
                break;
            case 13:
                tag.setText(R.string.survey);
                break;
            case 10:
                tag.setText(R.string.special);
                break;
            case 8:
                tag.setText(R.string.vote);
                break;
            case 1:
                tag.setText(R.string.hot_article);
                break;
            case 308:
                tag.setText(R.string.platform_account);
                break;
            case -9:
                tag.setText(R.string.stick);
                break;
            case 700:
                tag.setText(R.string.political_official_account);
                break;
            case 3:
                tag.setText(R.string.link);
                break;
            case 4:
                tag.setText(R.string.video);
                break;
            case 5:
                tag.setText(R.string.audio);
                break;
            case 2:
                tag.setText(R.string.gallery);
                break;
            case 11:
                tag.setText(R.string.live);
                break;
            // Any appid not listed, such as 6 or 0, hides the tag. For example, appid 4 shows the
            // video label and -9 shows the stick label.
            default:
                tag.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Only holders created after this call receive the new listener.
     */
    public void setListener(SlideClickListener listener) {
        this.listener = listener;
    }

    /**
     * This is an inner (non-static) class, so each holder keeps a reference to its adapter and
     * bindItem reads its private views directly.
     */
    public class FiveSlideViewHolder extends SlideViewHolder {
        private TextView title;
        private ImageView image;
        private TextView tag;
        private TextView source;

        public FiveSlideViewHolder(View view, SlideClickListener listener) {
            super(view, listener);
            image = (ImageView) view.findViewById(R.id.five_slide_image);
            title = (TextView) view.findViewById(R.id.five_slide_title);
            tag = (TextView) view.findViewById(R.id.five_slide_tag);
            source = (TextView) view.findViewById(R.id.five_slide_source);
        }
    }
}
