/*
 * Builds the rows of a vertical list of media modules from the first entity of movieList. Row 0 is
 * a slide header, and each later row shows one module of that entity's list. getItemViewType picks
 * a row type from the category of the module's first item, and onCreateViewHolder turns that type
 * into a holder. Module holders then set up a nested grid RecyclerView with its own inner adapter.
 * Clicking a title row or an item starts an activity, and the shared fields menuId,
 * chaiSangEnabled, typeface and screenWidth are read by every holder through the outer instance.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drabetro.cloud.activities.MoreActivity;
import com.drabetro.cloud.activities.PlayActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.MovieListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.textsize.TextSizeManager;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.CardSlideNewsPPTVView;
import com.drabetro.cloud.views.CircleImageView;
import com.drabetro.cloud.views.IndividuationMovieView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import m.framework.b.f;

/**
 * Every read of the data goes through movieList.get(0), so the list must hold at least one entity
 * before the RecyclerView first asks for the item count.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter {
    private int screenHeight;
    /**
     * Holders read this when they size titles, ads and images, so it must be set before any holder
     * is created, which the constructors do.
     */
    private int screenWidth;
    /**
     * The outer row types run from 1000 to 1008, and the nested adapters use 10000 and above, so
     * the two sets never collide.
     */
    private final int viewTypeModule = 1000;
    private final int viewTypeHorizontal = 1001;
    private final int viewTypeTwoColumn = 1002;
    private final int viewTypeSlide = 1003;
    private final int viewTypeThreeColumn = 1004;
    private final int viewTypeAd = 1005;
    private final int viewTypeNewsList = 1006;
    private final int viewTypeGrid = 1007;
    private final int viewTypeMovie = 1008;
    private List<MovieListEntity> movieList = new ArrayList();
    private Context context;
    /**
     * Only SlideHolder reads this, and only in its constructor.
     */
    private SingleTouchListener singleTouchListener;
    private Typeface typeface;
    /**
     * Picks which CardSlideNewsPPTVView constructor is used when the slide header is created.
     */
    private boolean slideMode = false;
    private int menuId;
    /**
     * When true, every intent built by a title row or an item click carries the extra
     * "isChaiSang".
     */
    private boolean chaiSangEnabled = false;

    /**
     * All three constructors do the same setup: they load the shared title font from assets, store
     * the screen values and register the adapter with TextSizeManager. They differ only in which
     * flag they set.
     */
    public RecyclerViewAdapter(Context c, List<MovieListEntity> list, int menuId) {
        this.context = c;
        this.movieList = list;
        this.menuId = menuId;
        this.typeface = Typeface.createFromAsset(c.getAssets(), "fonts/FZBIAOYSK.TTF");
        this.screenHeight = f.b(c);
        this.screenWidth = f.a(c);
        TextSizeManager.register(this);
    }

    /**
     * Same as the first constructor, but also sets slideMode for the header.
     */
    public RecyclerViewAdapter(Context c, List<MovieListEntity> list, int menuId, boolean slideMode) {
        this.context = c;
        this.movieList = list;
        this.menuId = menuId;
        this.slideMode = slideMode;
        this.typeface = Typeface.createFromAsset(c.getAssets(), "fonts/FZBIAOYSK.TTF");
        this.screenHeight = f.b(c);
        this.screenWidth = f.a(c);
        TextSizeManager.register(this);
    }

    /**
     * Java tells this overload apart from the slideMode one by argument order (List before
     * Context), so swapping the first two arguments silently switches the boolean's meaning from
     * slideMode to chaiSangEnabled.
     */
    public RecyclerViewAdapter(List<MovieListEntity> movies, Context c, int menuId, boolean chaiSang) {
        this.context = c;
        this.movieList = movies;
        this.menuId = menuId;
        this.chaiSangEnabled = chaiSang;
        this.typeface = Typeface.createFromAsset(c.getAssets(), "fonts/FZBIAOYSK.TTF");
        this.screenHeight = f.b(c);
        this.screenWidth = f.a(c);
        TextSizeManager.register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Maps each outer row type to a holder and its layout, and returns null for any type not
     * listed. The slide and movie rows build their views in code instead of inflating a layout.
     */
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case viewTypeModule:
                return new NestedRowHolder(R.layout.item_recyclerview, parent, viewType);
            case viewTypeHorizontal:
                return new NewsHolder(R.layout.item_hor, parent, viewType);
            case viewTypeTwoColumn:
                return new TwoColumnModuleHolder(R.layout.item_recyclerview, parent, viewType);
            case viewTypeSlide:
                CardSlideNewsPPTVView slide;
                // slideMode is read each time a slide holder is created, so changing it afterwards
                // only affects headers created later.
                if (slideMode) {
                    slide = new CardSlideNewsPPTVView(this.context, true);
                } else {
                    slide = new CardSlideNewsPPTVView(this.context);
                }
                return new SlideHolder(slide);
            case viewTypeThreeColumn:
                return new TwoColumnModuleHolder(R.layout.item_recyclerview2, parent, viewType);
            case viewTypeAd:
                return new AdHolder(R.layout.item_ad, parent, viewType);
            case viewTypeNewsList:
                return new ThreeColumnModuleHolder(R.layout.item_recyclerview, parent, viewType);
            case viewTypeGrid:
                return new NestedGridHolder(R.layout.item_recyclerview3, parent, viewType);
            case viewTypeMovie:
                IndividuationMovieView movieView = new IndividuationMovieView(context);
                return new MovieHolder(movieView);
        }
        return null;
    }

    /**
     * SlideHolder copies the listener in its constructor, so this must be called before the header
     * row is created, usually before the adapter is attached. A later call does not reach an
     * existing header.
     */
    public void setSingleTouchListener(SingleTouchListener listener) {
        singleTouchListener = listener;
    }

    /**
     * Adapter positions are one ahead of module indexes because row 0 is the header. The module
     * holders therefore get position - 1: adapter position 3 binds module index 2 of
     * movieList.get(0).getLists(). The slide holder gets the whole movieList instead.
     */
    public void bindItemHolder(BaseViewHolder holder, int position) {
        if (holder instanceof NestedRowHolder) {
        } else if (holder instanceof TwoColumnModuleHolder) {
            ((TwoColumnModuleHolder) holder).bind(movieList.get(0).getLists(), position - 1, 2);
        } else if (holder instanceof SlideHolder) {
            ((SlideHolder) holder).bind(movieList, position, 1);
        } else if (holder instanceof NewsHolder) {

        } else if (holder instanceof ThreeColumnModuleHolder) {
            ((ThreeColumnModuleHolder) holder).bind(movieList.get(0).getLists(), position - 1, 1);
        } else if (holder instanceof NestedGridHolder) {

        } else if (holder instanceof MovieHolder) {

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder this adapter creates extends BaseViewHolder, so the cast holds for all the
        // types returned by createItemHolder.
        bindItemHolder((BaseViewHolder) viewHolder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only logs the holder class; nothing is bound or released here.
        logAttached((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        logDetached((BaseViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        // One row per module plus the header: five modules give 6 rows. A null or empty module
        // list gives 0, which hides the slide header as well.
        if (movieList.get(0).getLists() != null && movieList.get(0).getLists().size() > 0) {
            return movieList.get(0).getLists().size() + 1;
        } else {
            return 0;
        }
    }

    /**
     * Logs under a fixed tag so attach and detach events can be filtered together.
     */
    public void logAttached(BaseViewHolder holder) {
        Log.i("mengyuan", "onViewAttachedToWindow:" + holder.getClass().toString());
    }

    public void logDetached(BaseViewHolder holder) {
        Log.i("mengyuan", "onViewDetachedFromWindow:" + holder.getClass().toString());
    }

    /**
     * The module index is position - 1, which getItemCount keeps in range. Each branch re-reads
     * the module and calls equals on the first item's category, so that category must not be null.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the slide header; the rest map to the modules of the first entity
        if (position == 0) {
            // Each branch below first checks that module position-1 has items. It then reads the
            // category of the first item in that module's list. The first and fifth category strings map to the three-column
            // holder, and the middle three map to the two-column holder. Any other category, or an
            // empty module, becomes the hidden movie row.
            return viewTypeSlide;
        } else if (movieList.get(0).getLists().get(position - 1).getLists().size() > 0 && movieList.get(0).getLists().get(position - 1).getLists().get(0).getCategory().equals("电影")) {
            return viewTypeNewsList;
        } else if (movieList.get(0).getLists().get(position - 1).getLists().size() > 0 && movieList.get(0).getLists().get(position - 1).getLists().get(0).getCategory().equals("电视剧")) {
            return viewTypeTwoColumn;
        } else if (movieList.get(0).getLists().get(position - 1).getLists().size() > 0 && movieList.get(0).getLists().get(position - 1).getLists().get(0).getCategory().equals("动漫")) {
            return viewTypeTwoColumn;
        } else if (movieList.get(0).getLists().get(position - 1).getLists().size() > 0 && movieList.get(0).getLists().get(position - 1).getLists().get(0).getCategory().equals("综艺")) {
            return viewTypeTwoColumn;
        } else if (movieList.get(0).getLists().get(position - 1).getLists().size() > 0 && movieList.get(0).getLists().get(position - 1).getLists().get(0).getCategory().equals("短视频")) {
            Log.d("RecyclerViewAdapter", "getItemViewType: else if");
            return viewTypeNewsList;
        } else {
            Log.d("RecyclerViewAdapter", "getItemViewType: else");
            // MovieHolder sets its view to GONE, so an empty or unrecognised module takes no
            // visible space but still counts in getItemCount.
            return viewTypeMovie;
        }
    }

    /**
     * Calls notifyDataSetChanged so that every bound row rebinds. NewsHolder and
     * VerticalNewsHolder then call applyTextSize again and pick up the size TextSizeManager now
     * reports.
     */
    @Keep
    public void afterTextSizeChange(EBTextSizeEntity event) {
        notifyDataSetChanged();
    }

    /**
     * Wraps the header view built in createItemHolder. It reads only the slide data of the first
     * entity.
     */
    private class SlideHolder extends BaseViewHolder<List<MovieListEntity>> {
        private CardSlideNewsPPTVView slideView;

        public SlideHolder(CardSlideNewsPPTVView slide) {
            super(slide);
            slideView = slide;
            // Copied once, so the header keeps the listener that was set when it was created.
            slideView.setSingleTouchListener(singleTouchListener);
        }

        @Override
        public void bind(List<MovieListEntity> entity, int position, int type) {
            super.bind(entity, position, type);
            // A null slide list leaves the header with whatever data it had before.
            if (entity.get(0).getSlide() != null) {
                slideView.setSlideData(entity.get(0).getSlide());
            }
        }
    }


    /**
     * Holds a horizontal RecyclerView of image items, taking a list of Integer values that
     * ImageHolder loads as images.
     */
    private class NestedRowHolder extends BaseViewHolder<List<Integer>> {
        private RecyclerView recyclerView;
        private List<Integer> items;
        /**
         * Adds up horizontal scroll distance from onScrolled; the shown code does not read it
         * back.
         */
        private int totalDx;
        private int scrollX = 0;
        private boolean scrolled = false;

        public NestedRowHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_recyclerview);
            // The first scroll event applies scrollX once through scrollBy. After that, each event
            // only adds its dx to totalDx.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView scrolledView, int dx, int dy) {
                    // Apply the stored offset once, on the first scroll event
                    if (!scrolled) {
                        scrolled = true;
                        // This call can itself fire onScrolled; the flag is set before it, so that
                        // nested callback does not scroll again.
                        recyclerView.scrollBy(scrollX, 0);
                    }
                    totalDx += dx;
                }
            });
        }

        @Override
        public void bind(List<Integer> entity, int position, int type) {
            items = entity;
            // A new layout manager and a new ImageAdapter are made on every bind, so a recycled
            // holder starts again from the first item.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new ImageAdapter());
        }

        /**
         * The inner adapter reads the enclosing holder's items field directly, so rebinding the
         * holder changes what this adapter shows.
         */
        private class ImageAdapter extends RecyclerView.Adapter {
            private final int typeHorizontal = 10000;
            private final int typeVertical = 10001;

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemHolder(parent, viewType);
            }

            public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case typeVertical:
                        return new ImageHolder(R.layout.item_ver1, parent, viewType);
                }
                return null;
            }

            public void bindItemHolder(BaseViewHolder holder, int position) {
                holder.bind(items.get(position), position, 1);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                bindItemHolder((BaseViewHolder) viewHolder, position);
            }

            @Override
            public int getItemCount() {
                // A null or empty list gives zero items, so bindItemHolder is never reached with
                // an empty list.
                return items == null || items.size() <= 0 ? 0 : items.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Position 0 returns type 0, which has no case in createItemHolder; every other
                // position returns typeVertical and gets an ImageHolder.
                if (position == 0) {
                    return 0;
                }
                return typeVertical;
            }
        }
    }

    /**
     * Pairs a horizontal row of circle avatars with a three-column grid below it, and both show
     * the same items list.
     */
    private class NestedGridHolder extends BaseViewHolder<List<Integer>> {
        private RecyclerView rowRecyclerView;
        private RecyclerView gridRecyclerView;
        private List<Integer> items;
        private int totalDx;
        private int scrollX = 0;
        private boolean scrolled = false;

        public NestedGridHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            rowRecyclerView = (RecyclerView) itemView.findViewById(R.id.item_recyclerview2);
            // The two IDs come from item_recyclerview3: item_recyclerview2 is the avatar row and
            // item_recyclerview is the grid.
            gridRecyclerView = (RecyclerView) itemView.findViewById(R.id.item_recyclerview);
            rowRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView scrolledView, int dx, int dy) {
                    // Apply the stored offset to the grid once, on the first scroll event
                    if (!scrolled) {
                        scrolled = true;
                        // Scrolling the avatar row, not the grid, triggers this one-time offset on
                        // the grid.
                        gridRecyclerView.scrollBy(scrollX, 0);
                    }
                    totalDx += dx;
                }
            });
        }

        @Override
        public void bind(List<Integer> entity, int position, int type) {
            items = entity;
            rowRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rowRecyclerView.setAdapter(new CircleAvatarAdapter());
            // Three spans, filled row by row: seven items give rows of 3, 3 and 1.
            gridRecyclerView.setLayoutManager(new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false));
            gridRecyclerView.setAdapter(new VerticalNewsAdapter());
        }

        /**
         * Every position gets a CircleAvatarHolder, so getItemViewType is left at its default.
         */
        private class CircleAvatarAdapter extends RecyclerView.Adapter {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemHolder(parent, viewType);
            }

            public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
                return new CircleAvatarHolder(R.layout.item_circle_avatar, parent, viewType);
            }

            public void bindItemHolder(BaseViewHolder holder, int position) {
                // Each Integer in items goes straight to the avatar holder as an image resource.
                holder.bind(items.get(position), position, 1);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                bindItemHolder((BaseViewHolder) viewHolder, position);
            }

            @Override
            public int getItemCount() {
                return items == null || items.size() <= 0 ? 0 : items.size();
            }
        }

        /**
         * Uses the same items list as the avatar row, but binds each Integer into a
         * VerticalNewsHolder, whose bind takes a NewItem.
         */
        private class VerticalNewsAdapter extends RecyclerView.Adapter {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemHolder(parent, viewType);
            }

            public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
                return new VerticalNewsHolder(R.layout.item_ver2, parent, viewType);
            }

            public void bindItemHolder(BaseViewHolder holder, int position) {
                holder.bind(items.get(position), position, 1);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                bindItemHolder((BaseViewHolder) viewHolder, position);
            }

            @Override
            public int getItemCount() {
                return items == null || items.size() <= 0 ? 0 : items.size();
            }
        }
    }

    /**
     * Shows one Integer as a drawable resource in a circular image view and shows a toast when
     * tapped.
     */
    private class CircleAvatarHolder extends BaseViewHolder<Integer> {
        private CircleImageView avatar;

        public CircleAvatarHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_circle_avatar);
        }

        @Override
        public void bind(Integer entity, int position, int type) {
            // The Integer is passed as a resource id, so it must name a valid drawable.
            avatar.setImageResource(entity);
            // A new listener is set on every bind, replacing the one from the holder's previous
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured at bind time.
                    Toast.makeText(context, "position:" + position, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows one module as a title bar plus a two-column grid of NewsHolder cards. It is used both
     * for viewTypeTwoColumn and, with item_recyclerview2, for viewTypeThreeColumn.
     */
    private class TwoColumnModuleHolder extends BaseViewHolder<List<MovieListEntity.ModuleList>> {
        private RecyclerView recyclerView;
        private RelativeLayout titleLayout;
        private final int spanCount = 2;
        private TextView titleText;

        public TwoColumnModuleHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_recyclerview);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.rlTitle);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = screenWidth;
            // The title bar is as wide as the screen and 1/7.13 as tall, truncated: with
            // screenWidth 1080 the height is 151.
            params.height = (int) (screenWidth / 7.13);
            titleLayout.setLayoutParams(params);
        }

        @Override
        public void bind(final List<MovieListEntity.ModuleList> entity, final int position, int type) {
            // Passes type 2 to the base class whatever type the caller gave.
            super.bind(entity, position, 2);
            titleText.setTypeface(typeface);
            // A null title leaves the previous text in place; otherwise " >" is appended to show
            // the bar opens more content.
            if (entity.get(position).getTitle() != null) {
                titleText.setText(entity.get(position).getTitle() + " >");
            }
            // The click builds the MoreActivity intent from the module at this index. It sends
            // title, list id, menu id and the category of the module's first item.
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MoreActivity.class);
                    intent.putExtra("title", entity.get(position).getTitle());
                    if (chaiSangEnabled) {
                        intent.putExtra("isChaiSang", "isChaiSang");
                    }
                    intent.putExtra("listid", entity.get(position).getListid());
                    intent.putExtra("menuid", menuId);
                    // get(0) holds because getItemViewType only picks this holder for modules
                    // whose item list is not empty.
                    intent.putExtra("category", entity.get(position).getLists().get(0).getCategory());
                    context.startActivity(intent);
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false));
            // A new inner adapter is made on every bind, wrapping this module's items in place.
            recyclerView.setAdapter(new TwoColumnNewsAdapter(entity.get(position).getLists()));
        }

        /**
         * Every position reports typeHorizontal, so each card uses NewsHolder with item_hor. The
         * other two cases in createItemHolder are not chosen by this adapter.
         */
        private class TwoColumnNewsAdapter extends RecyclerView.Adapter {
            private final int typeHorizontal = 10000;
            private final int typeVertical = 10001;
            private final int typeGrid = 10002;
            private List<NewItem> items = new ArrayList<>();

            public TwoColumnNewsAdapter(List<NewItem> list) {
                this.items = list;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemHolder(parent, viewType);
            }

            public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case typeHorizontal:
                        return new NewsHolder(R.layout.item_hor, parent, viewType);
                    case typeVertical:
                        return new NewsHolder(R.layout.item_ver1, parent, viewType);
                    case typeGrid:
                        return new NewsHolder(R.layout.item_ver2, parent, viewType);
                }
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                bindItemHolder((BaseViewHolder) viewHolder, position);
            }

            public void bindItemHolder(BaseViewHolder holder, int position) {
                if (items != null && items.size() > 0) {
                    // Type 2 is passed to every item, and items are bound only when the list is
                    // not empty, matching getItemCount.
                    holder.bind(items.get(position), position, 2);
                }
            }

            @Override
            public int getItemCount() {
                if (items != null && items.size() > 0) {
                    return items.size();
                } else {
                    return 0;
                }
            }

            @Override
            public int getItemViewType(int position) {
                return typeHorizontal;
            }
        }
    }

    /**
     * Same layout logic as TwoColumnModuleHolder, but with three spans and poster-style cells. It
     * passes through the type it is given instead of forcing 2.
     */
    private class ThreeColumnModuleHolder extends BaseViewHolder<List<MovieListEntity.ModuleList>> {
        private RecyclerView recyclerView;
        private RelativeLayout titleLayout;
        private final int spanCount = 3;
        private TextView titleText;

        public ThreeColumnModuleHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_recyclerview);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.rlTitle);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = screenWidth;
            params.height = (int) (screenWidth / 7.13);
            titleLayout.setLayoutParams(params);
        }

        @Override
        public void bind(final List<MovieListEntity.ModuleList> entity, final int position, int type) {
            // The bound module is entity.get(position), where position is the module index that
            // the outer adapter has already shifted by one.
            super.bind(entity, position, type);
            titleText.setTypeface(typeface);
            if (entity.get(position).getTitle() != null) {
                titleText.setText(entity.get(position).getTitle() + " >");
            }
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MoreActivity.class);
                    intent.putExtra("title", entity.get(position).getTitle());
                    intent.putExtra("listid", entity.get(position).getListid());
                    intent.putExtra("menuid", menuId);
                    if (chaiSangEnabled) {
                        intent.putExtra("isChaiSang", "isChaiSang");
                    }
                    intent.putExtra("category", entity.get(position).getLists().get(0).getCategory());
                    context.startActivity(intent);
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false));
            // Each cell is a VerticalNewsHolder because ThreeColumnNewsAdapter always reports
            // typeGrid.
            recyclerView.setAdapter(new ThreeColumnNewsAdapter(entity.get(position).getLists()));
        }

        private class ThreeColumnNewsAdapter extends RecyclerView.Adapter {
            private final int typeHorizontal = 10000;
            private final int typeVertical = 10001;
            private final int typeGrid = 10002;
            private List<NewItem> items = new ArrayList<>();

            public ThreeColumnNewsAdapter(List<NewItem> list) {
                this.items = list;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemHolder(parent, viewType);
            }

            public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case typeHorizontal:
                        return new NewsHolder(R.layout.item_hor, parent, viewType);
                    case typeVertical:
                        return new ImageHolder(R.layout.item_ver1, parent, viewType);
                    case typeGrid:
                        return new VerticalNewsHolder(R.layout.item_ver2, parent, viewType);
                }
                return null;
            }

            public void bindItemHolder(BaseViewHolder holder, int position) {
                if (items != null && items.size() > 0) {
                    holder.bind(items.get(position), position, 2);
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                bindItemHolder((BaseViewHolder) viewHolder, position);
            }

            @Override
            public int getItemCount() {
                if (items != null && items.size() > 0) {
                    return items.size();
                } else {
                    return 0;
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Fixed to typeGrid, so createItemHolder always builds a VerticalNewsHolder from
                // item_ver2.
                return typeGrid;
            }
        }
    }

    /**
     * Sizes the ad image in its constructor; bind does not load any image.
     */
    private class AdHolder extends BaseViewHolder<List<Integer>> {
        private ImageView adImage;

        public AdHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            adImage = (ImageView) itemView.findViewById(R.id.ivAd);
            // Height is one third of screenWidth: 1080 gives an image of 1080 by 360, centred in
            // its parent.
            int height = screenWidth / 3;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = screenWidth;
            params.height = height;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            adImage.setLayoutParams(params);
        }

        @Override
        public void bind(List<Integer> entity, int position, int type) {
            super.bind(entity, position, 1);
        }
    }

    /**
     * Binds one NewItem into a card with a 16:9 thumbnail, title, subtitle and update label, and
     * opens PlayActivity when tapped.
     */
    private class NewsHolder extends BaseViewHolder<NewItem> {
        private ImageView image;
        private TextView title;
        private TextView description;
        private TextView newUpdate;

        public NewsHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            image = (ImageView) itemView.findViewById(R.id.ivItem);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            description = (TextView) itemView.findViewById(R.id.tvDescription);
            newUpdate = (TextView) itemView.findViewById(R.id.tvNewUpdate);
            newUpdate.setTypeface(typeface);
            title.setTypeface(typeface);
            description.setTypeface(typeface);
            // Two cards share the width after a margin is taken off. With screenWidth 1080 and a
            // subtracted value of 12, width is 534, and 534 * 9 / 16 gives a height of 300.
            int width = (screenWidth - f.a(context, 4)) / 2;
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = width;
            params.height = width * 9 / 16;
            image.setLayoutParams(params);
        }

        @Override
        public void bind(final NewItem item, int position, int type) {
            // The thumbnail is loaded only for a non-empty URL; 15 is passed to
            // ImageOptionsUtils.getListOptions as the display options.
            if (item.getThumb() != null && item.getThumb().length() > 0) {
                ImageLoaderUtils.display(item.getThumb(), image, ImageOptionsUtils.getListOptions(15));
            }
            if (item.getNewUpdate() != null && item.getNewUpdate().length() > 0) {
                // The episode number is wrapped in fixed text before and after it.
                newUpdate.setText("更新至" + item.getNewUpdate() + "集");
            }
            // The description is made visible only when a subtitle exists; nothing here hides it
            // again for items without one.
            if (item.getLittleTitle() != null && item.getLittleTitle().length() > 0) {
                description.setText(item.getLittleTitle());
                description.setVisibility(View.VISIBLE);
            }
            if (item.getTitle() != null) {
                title.setText(item.getTitle());
            }
            // Applied on every bind, so afterTextSizeChange only needs to rebind rows for the new
            // size to show.
            applyTextSize(title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PlayActivity.class);
                    intent.putExtra("category", item.getCategory());
                    // contentid is parsed at click time, so a null or non-numeric id throws
                    // NumberFormatException from inside the click handler.
                    intent.putExtra("contentid", Integer.parseInt(item.getContentid()));
                    if (chaiSangEnabled) {
                        intent.putExtra("isChaiSang", "isChaiSang");
                    }
                    intent.putExtra("menuid", menuId);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Loads an Integer through Glide into a full-width image and shows a toast with its position
     * when tapped.
     */
    private class ImageHolder extends BaseViewHolder<Integer> {
        private ImageView image;

        public ImageHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            image = (ImageView) itemView.findViewById(R.id.ivItem);
            // This local value hides the outer screenWidth field for the rest of the constructor.
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int width = (screenWidth - f.a(context, 6)) / 3;
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The image is as wide as the screen, while its height comes from a three-column cell
            // width: 4/3 of one third of the screen, less a margin.
            params.width = screenWidth;
            params.height = width * 4 / 3;
            image.setLayoutParams(params);
        }

        @Override
        public void bind(Integer entity, final int position, int type) {
            // Glide is given the Integer as the model, with default_2_1 shown until it loads.
            Glide.with(context).load(entity).placeholder(R.drawable.default_2_1).into(image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "position:" + position, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Binds one NewItem into a 3:4 poster cell with title and score, and opens PlayActivity when
     * tapped.
     */
    private class VerticalNewsHolder extends BaseViewHolder<NewItem> {
        private ImageView image;
        private TextView title;
        private TextView score;

        public VerticalNewsHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            image = (ImageView) itemView.findViewById(R.id.ivItem);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            score = (TextView) itemView.findViewById(R.id.tvPingFen);
            // Three cells share the width. With screenWidth 1080 and a subtracted value of 18,
            // width is 354 and height 354 * 4 / 3 = 472.
            int width = (screenWidth - f.a(context, 6)) / 3;
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = width;
            params.height = width * 4 / 3;
            image.setLayoutParams(params);
        }

        @Override
        public void bind(final NewItem item, final int position, int type) {
            super.bind(item, position, type);
            // Unlike NewsHolder, the thumbnail is loaded without first checking for null or an
            // empty value.
            ImageLoaderUtils.display(item.getThumb(), image, ImageOptionsUtils.getListOptions(14));
            title.setTypeface(typeface);
            if (item.getTitle() != null) {
                title.setText(item.getTitle());
            }
            if (item.getScore() != null && item.getScore().length() > 0) {
                score.setText(item.getScore());
            } else {
                // A missing or empty score is shown as the fixed text "8.5".
                score.setText("8.5");
            }
            applyTextSize(title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PlayActivity.class);
                    intent.putExtra("category", item.getCategory());
                    // Same intent as NewsHolder: parseInt on contentid throws at click time if the
                    // id is not numeric.
                    intent.putExtra("contentid", Integer.parseInt(item.getContentid()));
                    if (chaiSangEnabled) {
                        intent.putExtra("isChaiSang", "isChaiSang");
                    }
                    intent.putExtra("menuid", menuId);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holds the row chosen for empty or unrecognised modules; it has no bind override.
     */
    private class MovieHolder extends BaseViewHolder<List<Integer>> {

        private IndividuationMovieView movieView;

        MovieHolder(IndividuationMovieView view) {
            super(view);
            movieView = view;
            // Hidden when built, so these rows take up no visible space.
            movieView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the current size from TextSizeManager on every call and applies it in the TextView's
     * default unit, scaled pixels.
     */
    private void applyTextSize(TextView titleText) {
        float textSize = TextSizeManager.getTextSize(context);
        titleText.setTextSize(textSize);
    }

}
