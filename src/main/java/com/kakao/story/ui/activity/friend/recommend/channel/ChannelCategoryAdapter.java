/*
 * Feeds one category's channel list to a paged RecyclerView and picks the row layout from the
 * current category id. setData copies the selected id and the channel items out of a
 * ChannelCategoriesViewModel. getContentItemViewType then returns 1 for every row when the id is
 * 999 and 0 otherwise, and the create and bind methods build and fill the matching holder. Each
 * bind also reports a viewable impression to the tracker given by setViewableLogManager. Normal
 * rows wrap ChannelRecommendViewHolder at a fixed 88dp height, and recommended rows wrap
 * RecommendedChannelViewHolder.
 */
package com.kakao.story.ui.activity.friend.recommend.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.model.ChannelItem;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import util.DensityUtil;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;

import kakao.channel.category.RecommendedChannelViewHolder;

import ui.recommendation.ChannelRecommendViewHolder;

public final class ChannelCategoryAdapter extends PagingBaseAdapter<RecyclerView.ViewHolder> {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Given to every normal row holder that onCreateContentViewHolder builds.
     */
    private ChannelRecommendViewHolder.ChannelActionListener listener;

    /**
     * Given to every recommended row holder that onCreateContentViewHolder builds.
     */
    private RecommendedChannelViewHolder.OnChannelClickListener recommendedItemListener;

    /**
     * Owned by the adapter: setData clears and refills this list rather than keeping the model's
     * list.
     */
    private List<ChannelItem> channels;

    /**
     * Set in setData and read by getContentItemViewType, so it sets the layout of all rows at once
     * rather than per item.
     */
    private int categoryId;

    /**
     * Optional; while it is null, binding records no impressions.
     */
    private AbstractImpressionTracker viewableLogManager;

    public ChannelCategoryAdapter(Context context, ChannelRecommendViewHolder.ChannelActionListener channelActionListener, RecommendedChannelViewHolder.OnChannelClickListener recommendedItemListener) {
        super(context, false, true, false, 8, null);
        this.listener = channelActionListener;
        this.recommendedItemListener = recommendedItemListener;
        this.channels = new ArrayList();
    }

    /**
     * Keys the impression by the row view's hash code and tags it with the ChannelCategory page
     * code.
     */
    private final void sendViewableLog(View view, ViewableData.Type type, int position, String iid, String actorName) {
        AbstractImpressionTracker abstractImpressionTracker = this.viewableLogManager;
        if (abstractImpressionTracker != null) {
            abstractImpressionTracker.putViewable(view.hashCode(), iid, position, type, LogCodeResolver.PageCode.Companion.create(LogPageType.ChannelCategory).toString(), null, actorName, null);
        }
    }

    public final List<ChannelItem> getChannels() {
        return this.channels;
    }

    @Override
    public int getContentItemCount() {
        return this.channels.size();
    }

    // Category 999 uses the recommended-channel layout for every item
    @Override
    public int getContentItemViewType(int position) {
        return this.categoryId == 999 ? 1 : 0;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        ChannelItem channelItem = this.channels.get(position);
        // The instanceof checks make a holder of the other type skip binding instead of throwing a
        // cast error.
        if (viewType == 0) {
            NormalItemViewHolder normalItemViewHolder = null;
            if (holder instanceof NormalItemViewHolder) {
                normalItemViewHolder = (NormalItemViewHolder) holder;
            }
            if (normalItemViewHolder != null) {
                normalItemViewHolder.bind(channelItem);
            }
        } else {
            RecommendedItemViewHolder recommendedItemViewHolder = null;
            if (holder instanceof RecommendedItemViewHolder) {
                recommendedItemViewHolder = (RecommendedItemViewHolder) holder;
            }
            if (recommendedItemViewHolder != null) {
                recommendedItemViewHolder.bind(channelItem);
            }
        }
        // Impressions are sent for both row types after binding; a channel without an actor sends
        // a null name.
        View view = holder.itemView;
        String iid = channelItem.getIid();
        ProfileModel actor = channelItem.getActor();
        sendViewableLog(view, ViewableData.Type.CHANNEL_CATEGORY, position, iid, actor != null ? actor.getDisplayName() : null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than 0 gets a recommended row holder.
        if (viewType == 0) {
            NormalItemViewHolder.Companion companion = NormalItemViewHolder.Companion;
            Context context = this.context;
            return companion.create(context, this.listener);
        }
        RecommendedItemViewHolder.Companion companion2 = RecommendedItemViewHolder.Companion;
        Context context2 = this.context;
        return companion2.create(context2, this.recommendedItemListener);
    }

    @Override
    public void setData(ContentList contentList) {
        // The cast throws ClassCastException for any other ContentList type.
        ChannelCategoriesViewModel channelCategoriesViewModel = (ChannelCategoriesViewModel) contentList;
        int selectedCategoryId = channelCategoriesViewModel.component1();
        List<ChannelItem> data = channelCategoriesViewModel.component2();
        this.categoryId = selectedCategoryId;
        // Clearing first means a null data list leaves the adapter empty instead of keeping the
        // previous category's channels.
        this.channels.clear();
        if (data != null) {
            this.channels.addAll(data);
        }
    }

    public final void setViewableLogManager(AbstractImpressionTracker abstractImpressionTracker) {
        this.viewableLogManager = abstractImpressionTracker;
    }

    public static final class NormalItemViewHolder extends RecyclerView.ViewHolder {

        public static final class Companion {
            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public final NormalItemViewHolder create(Context context, ChannelRecommendViewHolder.ChannelActionListener channelActionListener) {
                ChannelRecommendViewHolder channelRecommendViewHolder = new ChannelRecommendViewHolder(context);
                // The action listener is attached before wrapping, so the row has it from
                // creation.
                channelRecommendViewHolder.listener = channelActionListener;
                return new NormalItemViewHolder(channelRecommendViewHolder);
            }

            private Companion() {
            }
        }

        public static final Companion Companion = new Companion(null);

        private ChannelRecommendViewHolder layout;

        public NormalItemViewHolder(ChannelRecommendViewHolder view) {
            super(view.itemView);
            this.layout = view;
        }

        public final void bind(ChannelItem channelItem) {
            // The height is reapplied on every bind so a recycled row keeps the fixed 88dp. If the
            // root has no layout params yet, only itemHeight is set.
            this.layout.itemHeight = HEIGHT;
            ViewGroup.LayoutParams layoutParams = this.layout.binding.rootView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = this.layout.itemHeight;
            }
            this.layout.bind(channelItem.getActor(), channelItem.getIid(), channelItem.getSection());
        }
        /**
         * Converted from 88dp once, when the class is loaded.
         */
        private static final int HEIGHT = DensityUtil.dpToPx(88.0f);
    }

    public static final class RecommendedItemViewHolder extends RecyclerView.ViewHolder {

        public static final class Companion {

           private Companion() {
            }

           public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public final RecommendedItemViewHolder create(Context context, RecommendedChannelViewHolder.OnChannelClickListener onChannelClickListener) {
                return new RecommendedItemViewHolder(new RecommendedChannelViewHolder(context, onChannelClickListener));
            }
        }

        public static final Companion Companion = new Companion(null);

        private RecommendedChannelViewHolder layout;

        public RecommendedItemViewHolder(RecommendedChannelViewHolder view) {
            super(view.getView());
            this.layout = view;
        }

        public final void bind(ChannelItem channelItem) {
            this.layout.bindItem(channelItem);
        }
    }
}
