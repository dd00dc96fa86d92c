/*
 * Fills a recommended-follow feed card with the actors of an activity, using a friends-follow view
 * holder for the rows its adapter creates.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActorActivityModel;
import com.kakao.story.data.model.ImageItem;
import app.feed.activity.FriendsFollowViewHolder;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class FeedFriendsFollowLayout extends FeedBaseRecommededFollowItemLayout {
    public FeedFriendsFollowLayout(Context context) {
        super(context);
    }

    @Override
    public final FeedBaseRecommededFollowItemLayout.RecommendAdapter createAdapter() {
        Context context = getContext();
        return new FeedFriendsFollowLayout.FriendsFollowAdapter(context);
    }

    /**
     * Returns the model's actor activities as a raw list.
     */
    @Override
    public final List getItemList() {
        return (List) ((ActivityModel) getModel()).getActorActivities();
    }

    /**
     * Collects every actor into one RecommendViewModel, so the returned list always has one
     * element. Each actor becomes an ImageItem holding only its ID and image URL, and the view
     * model also carries the activity's actor, iid, feed ID and verb value. Three actors give one
     * view model with three image items.
     */
    @Override
    public final List<FeedBaseRecommededFollowItemLayout.RecommendViewModel> createItems(ActivityModel activityModel) {
        List<ActorActivityModel> actorActivities = activityModel.getActorActivities();
        Iterable<ActorActivityModel> iterable = actorActivities;
        // collectionSizeOrDefault takes the list's size as the initial capacity and falls back to
        // 10 only for an Iterable that is not a Collection.
        ArrayList<ImageItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ActorActivityModel actorActivityModel : iterable) {
            arrayList.add(new ImageItem(null, actorActivityModel.getId(), actorActivityModel.getImageUrl(), null));
        }
        return CollectionsKt.listOf(new FeedBaseRecommededFollowItemLayout.RecommendViewModel(arrayList, activityModel.getActor(), activityModel.getIid(), null, activityModel.getFeedId(), activityModel.getVerb().value()));
    }

    /**
     * Adapter whose createHolder builds a FriendsFollowViewHolder on the adapter's context.
     */
    public static final class FriendsFollowAdapter extends FeedBaseRecommededFollowItemLayout.RecommendAdapter {
        @Override
        public final BaseFeedViewHolder<?> createHolder() {
            return new FriendsFollowViewHolder(this.context);
        }

        public FriendsFollowAdapter(Context context) {
            super(context);
        }
    }
}
