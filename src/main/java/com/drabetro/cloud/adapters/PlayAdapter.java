/*
 * Builds the content of a play-details screen as a RecyclerView of one or two rows: a details card
 * for a TV series or a movie and, when asked for, a horizontal episode picker. getItemViewType
 * picks the kind of each row, createHolder builds the matching holder, and each row holder
 * installs its own nested adapter that renders the card or the episode tiles from the same entity
 * list. Every holder reads state kept on the outer adapter: the typeface, the screen width, the
 * click listener, the selected episode index and the episode list view. initResources fills the
 * typeface and screen width, so every constructor must run it before any holder is built. A
 * text-size change rebinds everything, which reapplies the current size to the title.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.MovieDetailsEntity;
import com.drabetro.cloud.entities.MovieListEntity;
import com.drabetro.cloud.entities.TVDetailsEntity;
import com.drabetro.cloud.ganyun.textsize.TextSizeManager;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class PlayAdapter extends RecyclerView.Adapter {
    /**
     * View type codes. getItemViewType returns tvItemType, movieItemType or episodeItemType, and
     * createHolder switches on the same three values to choose a holder and layout.
     */
    private final int tvItemType = 1000;
    private final int movieItemType = 1004;
    private final int episodeItemType = 1001;
    private final int varietyItemType = 1005;
    private final int tvListItemType = 1002;
    private final int movieListItemType = 1003;
    /**
     * Both lists start empty so that the constructor that does not supply a list still leaves a
     * non-null one. getItemViewType relies on an empty tvDetails to mean movie mode.
     */
    private List<TVDetailsEntity> tvDetails = new ArrayList<>();
    private List<MovieDetailsEntity> movieDetails = new ArrayList<>();
    private Context context;
    /**
     * The click handlers in the detail and episode holders call this without a null check, so
     * setItemClickListener must be called before the user can tap share or an episode.
     */
    private PlayItemListener itemClickListener;

    /**
     * Movie mode: tvDetails stays empty and showEpisodes stays false, so getItemCount is 1 and the
     * only row is the movie details row.
     */
    public PlayAdapter(Context context, List<MovieDetailsEntity> movieDetails) {
        this.context = context;
        this.movieDetails = movieDetails;
        initResources(context);
    }

    /**
     * Kept on the outer adapter so that the episode and variety item holders can call
     * notifyDataSetChanged after a click moves the highlight. Each bind of the episode row
     * replaces the matching field with a new adapter.
     */
    private EpisodeSelectHolder.VarietyAdapter varietyAdapter;
    private EpisodeSelectHolder.TvEpisodeAdapter tvEpisodeAdapter;

    /**
     * TV mode. showEpisodes decides whether the episode picker row is added.
     */
    public PlayAdapter(Context context, List<TVDetailsEntity> tvDetails, boolean showEpisodes) {
        this.context = context;
        this.tvDetails = tvDetails;
        this.showEpisodes = showEpisodes;
        initResources(context);
    }

    /**
     * Same as the TV constructor, but isVariety also switches the picker to VarietyAdapter, the
     * header to its variety sizes, and the heat text to the variety wording.
     */
    public PlayAdapter(Context context, List<TVDetailsEntity> tvDetails, boolean showEpisodes, boolean isVariety) {
        this.context = context;
        this.tvDetails = tvDetails;
        this.showEpisodes = showEpisodes;
        this.isVariety = isVariety;
        initResources(context);
    }

    /**
     * Sets up state that the holders read in their constructors (typeface, screenWidth), so it
     * must finish before RecyclerView asks for the first holder.
     */
    private void initResources(Context context) {
        // subscribes this adapter to text size change events
        TextSizeManager.register(this);
        // A single Typeface is loaded from the app's assets here and shared by every TextView the
        // holders style.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FZBIAOYSK.TTF");
        // The two values returned here are stored as screenHeight and screenWidth. Every tile and
        // strip size in the holders is derived from screenWidth.
        screenHeight = m.framework.b.f.b(context);
        screenWidth = m.framework.b.f.a(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Both detail row types use play_item, whose rvDescription list hosts a one-row nested
     * adapter. The episode row uses play_episode_item. Any other view type, including the 0 that
     * getItemViewType returns for unexpected positions, yields null.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case tvItemType:
                return new TvListHolder(R.layout.play_item, parent, viewType);
            case movieItemType:
                return new MovieListHolder(R.layout.play_item, parent, viewType);
            case episodeItemType:
                return new EpisodeSelectHolder(R.layout.play_episode_item, parent, viewType);
            default:
                return null;
        }
    }

    private boolean showEpisodes = false;
    private boolean isVariety = false;

    /**
     * Dispatches by the holder's runtime class. The row holders get the whole entity list plus the
     * adapter position, and the flag 37 is passed through to BaseViewHolder.bindData unchanged.
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TvListHolder) {
            ((TvListHolder) holder).bindData(tvDetails, position, 37);
        } else if (holder instanceof MovieListHolder) {
            ((MovieListHolder) holder).bindData(movieDetails, position, 37);
        } else if (holder instanceof EpisodeSelectHolder) {
            ((EpisodeSelectHolder) holder).bindData(tvDetails, position, 37);
        } else if (holder instanceof ModuleListHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // One details row, plus the episode row only in TV mode with showEpisodes true.
        return showEpisodes ? 2 : 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Row 0 is the TV details row when the adapter was given a TV list, otherwise the movie
        // details row.
        if (position == 0) {
            // Example: with the movie constructor, tvDetails is the fresh empty list, so row 0
            // becomes movieItemType. With a non-empty TV list it becomes tvItemType.
            return tvDetails.isEmpty() ? movieItemType : tvItemType;
        } else if (position == 1 && showEpisodes) {
            return episodeItemType;
        }
        // Reached only for positions outside the rows counted by getItemCount, or for row 1 when
        // showEpisodes is false.
        return 0;
    }

    /**
     * Replaces any earlier listener. Holders read the field when a click happens, not when they
     * are bound, so setting it after binding still takes effect.
     */
    public void setItemClickListener(PlayItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * onEpisodeSelected receives the tapped tile and its episode index. onItemAction receives the
     * share text or icon view and the position of the detail card, so the receiver can tell the
     * two apart by the view.
     */
    public interface PlayItemListener {
        void onEpisodeSelected(View v, int position);

        void onItemAction(View v, int position);
    }

    /**
     * TV details row: a vertical nested list that shows the TV details card through
     * TvDetailAdapter.
     */
    private class TvListHolder extends BaseViewHolder<List<TVDetailsEntity>> {
        private RecyclerView recyclerView;

        public TvListHolder(int layoutId, ViewGroup parent, int itemType) {
            super(layoutId, parent, itemType);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rvDescription);
        }

        @Override
        public void bindData(List<TVDetailsEntity> entity, int position, int flag) {
            super.bindData(entity, position, flag);
            // A new layout manager and adapter are attached on every bind, so a rebind (for
            // example after a text-size change) recreates the detail card and rereads the entity
            // list.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new TvDetailAdapter(entity));
        }

        /**
         * Always shows exactly one TvDetailHolder, bound at position 0 with flag 2, so the card
         * reads the first entity of the list.
         */
        private class TvDetailAdapter extends RecyclerView.Adapter {
            List<TVDetailsEntity> tvItems = new ArrayList<>();

            public TvDetailAdapter(List<TVDetailsEntity> items) {
                this.tvItems = items;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindHolder((BaseViewHolder) holder, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
                return new TvDetailHolder(R.layout.description_item, parent, viewType);
            }

            public void bindHolder(BaseViewHolder holder, int position) {
                ((BaseViewHolder<List<TVDetailsEntity>>) holder).bindData(tvItems, position, 2);

            }

            @Override
            public int getItemCount() {
                // Fixed at one card, whatever the size of tvItems.
                return 1;
            }
        }
    }

    /**
     * Movie details row: the same structure as TvListHolder, but backed by MovieDetailAdapter and
     * MovieDetailHolder.
     */
    private class MovieListHolder extends BaseViewHolder<List<MovieDetailsEntity>> {
        private RecyclerView recyclerView;

        public MovieListHolder(int layoutId, ViewGroup parent, int itemType) {
            super(layoutId, parent, itemType);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rvDescription);
        }

        @Override
        public void bindData(List<MovieDetailsEntity> entity, int position, int flag) {
            super.bindData(entity, position, flag);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new MovieDetailAdapter(entity));

        }

        private class MovieDetailAdapter extends RecyclerView.Adapter {
            List<MovieDetailsEntity> movies = new ArrayList<>();

            public MovieDetailAdapter(List<MovieDetailsEntity> movies) {
                this.movies = movies;

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindHolder((BaseViewHolder) holder, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
                return new MovieDetailHolder(R.layout.description_item, parent, viewType);
            }

            public void bindHolder(BaseViewHolder holder, int position) {
                ((BaseViewHolder<List<MovieDetailsEntity>>) holder).bindData(movies, position, 2);

            }

            @Override
            public int getItemCount() {
                return 1;
            }
        }

    }

    /**
     * Movie details card: title, view count, score and genre line, a collapsible introduction, and
     * share and cache buttons.
     */
    private class MovieDetailHolder extends BaseViewHolder<List<MovieDetailsEntity>> {

        private TextView heatView;

        private TextView descView;
        private TextView nameView;
        private TextView shareView;
        private TextView cacheView;
        private TextView commentView;
        private ImageView shareIcon;
        private ImageView cacheIcon;
        private TextView contentView;
        /**
         * Tracks whether the introduction is shown. It belongs to this holder instance, so a card
         * rebuilt on rebind starts collapsed again.
         */
        boolean expanded = false;

        public MovieDetailHolder(int layoutId, ViewGroup parent, int itemType) {
            super(layoutId, parent, itemType);
            heatView = (TextView) itemView.findViewById(R.id.tvReDu);
            descView = (TextView) itemView.findViewById(R.id.tvDescription);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            shareView = (TextView) itemView.findViewById(R.id.tvShare);
            cacheView = (TextView) itemView.findViewById(R.id.tvHuanCun);
            commentView = (TextView) itemView.findViewById(R.id.tvRePing);
            shareIcon = (ImageView) itemView.findViewById(R.id.ivShare);
            cacheIcon = (ImageView) itemView.findViewById(R.id.ivHuanCun);
            contentView = (TextView) itemView.findViewById(R.id.tvDesContent);
            // Every text view on the card gets the shared typeface here, once per holder, rather
            // than on each bind.
            contentView.setTypeface(typeface);
            commentView.setTypeface(typeface);
            heatView.setTypeface(typeface);
            descView.setTypeface(typeface);
            nameView.setTypeface(typeface);
            shareView.setTypeface(typeface);
            cacheView.setTypeface(typeface);
        }

        @Override
        public void bindData(List<MovieDetailsEntity> entity, int position, int flag) {
            super.bindData(entity, position, flag);
            // The null check uses the bound position, but the title shown always comes from the
            // first entity. The nested adapter only binds position 0, so the two are the same
            // entity.
            if (entity.get(position).getTitle() != null) {
                Log.d("PlayAdapter", "refreshData: " + entity.get(0).getTitle());
                nameView.setText(entity.get(0).getTitle());
            }
            // Reapplied on every bind, which is how a size change reaches the title once
            // afterTextSizeChange triggers a rebind.
            applyTextSize(nameView);
            if (String.valueOf(entity.get(position).getPv()) != null) {
                // Example: a pv of 350 displays as "350 热评".
                commentView.setText(entity.get(position).getPv() + " 热评");
            }
            // Replaces "$$" separators with spaces, e.g. "A$$B" becomes "A B". Each "$" is escaped
            // because it is an end anchor in a regular expression. A missing type stays blank.
            String type = "";
            if (entity.get(0).getPptv().getType() != null) {
                type = entity.get(0).getPptv().getType().replaceAll("\\$\\$", " ");
            }
            // Falls back to the literal "8.5" when the score is null or empty. Example: score ""
            // becomes "8.5", and score "9.1" is kept as is.
            String score;
            if (entity.get(0).getPptv().getScore() != null && entity.get(0).getPptv().getScore().length() > 0) {
                score = entity.get(0).getPptv().getScore();
            } else {
                score = "8.5";
            }
            // Example: score "9.1" and type "动作$$科幻" give "热度: 9.1 / 动作 科幻". A missing type leaves
            // a trailing "热度: 9.1 / ".
            String heatStr = "热度: " + score + " / " + type;

            heatView.setText(heatStr);
            // Only a non-empty introduction replaces the text, so a null or empty one leaves
            // whatever text the layout or an earlier bind set.
            if (entity.get(0).getPptv().getIntroduction() != null && entity.get(0).getPptv().getIntroduction().length() > 0) {
                contentView.setText(entity.get(0).getPptv().getIntroduction());
            }
            // The share text and the share icon both report through onItemAction with the card's
            // position.
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemAction(view, position);
                }
            });
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemAction(view, position);
                }
            });
            // Both cache controls only show a short toast; they do not call the item listener.
            cacheView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "点击缓存", Toast.LENGTH_SHORT).show();
                }
            });
            cacheIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "点击缓存", Toast.LENGTH_SHORT).show();
                }
            });
            // Each tap flips the introduction between VISIBLE and GONE. The first tap after
            // binding always shows it, because expanded starts false.
            descView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!expanded) {
                        contentView.setVisibility(View.VISIBLE);
                        expanded = true;
                    } else {
                        contentView.setVisibility(View.GONE);
                        expanded = false;
                    }
                }
            });
        }
    }

    /**
     * TV details card: the same views as MovieDetailHolder, but the heat line also carries the
     * view count and the episode progress.
     */
    private class TvDetailHolder extends BaseViewHolder<List<TVDetailsEntity>> {

        private TextView descView;
        private TextView nameView;
        private TextView cacheView;
        private ImageView shareIcon;
        private ImageView cacheIcon;
        private TextView heatView;
        private TextView commentView;
        private TextView shareView;
        private TextView contentView;
        boolean expanded = false;

        public TvDetailHolder(int layoutId, ViewGroup parent, int itemType) {
            super(layoutId, parent, itemType);
            descView = (TextView) itemView.findViewById(R.id.tvDescription);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            cacheView = (TextView) itemView.findViewById(R.id.tvHuanCun);
            shareIcon = (ImageView) itemView.findViewById(R.id.ivShare);
            cacheIcon = (ImageView) itemView.findViewById(R.id.ivHuanCun);
            heatView = (TextView) itemView.findViewById(R.id.tvReDu);
            commentView = (TextView) itemView.findViewById(R.id.tvRePing);
            shareView = (TextView) itemView.findViewById(R.id.tvShare);
            contentView = (TextView) itemView.findViewById(R.id.tvDesContent);
            commentView.setTypeface(typeface);
            heatView.setTypeface(typeface);
            descView.setTypeface(typeface);
            nameView.setTypeface(typeface);
            shareView.setTypeface(typeface);
            cacheView.setTypeface(typeface);
            contentView.setTypeface(typeface);
        }

        @Override
        public void bindData(List<TVDetailsEntity> entity, int position, int flag) {
            super.bindData(entity, position, flag);
            if (entity.get(position).getTitle() != null) {
                nameView.setText(entity.get(0).getTitle());
            }
            applyTextSize(nameView);
            if (String.valueOf(entity.get(position).getPv()) != null) {
                commentView.setText(entity.get(position).getPv() + " 热评");
            }
            // Each part defaults to an empty string, so a missing type or total count drops out of
            // the heat line and leaves only its separators. scoreStr is always assigned by the
            // if/else below.
            String pvStr = "", newupStr = "", numStr = "", typeStr = "", scoreStr;
            if (String.valueOf(entity.get(0).getPv()) != null) {
                pvStr = String.valueOf(entity.get(0).getPv());
            }
            if (entity.get(0).getPptv().getType() != null) {
                typeStr = entity.get(0).getPptv().getType().replaceAll("\\$\\$", " ");
            }
            if (String.valueOf(entity.get(0).getPv()) != null) {
                newupStr = String.valueOf(entity.get(0).getPptv().getNewUpdate());
            }
            // The total episode count is used as given; only null is replaced by the empty
            // default.
            if (entity.get(0).getPptv().getTotalnumber() != null) {
                numStr = entity.get(0).getPptv().getTotalnumber();
            }
            if (entity.get(0).getPptv().getScore() != null && entity.get(0).getPptv().getScore().length() > 0) {
                scoreStr = entity.get(0).getPptv().getScore();
            } else {
                // Falls back to the literal "8.5" when the score is null or empty, as on the movie
                // card.
                scoreStr = "8.5";
            }
            // Example for a series with pv 1200, score "9.1", type "剧情", update 12 and total "40":
            // "热度: 1200 / 9.1 / 剧情 / 更新至12集 共40集". A variety show uses 期 in place of 集.
            String heatStr = isVariety ? "热度: " + pvStr + " / " + scoreStr + " / " + typeStr + " / 更新至" + newupStr + "期 共" + numStr + "期" :
                    "热度: " + pvStr + " / " + scoreStr + " / " + typeStr + " / 更新至" + newupStr + "集 共" + numStr + "集";
            heatView.setText(heatStr);
            if (entity.get(0).getPptv().getIntroduction() != null && entity.get(0).getPptv().getIntroduction().length() > 0) {
                contentView.setText(entity.get(0).getPptv().getIntroduction());
            }
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemAction(view, position);
                }
            });
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemAction(view, position);
                }
            });
            cacheView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "点击缓存", Toast.LENGTH_SHORT).show();
                }
            });
            cacheIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "点击缓存", Toast.LENGTH_SHORT).show();
                }
            });
            descView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!expanded) {
                        contentView.setVisibility(View.VISIBLE);
                        expanded = true;
                    } else {
                        contentView.setVisibility(View.GONE);
                        expanded = false;
                    }
                }
            });
        }
    }

    /**
     * Episode picker row: a header with the select label above a horizontal list. The list shows
     * numbered tiles for TV (TvEpisodeAdapter) or thumbnail cards for variety shows
     * (VarietyAdapter).
     */
    private class EpisodeSelectHolder extends BaseViewHolder<List<TVDetailsEntity>> {
        private TextView selectView;
        private LinearLayout tvSelectLayout;
        private LinearLayout rvSelectLayout;

        public EpisodeSelectHolder(int layoutId, ViewGroup parent, int itemType) {
            super(layoutId, parent, itemType);
            // Stored on the outer adapter, not on this holder, so the list view found here is what
            // bindData later configures.
            episodeRecyclerView = (RecyclerView) itemView.findViewById(R.id.rvDescription);
            selectView = (TextView) itemView.findViewById(R.id.tvSelect);
            selectView.setTypeface(typeface);
            tvSelectLayout = (LinearLayout) itemView.findViewById(R.id.ll_tv_select);
            rvSelectLayout = (LinearLayout) itemView.findViewById(R.id.ll_rv_Select);
            // TV sizing from screenWidth. Example with a width of 1080: the header strip is 1080 /
            // 8 = 135 high, the label sits at its bottom with a left margin, and the list strip is
            // (int)(1080 / 4.5) = 240 high.
            if (!isVariety) {
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams.width = screenWidth;
                tvParams.height = screenWidth / 8;
                tvSelectLayout.setLayoutParams(tvParams);
                LinearLayout.LayoutParams tvViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvViewParams.setMargins(m.framework.b.f.a(context, 10), 0, 0, 0);
                tvViewParams.gravity = Gravity.BOTTOM;
                selectView.setLayoutParams(tvViewParams);
                LinearLayout.LayoutParams rvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rvParams.width = screenWidth;
                rvParams.height = (int) (screenWidth / 4.5);
                rvSelectLayout.setLayoutParams(rvParams);
            } else {
                LinearLayout.LayoutParams varietyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                varietyParams.width = screenWidth;
                // Variety sizing: with a width of 1080 the header is (int)(1080 / 7.81) = 138
                // high, the label is centred vertically, and the list strip wraps its content with
                // a left margin instead of a fixed height.
                varietyParams.height = (int) (screenWidth / 7.81);
                tvSelectLayout.setLayoutParams(varietyParams);
                LinearLayout.LayoutParams varietyViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                varietyViewParams.setMargins(m.framework.b.f.a(context, 10), 0, 0, 0);
                varietyViewParams.gravity = Gravity.CENTER_VERTICAL;
                selectView.setLayoutParams(varietyViewParams);
                LinearLayout.LayoutParams recyclerViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                recyclerViewParams.setMargins(m.framework.b.f.a(context, 10), 0, 0, 0);
                rvSelectLayout.setLayoutParams(recyclerViewParams);
            }
        }

        @Override
        public void bindData(List<TVDetailsEntity> data, int position, int flag) {
            super.bindData(data, position, flag);

            // Separates the episode items with a divider in the color_ffffff resource color, with
            // a width of 2.
            episodeRecyclerView.addItemDecoration(new DividerDecoration() {
                @Override
                public Divider getDivider(int pos) {
                    DividerParams dividerParams = new DividerParams();
                    dividerParams.color = context.getResources().getColor(R.color.color_ffffff);
                    dividerParams.width = 2;
                    return dividerParams;
                }
            });
            // Episodes scroll horizontally in a single line.
            episodeRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // the first episode starts out highlighted
            data.get(0).getPptv().getDetail().get(0).setIsClick(1);
            // The adapter is kept in the matching outer field so the item click handlers can
            // refresh it. Only the field for the current mode is assigned.
            if (isVariety) {
                varietyAdapter = new VarietyAdapter(data);
                episodeRecyclerView.setAdapter(varietyAdapter);
            } else {
                tvEpisodeAdapter = new TvEpisodeAdapter(data);
                episodeRecyclerView.setAdapter(tvEpisodeAdapter);
            }
        }

        /**
         * One numbered tile per entry in the detail list of the first TV entity.
         */
        private class TvEpisodeAdapter extends RecyclerView.Adapter {
            private List<TVDetailsEntity> episodes = new ArrayList<>();

            public TvEpisodeAdapter(List<TVDetailsEntity> data) {
                this.episodes = data;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindHolder((BaseViewHolder) holder, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
                return new EpisodeHolder(R.layout.item_episode_tv, parent, viewType);
            }

            public void bindHolder(BaseViewHolder holder, int position) {
                ((BaseViewHolder<List<TVDetailsEntity>>) holder).bindData(episodes, position, 2);

            }

            @Override
            public int getItemCount() {
                // Returns 0 for an empty detail list. The list of the first entity, and its pptv,
                // must be present, because they are read without a check.
                if (episodes.get(0).getPptv().getDetail().size() > 0) {
                    return episodes.get(0).getPptv().getDetail().size();
                }
                return 0;
            }
        }

        /**
         * One thumbnail card per entry in the detail list of the first entity, with the same count
         * rule as TvEpisodeAdapter.
         */
        private class VarietyAdapter extends RecyclerView.Adapter {
            private List<TVDetailsEntity> items = new ArrayList<>();

            public VarietyAdapter(List<TVDetailsEntity> data) {
                this.items = data;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindHolder((BaseViewHolder) holder, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
                return new VarietyHolder(R.layout.item_episode_variety, parent, viewType);
            }

            public void bindHolder(BaseViewHolder holder, int position) {
                ((BaseViewHolder<List<TVDetailsEntity>>) holder).bindData(items, position, 2);

            }

            @Override
            public int getItemCount() {
                if (items.get(0).getPptv().getDetail().size() > 0) {
                    return items.get(0).getPptv().getDetail().size();
                }
                return 0;
            }
        }

        /**
         * Numbered episode tile. Its color reflects the isClick flag on the matching detail entry.
         */
        private class EpisodeHolder extends BaseViewHolder<List<TVDetailsEntity>> {
            private TextView episodeNumber;
            private RelativeLayout episodeLayout;

            public EpisodeHolder(int layoutId, ViewGroup parent, int itemType) {
                super(layoutId, parent, itemType);
                episodeLayout = (RelativeLayout) itemView.findViewById(R.id.rlEpisode);
                episodeNumber = (TextView) itemView.findViewById(R.id.tvEpisode);
                episodeNumber.setTypeface(typeface);
                RelativeLayout.LayoutParams episodeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Example with a width of 1080: each tile is (int)(1080 / 6.46) = 167 wide and
                // (int)(1080 / 4.26) = 253 high.
                episodeParams.width = (int) (screenWidth / 6.46);
                episodeParams.height = (int) (screenWidth / 4.26);
                itemView.setLayoutParams(episodeParams);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The number box is a (int)(1080 / 7.8) = 138 square aligned to the tile's right
                // edge with a top margin, so the spare tile width acts as spacing between tiles.
                layoutParams.height = (int) (screenWidth / 7.8);
                layoutParams.width = (int) (screenWidth / 7.8);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.topMargin = m.framework.b.f.a(context, 15);
                episodeLayout.setLayoutParams(layoutParams);
            }

            @Override
            public void bindData(List<TVDetailsEntity> data, int position, int flag) {
                super.bindData(data, position, flag);
                // isClick 1 marks the highlighted episode and gets the highlight color; any other
                // value gets black.
                if (data.get(0).getPptv().getDetail().get(position).getIsClick() == 1) {
                    episodeNumber.setTextColor(Color.parseColor("#F10707"));
                } else {
                    episodeNumber.setTextColor(Color.parseColor("#000000"));
                }
                // Evaluated left to right, so position 0 shows "1" and position 9 shows "10": the
                // addition happens before the string concatenation.
                episodeNumber.setText(position + 1 + "");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is told first. Then the flag on the old selectedPosition is
                        // cleared before it is overwritten; reversing the last two steps would
                        // leave the previous tile highlighted. notifyDataSetChanged rebinds every
                        // tile with the new flags.
                        itemClickListener.onEpisodeSelected(view, position);
                        // move the highlight from the previous episode to the clicked one
                        data.get(0).getPptv().getDetail().get(selectedPosition).setIsClick(0);
                        data.get(0).getPptv().getDetail().get(position).setIsClick(1);
                        tvEpisodeAdapter.notifyDataSetChanged();
                        selectedPosition = position;
                    }
                });
            }
        }

        /**
         * Variety episode card: a 16:9 thumbnail, a title and an issue number. The highlight
         * follows the same isClick rule as EpisodeHolder.
         */
        private class VarietyHolder extends BaseViewHolder<List<TVDetailsEntity>> {

            private TextView newUpdateView;
            private TextView titleView;
            private ImageView thumbView;
            private RelativeLayout thumbLayout;
            private LinearLayout itemLayout;

            public VarietyHolder(int layoutId, ViewGroup parent, int itemType) {
                super(layoutId, parent, itemType);
                newUpdateView = (TextView) itemView.findViewById(R.id.tvNewUpdate);
                titleView = (TextView) itemView.findViewById(R.id.tvVarietyTitle);
                thumbView = (ImageView) itemView.findViewById(R.id.ivVarietyThumb);
                thumbLayout = (RelativeLayout) itemView.findViewById(R.id.rlVarietyThumb);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.llItem);
                newUpdateView.setTypeface(typeface);
                titleView.setTypeface(typeface);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Example with a width of 1080: each card is (int)(1080 / 2.52) = 428 wide.
                itemParams.width = (int) (screenWidth / 2.52);
                itemLayout.setLayoutParams(itemParams);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.width = (int) (screenWidth / 2.52);
                // The cast applies to the division only, so the height is 428 / 16 = 26 in integer
                // arithmetic, times 9 = 234, slightly below the exact 16:9 value of 240.75.
                linearLayoutParams.height = (int) (screenWidth / 2.52) / 16 * 9;
                thumbLayout.setLayoutParams(linearLayoutParams);
            }

            @Override
            public void bindData(List<TVDetailsEntity> data, int position, int flag) {
                super.bindData(data, position, flag);
                // A selected card's title uses the highlight color; all others are black.
                if (data.get(0).getPptv().getDetail().get(position).getIsClick() == 1) {
                    titleView.setTextColor(Color.parseColor("#F10707"));
                } else {
                    titleView.setTextColor(Color.parseColor("#000000"));
                }
                Log.d("综艺", "综艺节目: " + data.get(0).getPptv().getDetail().get(position).getSingletitle());
                Log.d("综艺", "综艺节目: " + data.get(0).getPptv().getDetail().get(position).getSingleThumbnails());
                // A null title or thumbnail leaves the view as it was before, so a recycled card
                // can keep the previous episode's text or image.
                if (data.get(0).getPptv().getDetail().get(position).getSingletitle() != null) {
                    titleView.setText(data.get(0).getPptv().getDetail().get(position).getSingletitle());
                }
                if (data.get(0).getPptv().getDetail().get(position).getSingleThumbnails() != null) {
                    ImageLoaderUtils.loadImage(data.get(0).getPptv().getDetail().get(position).getSingleThumbnails(),
                            thumbView, ImageOptionsUtils.getListOptions(15));
                }
                // The check is on the show-level newUpdate, but the text comes from this episode's
                // seq. Example: seq 12 displays as "12期".
                if (data.get(0).getPptv().getNewUpdate() != null) {
                    newUpdateView.setText(data.get(0).getPptv().getDetail().get(position).getSeq() + "期");
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same order as the TV tile: notify the listener, move the isClick flag
                        // from selectedPosition to this card, refresh varietyAdapter, then record
                        // the new index.
                        itemClickListener.onEpisodeSelected(view, position);
                        data.get(0).getPptv().getDetail().get(selectedPosition).setIsClick(0);
                        data.get(0).getPptv().getDetail().get(position).setIsClick(1);
                        varietyAdapter.notifyDataSetChanged();
                        selectedPosition = position;
                    }
                });
            }
        }

    }

    /**
     * Index of the highlighted episode, shared by both episode holder types. Its default of 0
     * matches the first episode flagged in EpisodeSelectHolder.bindData.
     */
    private int selectedPosition;
    private RecyclerView episodeRecyclerView;
    /**
     * Shared by every holder: the typeface styles all text, and screenWidth drives every computed
     * size. Both are set in initResources.
     */
    private Typeface typeface;
    private int screenWidth;
    private int screenHeight;

    /**
     * Module row: captions itself with the module title followed by "  >" and lays out its list as
     * a two-column vertical grid. It always passes 2 as the flag, whatever flag it is given.
     */
    private class ModuleListHolder extends BaseViewHolder<List<MovieListEntity.ModuleList>> {
        private TextView titleView;
        private RecyclerView recyclerView;
        PlayAdapter adapter;

        protected ModuleListHolder() {
            super(null);
        }

        @Override
        public void bindData(List<MovieListEntity.ModuleList> entity, int position, int flag) {
            super.bindData(entity, position, 2);
            titleView.setTypeface(adapter.typeface);
            if (entity.get(position).getTitle() != null) {
                titleView.setText(entity.get(position).getTitle() + "  >");
            }
            recyclerView.setLayoutManager(new GridLayoutManager(adapter.context, 2, GridLayoutManager.VERTICAL, false));

        }
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity entity) {
        notifyDataSetChanged();
    }

    /**
     * Reads the current size from TextSizeManager on every call instead of caching it, so each
     * bind picks up the latest setting.
     */
    private void applyTextSize(TextView view) {
        view.setTextSize(TextSizeManager.getTextSize(this.context));
    }
}
