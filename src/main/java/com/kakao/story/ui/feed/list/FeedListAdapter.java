/*
 * Binds the feed's activity list to a RecyclerView, builds one item layout per view type, restores
 * per-item scroll offsets and reports impressions to a tracker. The presenter supplies the
 * listeners that each new layout receives. setData installs a FeedListChange, and its items list
 * is what every bind, count and view-type lookup reads. View types travel as FeedItemLayoutType
 * ordinals: getContentItemViewType produces them and onCreateContentViewHolder parses them back.
 * Offsets of mixed layouts are saved in savedStates when a holder is recycled and restored by feed
 * id on the next bind, except while a freshly set list is still being bound.
 */
package com.kakao.story.ui.feed.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.ui.BaseLayout;
import bitmap.VideoHolder;
import bitmap.VideoPlayable;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedItemLayoutMapper;
import com.kakao.story.ui.layout.main.feed.FeedMixedActivityItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedUnknownActivityItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedItemLayoutMapper.FeedItemLayoutType;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker;
import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;

import de.greenrobot.event.EventBus;
import java.util.HashMap;
import java.util.List;

public final class FeedListAdapter extends PagingBaseAdapter <RecyclerView.ViewHolder> {
    /**
     * Source of the listeners set on each created layout, and of the refreshActivity call made on
     * every bind.
     */
    public final FeedListView.FeedListPresenter presenter;
    public FeedListPresenterImpl.FeedListChange currentChange;
    /**
     * True from setData until position 0 is bound again; while it is set, recycled holders belong
     * to the replaced list, so their offsets are not saved.
     */
    public boolean dataChanged;
    /**
     * Offsets of mixed layouts keyed by feed id; emptied on every setData so offsets never carry
     * over to a new list.
     */
    public final HashMap<Object, Object> savedStates = new HashMap<>();
    /**
     * Offset applied once to the item at position 0 on its next bind, then reset to -1, meaning
     * none pending; the field starts at 0 until the activity sets it.
     */
    public int pendingPosition;
    /**
     * Set by the activity after construction; when null, binds and recycles skip impression
     * tracking.
     */
    public AbstractImpressionTracker impressionTracker;
    public FeedListAdapter(Activity activity, FeedListView.FeedListPresenter presenter) {
        super(activity, false, true);
        this.presenter = presenter;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
    // Reverses getContentItemViewType, which returns the ordinal of the resolved layout type.
    FeedItemLayoutType feedItemLayoutType = FeedItemLayoutType.parse(viewType);
    BaseFeedItemLayout itemLayout;
    try {
        // Each layout class needs a public constructor that takes a Context; any reflective
        // failure falls through to the catch.
        Object instance = feedItemLayoutType.getClazz().getConstructor(Context.class).newInstance(this.context);
        itemLayout = (BaseFeedItemLayout)instance;
    } catch (Exception e) {
        e.printStackTrace();
        // Fallback so an unknown or unconstructible type still yields a holder.
        itemLayout = (BaseFeedItemLayout)(new FeedUnknownActivityItemLayout(this.context));
    }

    FeedViewHolder holder = new FeedViewHolder(((BaseLayout) itemLayout).getView());
    holder.itemLayout = itemLayout;
    holder.itemLayout.setActionListener(this.presenter.getViewableHelper());
        this.presenter.getHelper();
        holder.itemLayout.articleListener = this.presenter.getBindingHelper();
        holder.itemLayout.fragmentHost = FeedSourceType.DISCOVERY_FEED;
        // The layout stored as the tag is what onViewRecycled later unregisters from EventBus.
        holder.itemView.setTag(itemLayout);
            return holder;
    }

    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        if (holder instanceof FeedViewHolder) {
            BaseLayout itemLayout = ((FeedViewHolder)holder).itemLayout;
            if (itemLayout != null) {
                // Paired with removeObserver on detach, so a layout observes only while its view
                // is attached.
                itemLayout.addObserver();
            }
        }
    }

    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof FeedViewHolder) {
            BaseFeedItemLayout itemLayout = ((FeedViewHolder)holder).itemLayout;
            if (itemLayout != null) {
                itemLayout.releaseResources();
                itemLayout.removeObserver();
            }
        }
        if(impressionTracker != null) {
            // Drops the view so the tracker stops following it once it is off the window.
            impressionTracker.removeViewable(holder.itemView);
        }
    }

    public final void setData(ContentList data) {
            // Throws ClassCastException for any ContentList that is not a FeedListChange.
            this.currentChange = (FeedListPresenterImpl.FeedListChange)data;
        this.dataChanged = true;
            this.savedStates.clear();
    }

    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int count) {
            // Binding position 0 marks the new list as shown, so later recycles save offsets
            // again.
            if (position == 0 && this.dataChanged) {
                this.dataChanged = false;
            }
        FeedViewHolder feedViewHolder = (FeedViewHolder)holder;
    ActivityModel model = this.currentChange.items.get(position);
        if (feedViewHolder.itemLayout instanceof FeedMixedActivityItemLayout && model instanceof ActivityModel) {
            // Restore the saved offset of a mixed item, keyed by its feed id
            String feedId = model.getFeedId();
            // Kept on the layout so onViewRecycled can file its offset under the same feed id.
            feedViewHolder.itemLayout.tag = feedId;
            if (this.savedStates.containsKey(feedId)) {
                feedViewHolder.itemLayout.restoreOffset(this.savedStates.get(feedId));
            } else {
                // A feed id with no saved offset starts at 0, so a reused holder does not keep the
                // previous item's offset.
                feedViewHolder.itemLayout.restoreOffset(0);
            }
        }
        feedViewHolder.itemLayout.setModel(model);
            // Runs after setModel, so the pending offset overrides any saved one; for example,
            // pendingPosition 3 restores offset 3 on the first item and then clears to -1.
            if (position == 0 && this.pendingPosition != -1) {
                feedViewHolder.itemLayout.restoreOffset(this.pendingPosition);
                this.pendingPosition = -1;
            }
        model.getId();
        this.presenter.refreshActivity();

            View itemView = feedViewHolder.itemView;
            String iid = model.getIid();
            String name = model.getName();
            // Each bound item is registered under its view's hash code, with its iid, position and
            // name, for the discovery feed page.
            if (impressionTracker != null) {
                impressionTracker.putViewable(itemView.hashCode(), iid, position, ViewableData.Type.DISCOVERY_FEED, LogCodeResolver.PageCode.Companion.create(LogPageType.DiscoverFeed).toString(), null, name, null);

            }
    }

    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int count, List<Object> payloads) {
        // Every payload is cast to String. An empty list binds nothing here, while an unknown
        // string falls back to the base bind with the whole payload list.
        if (holder instanceof FeedViewHolder) {
            ActivityModel modelItem;
            for (Object payload : payloads) {
                // "emotion" and "feedback" refresh only the like and sympathy part, and only for
                // FeedActivityItemLayout; other layouts ignore them.
                if ("emotion".equals((String) payload)) {
                   if (((FeedViewHolder)holder).itemLayout instanceof FeedActivityItemLayout) {
                        modelItem = currentChange.items.get(position);
                        ((FeedActivityItemLayout)((FeedViewHolder) holder).itemLayout).bindLikeAndSympathy(modelItem);
                    }
                } else if ("feedback".equals((String) payload)) {
                    if (((FeedViewHolder)holder).itemLayout instanceof FeedActivityItemLayout) {
                        modelItem = currentChange.items.get(position);
                        ((FeedActivityItemLayout)((FeedViewHolder) holder).itemLayout).bindLikeAndSympathy(modelItem);
                    }
                } else if ("change".equals((String) payload)) {
                    // "change" rebinds the whole model from the current list at this position.
                    BaseFeedItemLayout itemLayout = ((FeedViewHolder)holder).itemLayout;
                    FeedListPresenterImpl.FeedListChange feedListChange = this.currentChange;
                    ActivityModel item = feedListChange.items.get(position);
                    itemLayout.setModel(item);
                } else {
                    super.onBindViewHolder(holder, position, payloads);
                }
            }
        }
    }

    @Override
    public final int getContentItemCount() {
        // Zero until the first setData, so no content rows exist before data arrives.
        return this.currentChange != null ? this.currentChange.items.size() : 0;
    }

    public final int getContentItemViewType(int position) {
            return FeedItemLayoutMapper.resolveItemLayout(this.currentChange.items.get(position)).ordinal();
    }
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof FeedViewHolder) {
            BaseFeedItemLayout itemLayout = ((FeedViewHolder)holder).itemLayout;
            if (itemLayout != null) {
                itemLayout.onViewRecycled();
                itemLayout.onVisibilityChanged(false);
            }
        }
        if(impressionTracker != null) {
            impressionTracker.removeViewable(holder.itemView);
        }

        // The tag is the layout set in onCreateContentViewHolder; checking isRegistered first
        // means only a layout that subscribed is unregistered.
        if (EventBus.getDefault().isRegistered(holder.itemView.getTag())) {
            EventBus.getDefault().unregister(holder.itemView.getTag());
        }


        if (holder instanceof FeedViewHolder) {
            // Skipped while a replaced list is pending, since the tag then names an item of the
            // old list.
            if(!dataChanged) {
                BaseFeedItemLayout itemLayout = ((FeedViewHolder) holder).itemLayout;
                if (itemLayout instanceof FeedMixedActivityItemLayout) {
                    // Saves the offset under the feed id set at bind time, to be restored when
                    // that item binds again.
                    savedStates.put(((FeedViewHolder) holder).itemLayout.tag, itemLayout.getOffset());
                }
            }
        }
    }
    /**
     * Exposes its layout as the video player, so BaseFeedItemLayout has to be a VideoPlayable.
     */
    public static final class FeedViewHolder extends RecyclerView.ViewHolder implements VideoHolder {
        @Override
        public VideoPlayable getPlayer() {
            return itemLayout;
        }
        /**
         * Set right after construction in onCreateContentViewHolder.
         */
        public BaseFeedItemLayout itemLayout;

        public FeedViewHolder(View view) {
            super(view);
        }
    }
}
