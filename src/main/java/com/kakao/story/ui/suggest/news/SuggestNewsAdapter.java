/*
 * Feeds suggested news items into a RecyclerView as three row kinds: hashtag rows, a banner row
 * and ordinary news cards, picked per item by content type, with the layout resource id doubling
 * as the view type. setData stores the list and records where the first banner sits. The tag and
 * news holders use that index in the shared bindItem to align cells into columns. Every holder
 * reports taps through the one shared listener by looking the item up again at its current adapter
 * position.
 */
package com.kakao.story.ui.suggest.news;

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
import com.kakao.story.data.session.SessionManager;
import com.kakao.story.data.model.BaseSuggestedObjectModel;
import com.kakao.story.data.response.SuggestNews;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.common.recyclerview.RecyclerItemData;
import com.kakao.story.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.phrase.Phrase;

public final class SuggestNewsAdapter extends BaseRecyclerAdapter {
    /**
     * Stays null until setData runs; meanwhile the adapter reports zero items and getItem returns
     * null.
     */
    private SuggestNewsData data = null;
    public SuggestNewsClickListener clickListener = null;
    /**
     * Cells per row for the alignment in bindItem. With 2, the remainder is only ever 0 or 1, so
     * the centered branch is not reached.
     */
    int columnCount = 2;
    /**
     * Index of the first banner item, or the list size when there is none.
     */
    int bannerIndex = 0;
    /**
     * -1 keeps each card's width from its layout. Any other value is forced onto tag and news
     * holders only when they are constructed, so changing it later affects only newly created
     * holders.
     */
    int fixedWidth = -1;

    public SuggestNewsAdapter(Context context, SuggestNewsClickListener clickListener) {
        super(context, false, true, true);
        this.clickListener = clickListener;
    }

    @Override
    public final void setData(RecyclerItemData data) {
        // Anything other than SuggestNewsData throws here. Null data or a null list leaves
        // bannerIndex at its previous value.
        this.data = (SuggestNewsData)data;
        if (this.data != null && this.data.newsList != null) {
            // stays at the list size when there is no banner
            this.bannerIndex = this.data.newsList.size();
            // Example: the types [news, news, banner, tag] stop the scan at i = 2, so bannerIndex
            // becomes 2.
            for (int i = 0; i < this.data.newsList.size(); ++i) {
                if (SuggestNewsConstants.CONTENT_TYPE_BANNER.equals(this.data.newsList.get(i).getContentType())) {
                    this.bannerIndex = i;
                    break;
                }
            }
        }
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateContentViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = (LayoutInflater)((this).context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // viewType is the layout id returned by getContentItemViewType, so it can be inflated as
        // is.
        final View inflate = inflater.inflate(viewType, null);
        if (viewType == R.layout.suggest_news_item) {
            return new SuggestNewsViewHolder(inflate);
        }
        if (viewType == R.layout.suggest_news_item_banner) {
            return new SuggestNewsBannerViewHolder(inflate);
        }
        // Any other type, including the hashtag layout, gets a tag holder.
        return new SuggestNewsTagViewHolder(inflate);
    }

    /**
     * Looks the item up by position and hands that same position to the holder's column alignment;
     * contentPosition is not used.
     */
    @Override
    protected final void onBindContentViewHolder(final RecyclerView.ViewHolder vHolder, final int position, final int contentPosition) {
        ((SuggestNewsBaseViewHolder)vHolder).bindItem(this.getItem(position), position);
    }

    public final SuggestNews getItem(final int position) {
        // Returns null when no data is set or the position is at or past the end of the list.
        if (this.data != null && this.data.newsList != null && this.data.newsList.size() > position) {
            return this.data.newsList.get(position);
        }
        return null;
    }

    @Override
    public final int getContentItemCount() {
        if (this.data != null && this.data.newsList != null) {
            return this.data.newsList.size();
        }
        return 0;
    }

    @Override
    public final int getContentItemViewType(final int position) {
        // Hashtag is tested before banner. Any other content type, unknown ones included, becomes
        // a news card, and -1 is returned only when getItem finds nothing.
        final SuggestNews item = this.getItem(position);
        if (item != null) {
            if (BaseSuggestedObjectModel.ContentType.hashtag.name().equals(item.getContentType())) {
                return R.layout.suggest_news_item_tag;
            }
            if (SuggestNewsConstants.CONTENT_TYPE_BANNER.equals(item.getContentType())) {
                return R.layout.suggest_news_item_banner;
            }
            return R.layout.suggest_news_item;
        }
        return -1;
    }

    /**
     * Receives whatever getItem returns for the tapped row's current position.
     */
    public interface SuggestNewsClickListener {
        void onSuggestNewsClick(final SuggestNews news);
    }

    class SuggestNewsBannerViewHolder extends SuggestNewsBaseViewHolder {
        @BindView(R.id.tv_suggest_news_item_banner_move)
        TextView moveBtn;
        @BindView(R.id.tv_suggest_news_item_banner_title)
        TextView title;

        private String displayName = null;

        public SuggestNewsBannerViewHolder(final View view) {
            super(view);
            // Read once per holder from the session profile, so a recycled holder keeps the name
            // it saw at creation.
            this.displayName = SessionManager.getInstance().getProfile().getDisplayName();
            this.moveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    // getAdapterPosition is -1 while the holder is detached or its position is
                    // pending, and such taps are dropped.
                    if (SuggestNewsBannerViewHolder.this.getAdapterPosition() != -1) {
                        if (SuggestNewsAdapter.this.clickListener != null) {
                            SuggestNewsAdapter.this.clickListener.onSuggestNewsClick(SuggestNewsAdapter.this.getItem(SuggestNewsBannerViewHolder.this.getAdapterPosition()));
                        }
                    }
                }
            });
        }

        @Override
        public final void bindItem(final SuggestNews suggestNews, final int position) {
            // Ignores the item and does not call the base alignment, so the banner row's gravity
            // comes only from its layout.
            this.title.setText(Phrase.from(SuggestNewsAdapter.this.context, R.string.ko_suggest_news_banner_title).put("name", this.displayName).format());
        }
    }

    class SuggestNewsTagViewHolder extends SuggestNewsBaseViewHolder {
        @BindView(R.id.iv_profile_thumbnail)
        ImageView thumbImg;
        @BindView(R.id.tv_suggest_title)
        TextView titleText;
        @BindView(R.id.tv_suggest_desc)
        TextView descText;
        @BindView(R.id.rl_suggest_new_item_tag_layout)
        ViewGroup layout;

        public SuggestNewsTagViewHolder(final View view) {
            super(view);
            // The whole row is the tap target, with the same -1 position guard as the banner.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (SuggestNewsTagViewHolder.this.getAdapterPosition() != -1) {
                        if (SuggestNewsAdapter.this.clickListener != null) {
                            SuggestNewsAdapter.this.clickListener.onSuggestNewsClick(SuggestNewsAdapter.this.getItem(SuggestNewsTagViewHolder.this.getAdapterPosition()));
                        }
                    }
                }
            });
            // The width goes on the inner layout, not the row, so the gravity set in bindItem can
            // still push the card left or right.
            if (SuggestNewsAdapter.this.fixedWidth != -1) {
                final ViewGroup.LayoutParams layoutParams = this.layout.getLayoutParams();
                layoutParams.width = SuggestNewsAdapter.this.fixedWidth;
                this.layout.setLayoutParams(layoutParams);
            }
        }

        @Override
        public final void bindItem(final SuggestNews suggestNews, final int position) {
            // Aligns the row in its column before filling the texts.
            super.bindItem(suggestNews, position);
            this.titleText.setText("#" + suggestNews.getHashtag());
            // The activity count fills the count placeholder of the format string.
            this.descText.setText(Phrase.from(SuggestNewsAdapter.this.context, R.string.format_number_of_story).put("count", suggestNews.getActivityCount()).format());
            // Screen readers announce the count followed by the button label.
            this.descText.setContentDescription(this.descText.getText() + " " + this.descText.getResources().getString(R.string.ko_talkback_description_button));
            // Unlike news cards, tag thumbnails are requested again on every bind.
            ImageLoader.getInstance().displayImage(suggestNews.getBgImageUrl(), this.thumbImg, ImageOptions.TAG_THUMBNAIL);
        }
    }

    class SuggestNewsViewHolder extends SuggestNewsBaseViewHolder {
        @BindView(R.id.iv_profile_thumbnail)
        ImageView thumbImg;
        @BindView(R.id.tv_suggest_title)
        TextView titleText;
        @BindView(R.id.tv_suggest_like_count)
        TextView likeCount;
        @BindView(R.id.iv_suggest_view_btn)
        ImageView viewCountImg;
        @BindView(R.id.tv_suggest_view_count)
        TextView viewCount;
        @BindView(R.id.rl_suggest_new_item_layout)
        ViewGroup layout;

        /**
         * URL this holder last handed to the image loader; null until the first bind.
         */
        private String lastImageUrl = null;

        public SuggestNewsViewHolder(final View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (SuggestNewsViewHolder.this.getAdapterPosition() != -1) {
                        if (SuggestNewsAdapter.this.clickListener != null) {
                            SuggestNewsAdapter.this.clickListener.onSuggestNewsClick(SuggestNewsAdapter.this.getItem(SuggestNewsViewHolder.this.getAdapterPosition()));
                        }
                    }
                }
            });
            if (SuggestNewsAdapter.this.fixedWidth != -1) {
                final ViewGroup.LayoutParams layoutParams = this.layout.getLayoutParams();
                layoutParams.width = SuggestNewsAdapter.this.fixedWidth;
                this.layout.setLayoutParams(layoutParams);
            }
        }

        @Override
        public final void bindItem(final SuggestNews suggestNews, final int position) {
            super.bindItem(suggestNews, position);
            this.titleText.setText(suggestNews.getTitle());
            this.likeCount.setText(String.valueOf(suggestNews.getLikeCount()));
            // Story-teller items with at least one comment show the comment string and reply icon;
            // every other item shows the view-count string. In both cases the icon is hidden when
            // that string is empty, but the text is still set.
            if (suggestNews.actorType == SuggestNews.ActorType.story_teller && suggestNews.getCommentCount() > 0) {
                this.viewCountImg.setVisibility(StringUtils.isEmpty((CharSequence)suggestNews.commentCountStr) ? View.GONE : View.VISIBLE);
                this.viewCount.setText(suggestNews.commentCountStr);
                this.viewCountImg.setImageResource(R.drawable.ico_reply_s);
                this.viewCountImg.setContentDescription(SuggestNewsAdapter.this.context.getResources().getString(R.string.ko_talkback_description_comment_count));
            }
            else {
                this.viewCountImg.setVisibility(StringUtils.isEmpty((CharSequence)suggestNews.getViewCountStr()) ? View.GONE : View.VISIBLE);
                this.viewCount.setText(suggestNews.getViewCountStr());
                this.viewCountImg.setImageResource(R.drawable.ico_good_s_copy);
                this.viewCountImg.setContentDescription(SuggestNewsAdapter.this.context.getResources().getString(R.string.ko_talkback_description_view_count));
            }
            // Built from whichever count text was just set.
            this.viewCount.setContentDescription(this.viewCount.getText() + " " + SuggestNewsAdapter.this.context.getResources().getString(R.string.ko_talkback_description_button));
            // A recycled holder that rebinds the same image URL skips the reload, so the thumbnail
            // is not fetched and redrawn again.
            if (this.lastImageUrl == null || !suggestNews.getBgImageUrl().equals(this.lastImageUrl)) {
                ImageLoader.getInstance().displayImage(suggestNews.getBgImageUrl(), this.thumbImg, ImageOptions.NEWS_THUMBNAIL);
                this.lastImageUrl = suggestNews.getBgImageUrl();
            }
        }
    }

    /**
     * Binds the annotated fields during construction, so subclass constructors can use them right
     * after calling super.
     */
    class SuggestNewsBaseViewHolder extends RecyclerView.ViewHolder {
        public SuggestNewsBaseViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Right-aligns the first column and left-aligns the last, so each pair of cards meets in
         * the middle. itemView must be a LinearLayout. Example with bannerIndex 2: position 3
         * becomes 0 and goes right, and position 4 becomes 1 and goes left. Positions up to and
         * including the banner's index are used unchanged.
         */
        public void bindItem(final SuggestNews news, int position) {
            // items after the banner restart the column count
            if (SuggestNewsAdapter.this.bannerIndex < position) {
                position -= SuggestNewsAdapter.this.bannerIndex + 1;
            }
            if (position % SuggestNewsAdapter.this.columnCount == 0) {
                ((LinearLayout)this.itemView).setGravity(Gravity.RIGHT);
            }
            else if (position % SuggestNewsAdapter.this.columnCount == SuggestNewsAdapter.this.columnCount - 1) {
                ((LinearLayout)this.itemView).setGravity(Gravity.LEFT);
            }
            else {
                ((LinearLayout)this.itemView).setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
    }
}
