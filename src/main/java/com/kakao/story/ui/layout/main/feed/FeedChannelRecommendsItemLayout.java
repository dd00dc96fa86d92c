/*
 * Channel-recommendation variant of the recommended-follow card. It reads the favorite-category
 * recommendation's channel list from the ActivityModel and maps each ChannelItem to a row holding
 * its images, actor, iid and section. Rows are bound by ChannelAdapter, which creates a
 * FavoriteChannelViewHolder for each one.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;

import app.feed.activity.FavoriteChannelViewHolder;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ChannelItem;
import com.kakao.story.data.model.FavoriteCategoryRecommendModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FeedChannelRecommendsItemLayout extends FeedBaseRecommededFollowItemLayout {

    public static final class ChannelAdapter extends FeedBaseRecommededFollowItemLayout.RecommendAdapter {
        public ChannelAdapter(Context context) {
            super(context);
        }

        @Override
        public final BaseFeedViewHolder createHolder() {
            // Each row holder is built with the adapter's context.
            return new FavoriteChannelViewHolder(this.context);
        }
    }

    public FeedChannelRecommendsItemLayout(Context context) {
        super(context);
    }

    @Override
    public final List<FeedBaseRecommededFollowItemLayout.RecommendViewModel> createItems(ActivityModel activityModel) {
        Intrinsics.checkNotNullParameter(activityModel, "model");
        // There is no null check here because setModel calls createItems only when getItemList is
        // non-null, and that requires both the recommendation and its channel list.
        List<ChannelItem> channels = activityModel.getFavoriteCategoryRecommend().getChannels();
        ArrayList<FeedBaseRecommededFollowItemLayout.RecommendViewModel> arrayList;
        if (channels != null) {
            // channels is a collection, so collectionSizeOrDefault returns its size and the list
            // is sized exactly.
            arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
            for (ChannelItem channelItem : channels) {
                // Mask 48 keeps all four arguments. feedId and verb stay null, so follow logs from
                // these rows carry neither.
                arrayList.add(new FeedBaseRecommededFollowItemLayout.RecommendViewModel(channelItem.getImages(), channelItem.getActor(), channelItem.getIid(), channelItem.getSection(), 48));
            }
        } else {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    @Override
    public final FeedBaseRecommededFollowItemLayout.RecommendAdapter createAdapter() {
        Context context = getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        return new ChannelAdapter(context);
    }

    @Override
    public final List getItemList() {
        FavoriteCategoryRecommendModel favoriteCategoryRecommend = ((ActivityModel) getModel()).getFavoriteCategoryRecommend();
        if (favoriteCategoryRecommend != null) {
            return favoriteCategoryRecommend.getChannels();
        }
        return null;
    }
}
