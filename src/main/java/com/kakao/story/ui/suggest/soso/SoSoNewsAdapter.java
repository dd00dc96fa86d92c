/*
 * Feeds a RecyclerView with rows from a SoSoData's newsList, picking a row layout for each item
 * and binding it through a holder class per layout. Until setData supplies data with a non-null
 * list, the content count is zero. getContentItemViewType returns a layout resource id, which
 * onCreateContentViewHolder inflates and matches to a holder; unmatched types get a footer holder.
 * Clicks on news and banner rows go to the OnNewsClickListener given at construction, and
 * columnCount and itemWidth, shared with the holders, control horizontal alignment and item width.
 */
package com.kakao.story.ui.suggest.soso;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.data.response.SoSoNewsResponse;
import com.kakao.story.data.response.SoSoNewsResponse.SoSoNews;
import com.kakao.story.data.response.SoSoNewsResponse.SoSoViewType;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.common.recyclerview.RecyclerItemData;
import com.kakao.story.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class SoSoNewsAdapter extends BaseRecyclerAdapter {

    public enum HeaderType { NONE, ADD_HEADER, BANNER, HEADER }

    /**
     * Set by setData; while null, no content rows are counted.
     */
    SoSoData data = null;
    OnNewsClickListener listener = null;
    /**
     * Number of columns used by BaseNewsViewHolder.bind to choose each item's gravity; with 2,
     * viewIndex 3 gives 3 % 2 == 1, the last column, so that item aligns left.
     */
    int columnCount = 2;
    /**
     * With -1 the suggest item's layout width is left untouched; any other value is applied as its
     * width when a SuggestNewsViewHolder is created, so changing it later affects only holders
     * made afterward.
     */
    int itemWidth = -1;

    public interface OnNewsClickListener {
        void onNewsClick(SoSoNews news);

        void onBannerClick();
    }

    public SoSoNewsAdapter(Context context, OnNewsClickListener listener) {
        super(context, false, true);
        this.listener = listener;
    }

    @Override
    public void setData(RecyclerItemData data) {
        // Throws ClassCastException if data is not a SoSoData.
        this.data = (SoSoData) data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (viewType == R.layout.soso_news_item) {
            // A null parent means the root's XML layout params are not applied to the inflated
            // view.
            View v = inflater.inflate(viewType, null);
            viewHolder = new SuggestNewsViewHolder(v);
        } else if (viewType == R.layout.soso_news_item_banner) {
            View v = inflater.inflate(viewType, null);
            viewHolder = new BannerViewHolder(v);
        } else if (viewType == R.layout.soso_news_item_group) {
            View v = inflater.inflate(viewType, null);
            viewHolder = new SoSoNewsViewHolder(v);
        } else {
            // Any other view type, including -1 and enum ordinals, gets a footer holder.
            viewHolder = new FooterViewHolder(context, parent);
        }
        return viewHolder;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position, int itemViewType) {
        // Header rows, and rows that do not hold a BaseNewsViewHolder, have nothing to bind.
        if (itemViewType == SoSoNewsResponse.SoSoViewType.HEADER.ordinal()
                || !(viewHolder instanceof BaseNewsViewHolder)) {
            return;
        }

        final BaseNewsViewHolder holder = (BaseNewsViewHolder) viewHolder;
        SoSoNewsResponse.SoSoNews news = getNews(position);
        holder.bind(news, position);
    }

    public final SoSoNewsResponse.SoSoNews getNews(int position) {
        // Returns null for a missing list or a position past its end; a negative position is not
        // checked and would make get() throw.
        return (data != null && data.newsList != null && data.newsList.size() > position) ? data.newsList.get(position) : null;
    }

    @Override
    public int getContentItemCount() {
        if (data != null && data.newsList != null) {
            return data.newsList.size();
        } else {
            return 0;
        }
    }

    // Layout ids serve as view types; any other row falls back to its view type's ordinal.
    @Override
    public int getContentItemViewType(int position) {
        // Checks run in order: a non-empty activityId wins over containerId, which wins over the
        // BANNER type; for example an item with activityId set and containerId 5 still uses
        // soso_news_item.
        final SoSoNewsResponse.SoSoNews news = getNews(position);
        if (news != null) {
            if (!StringUtils.isEmpty((CharSequence) news.activityId)) {
                return R.layout.soso_news_item;
            } else if (news.containerId > 0) {
                return R.layout.soso_news_item_group;
            } else if (news.soSoViewType == SoSoNewsResponse.SoSoViewType.BANNER) {
                return R.layout.soso_news_item_banner;
            } else {
                // Here soSoViewType must not be null, otherwise ordinal() throws.
                return news.soSoViewType.ordinal();
            }
        }
        // No item exists at this position.
        return -1;
    }

    public final HeaderType getHeaderType() {
        if (data != null && data.newsList != null && data.newsList.size() > 0) {
            // Only the first item decides: BANNER or HEADER map to the same-named header type, and
            // any other first type maps to ADD_HEADER.
            return data.newsList.get(0).soSoViewType == SoSoViewType.BANNER ? HeaderType.BANNER
                    : (data.newsList.get(0).soSoViewType == SoSoViewType.HEADER ? HeaderType.HEADER : HeaderType.ADD_HEADER);
        } else {
            return HeaderType.NONE;
        }
    }

    class BaseNewsViewHolder extends RecyclerView.ViewHolder {
        public BaseNewsViewHolder(View itemView) {
            super(itemView);
            // Binds the @BindView fields of whichever subclass is constructed, through its
            // matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        // Aligns the item according to its column position.
        public void bind(SoSoNews news, int position) {
            // viewIndex 0 aligns right, the last column aligns left and anything else is centred;
            // with columnCount 2, viewIndex 1 and 3 align left. itemView must be a LinearLayout or
            // the cast throws.
            if (news.viewIndex == 0) {
                ((LinearLayout) itemView).setGravity(Gravity.RIGHT);
            } else if (news.viewIndex % columnCount == columnCount - 1) {
                ((LinearLayout) itemView).setGravity(Gravity.LEFT);
            } else {
                ((LinearLayout) itemView).setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
    }

    class SuggestNewsViewHolder extends BaseNewsViewHolder {
        @BindView(R.id.rl_suggest_new_item_layout)
        ViewGroup layout;
        @BindView(R.id.iv_profile_thumbnail)
        ImageView thumbImg;
        @BindView(R.id.tv_suggest_title)
        TextView titleText;
        @BindView(R.id.tv_soso_news_sub_title)
        TextView subTitle;

        /**
         * Remembers the last image URL loaded into thumbImg so rebinding with the same URL skips
         * reloading.
         */
        private String lastImageUrl = null;

        public SuggestNewsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 means the holder is no longer at an adapter position, for example after
                    // removal, so no click is reported.
                    if (getAdapterPosition() != -1 && listener != null) {
                        listener.onNewsClick(getNews(getAdapterPosition()));
                    }
                }
            });

            if (itemWidth != -1) {
                // Runs after super() has bound layout, so layout is non-null here.
                final ViewGroup.LayoutParams lp = layout.getLayoutParams();
                lp.width = itemWidth;
                layout.setLayoutParams(lp);
            }
        }

        @Override
        public void bind(SoSoNews news, int position) {
            super.bind(news, position);

            titleText.setText(news.title);
            subTitle.setText(news.actorDisplayName);
            if (lastImageUrl == null || !lastImageUrl.equals(news.bgImageUrl)) {
                ImageLoader.getInstance().displayImage(news.bgImageUrl, thumbImg, ImageOptions.NEWS_THUMBNAIL);
                lastImageUrl = news.bgImageUrl;
            }
        }
    }

    final class BannerViewHolder extends BaseNewsViewHolder {
        public BannerViewHolder(View itemView) {
            super(itemView);

            // The view was inflated without a parent, so its params can be null; a full-width,
            // wrap-height default is set in that case.
            final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            itemView.setLayoutParams(layoutParams == null ? new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick();
                    }
                }
            });
        }

        @Override
        public void bind(SoSoNewsResponse.SoSoNews news, int position) {
        }
    }

    class SoSoNewsViewHolder extends BaseNewsViewHolder {

        @BindView(R.id.soso_news_item_group_title)
        TextView title;

        public SoSoNewsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(SoSoNews news, int position) {
            // Also skips the column gravity of the base class; only the title changes.
            title.setText(news.title);
        }
    }
}
