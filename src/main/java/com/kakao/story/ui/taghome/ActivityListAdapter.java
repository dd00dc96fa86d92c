/*
 * Feeds a list of activity items into a sectioned RecyclerView, one feed item layout per row. A
 * view type minus 100 is an index into FeedItemLayoutType: createViewHolder builds that type's
 * layout class by reflection and wraps its view, and bindViewHolder hands the row's ActivityModel
 * to the layout. Partial updates arrive as string payloads and may refresh only the like and
 * sympathy area. The row count comes from the itemCount field, not from activities, so the owner
 * must keep itemCount no larger than the list's size before a bind reads activities.get(i).
 */
package com.kakao.story.ui.taghome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.layout.article.ShareMenuPresenter;
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedItemLayoutMapper;
import com.kakao.story.ui.layout.main.feed.FeedUnknownActivityItemLayout;
import com.kakao.story.ui.widget.AbstractVideoWidget;

import adapter.Section;

import java.util.List;

public final class ActivityListAdapter extends Section {
    public List<ActivityModel> activities;

    public ActivityListAdapter() {
    }

    // Feed item view types are offset by 100 from the layout type's ordinal.
    @Override
    public final boolean matchesViewType(int i) {
        // Example: view type 103 gives index 3, which matches only if at least four layout types
        // exist; 99 gives index -1 and no type, so the check fails.
        int length = FeedItemLayoutMapper.FeedItemLayoutType.values().length;
        int index = i - 100;
        return (index >= 0 && index < length ? FeedItemLayoutMapper.FeedItemLayoutType.values()[index] : null) != null;
    }

    @Override
    public final TagHomeAdapter.ViewType getViewType() {
        return TagHomeAdapter.ViewType.LIST;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        int length = FeedItemLayoutMapper.FeedItemLayoutType.values().length;
        int index = i - 100;
        FeedItemLayoutMapper.FeedItemLayoutType ofType;
        // Same range check as matchesViewType, so an unmatched view type yields null here instead
        // of an index error.
        if (index >= 0 && index < length) {
            ofType = FeedItemLayoutMapper.FeedItemLayoutType.values()[index];
        } else {
            ofType = null;
        }
        BaseFeedItemLayout mapToFeedActivityItemLayout;
        // The layout class needs a public constructor taking a Context and must be a
        // BaseFeedItemLayout. An out-of-range type leaves ofType null, and the resulting
        // exception also lands in the fallback below.
        try {
            Object instance = ofType.getClazz().getConstructor(Context.class).newInstance(context);
            mapToFeedActivityItemLayout = (BaseFeedItemLayout) instance;
        } catch (Exception e) {
            // Falls back to the unknown layout when the item layout cannot be created.
            e.printStackTrace();
            mapToFeedActivityItemLayout = new FeedUnknownActivityItemLayout(context);
        }
        // Listeners are attached at creation and again on each bind, so a listener assigned to
        // this adapter later still reaches recycled rows.
        mapToFeedActivityItemLayout.setActionListener(itemEventListener);
        mapToFeedActivityItemLayout.articleListener = articleEventListener;
        View view = mapToFeedActivityItemLayout.getView();
        ActivityViewHolder activityViewHolder = new ActivityViewHolder(view);
        activityViewHolder.rootView = view;
        activityViewHolder.itemLayout = mapToFeedActivityItemLayout;
        // Every row built here is marked as hosted in the hash tag collection, whatever its layout
        // type.
        mapToFeedActivityItemLayout.fragmentHost = FeedSourceType.HASH_TAG_COLLECTION;
        return activityViewHolder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ActivityViewHolder activityViewHolder = (ActivityViewHolder) viewHolder;
        activityViewHolder.itemLayout.setActionListener(itemEventListener);
        activityViewHolder.itemLayout.articleListener = articleEventListener;
        // Listeners are replaced first, then setModel fills the layout with the item at this
        // position.
        activityViewHolder.itemLayout.setModel(activities.get(i));
    }


    /**
     * Keeps the layout object with its view so binding can reach the layout again after the holder
     * is recycled.
     */
    public static final class ActivityViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public BaseFeedItemLayout itemLayout;

        public ActivityViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    /**
     * Set by the owner of this section; getItemCount reports it unchanged.
     */
    public int itemCount;
    public BaseFeedItemLayout.ActivityActionListener itemEventListener;
    public ShareMenuPresenter.ShareMenuActions articleEventListener;
    public AbstractVideoWidget.PlaybackListener lineListener;

    @Override
    public final void bindViewHolderWithPayloads(RecyclerView.ViewHolder viewHolder, int i, List list) {
        processPayloads((ActivityViewHolder) viewHolder, i, list);
    }

    /**
     * Handles payloads in list order. Both emotion_change and feedback_change redraw only the like
     * and sympathy area, and only for a FeedActivityItemLayout with a non-null model; change swaps
     * the model without touching the listeners; any other string does a full bind. An empty
     * payload list leaves the row untouched, because the loop body never runs.
     */
    public final void processPayloads(ActivityViewHolder activityViewHolder, int i, List<Object> payloads) {
        // Each element is read as a String, so every payload must be a string.
        for (String next : (List<String>) (List) payloads) {
            if ("emotion_change".equals(next)) {
                ActivityModel activityModel = activities.get(i);
                BaseFeedItemLayout feedActivityItemLayout = activityViewHolder.itemLayout;
                if ((feedActivityItemLayout instanceof FeedActivityItemLayout) && activityModel != null) {
                    ((FeedActivityItemLayout) feedActivityItemLayout).bindLikeAndSympathy(activityModel);
                }
            } else if ("feedback_change".equals(next)) {
                ActivityModel activityModel2 = activities.get(i);
                BaseFeedItemLayout feedItemLayout = activityViewHolder.itemLayout;
                if ((feedItemLayout instanceof FeedActivityItemLayout) && activityModel2 != null) {
                    ((FeedActivityItemLayout) feedItemLayout).bindLikeAndSympathy(activityModel2);
                }
            } else if ("change".equals(next)) {
                ActivityModel activityModel3 = activities.get(i);
                activityViewHolder.itemLayout.setModel(activityModel3);
            } else {
                bindViewHolder(activityViewHolder, i);
            }
        }
    }

    @Override
    public final List<ActivityModel> getItems() {
        return activities;
    }

    @Override
    public final Object getItem(int i) {
        return (ActivityModel) activities.get(i);
    }
}
