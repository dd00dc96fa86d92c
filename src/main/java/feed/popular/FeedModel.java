/*
 * Pages the popular feed from the explore service into one shared activities list, and sends like,
 * push-mute, sympathy and bookmark requests for its entries. Page requests go through requestFeed,
 * which allows only one at a time through the loading flag; FeedLoadCallback appends the results
 * and clears the flag. The like, push and bookmark callbacks write back into activities, through
 * updateActivity or ActivityListHelper.updateLike, so those rows refresh in place.
 */
package feed.popular;

import app.tasks.SwitchRunnable;
import app.widget.adapter.PagedDataSource;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;

import app.api3.BookmarkService;
import app.api3.ExploreService;
import app.api3.FeedService;
import app.api3.LikeService;
import app.api3.SympathyService;
import app.api2.StoryApi;

import java.util.ArrayList;

public final class FeedModel
extends PagedDataSource {
    public ArrayList activities;
    /**
     * Passed unchanged to the explore service with every page request.
     */
    public String requestType;
    public ActivityListHelper activityHelper;
    /**
     * Set by requestFeed and cleared by FeedLoadCallback. While it is true, further page requests
     * are dropped.
     */
    public boolean loading;
    public boolean hasMorePages;
    /**
     * Cursor sent with each page request. It is taken from each response and reset to null by
     * fetch.
     */
    public String since;

    public final void requestFeed(int updateType, SwitchRunnable switchRunnable) {
        // Dropped rather than queued, so a fetchMore made during a load is lost even though
        // fetchMore still returns true.
        if (this.loading) {
            return;
        }
        this.loading = true;
        StoryApi.apiRetrofit.create(ExploreService.class).getExplorationAssociations(this.requestType, this.since).enqueue(new FeedLoadCallback(this, switchRunnable, updateType));
    }

    public final void updateActivity(ActivityModel activityModel, String changeType) {
        ArrayList arrayList = this.activities;
        // For an aggregated row, the inner activity is the one merged, but the index reported is
        // the outer row's.
        ActivityListHelper.SearchResult searchResult = ActivityListHelper.findActivity(arrayList, activityModel);
        ActivityModel activity = searchResult.activity;
        if (activity != null) {
            activity.merge(activityModel, false);
        }
        int index = searchResult.index;
        // Observers get update type 3 with the row index and the change type. No notice is sent
        // when the activity is not in the list.
        if (index >= 0) {
            this.onModelUpdated(3, new Object[]{Integer.valueOf(index), changeType});
        }
    }

    @Override
    public final void fetch() {
        // Clearing since before the request makes this call ask for the first page.
        this.since = null;
        this.requestFeed(1, new SwitchRunnable(21, this));
    }

    @Override
    public final boolean fetchMore() {
        this.requestFeed(2, null);
        return true;
    }

    @Override
    public final boolean hasMore() {
        return this.hasMorePages;
    }

    @Override
    public final boolean isEmpty() {
        ArrayList arrayList = this.activities;
        // A list that was never assigned also counts as empty.
        return arrayList == null || arrayList.size() == 0;
    }

    /** Likes the activity with the chosen emotion; the answer's like state goes into the list. */
    public final void createLike(String activityId, LikeModel.Type type, String from) {
        // A null emotion type is sent as null rather than as a type value.
        StoryApi.apiRetrofit.create(LikeService.class).createLike(activityId, type != null ? type.value() : null, from)
                .enqueue(new ActivityRefreshCallback(this));
    }

    /** Takes the like back; the answer's like state goes into the list. */
    public final void deleteLike(String activityId, String from) {
        StoryApi.apiRetrofit.create(LikeService.class).cancelLike(activityId, from).enqueue(new ActivityReloadCallback(this));
    }

    /** Turns the article's push notifications back on (removes its mute). */
    public final void createTurnOnArticlePush(ActivityModel activityModel) {
        StoryApi.apiRetrofit.create(FeedService.class).deleteMutePush(activityModel.getActivityId())
                .enqueue(new AlarmOnCallback(this, activityModel));
    }

    /** Turns the article's push notifications off (mutes it). */
    public final void createTurnOffArticlePush(ActivityModel activityModel) {
        StoryApi.apiRetrofit.create(FeedService.class).createMutePush(activityModel.getActivityId())
                .enqueue(new AlarmOffCallback(this, activityModel));
    }

    /** The id a sympathy goes to: the shared original for a share, else the activity itself. */
    public final String getCurrentActivityId(ActivityModel activityModel) {
        Object object = activityModel.getObject();
        if (object instanceof ActivityModel) {
            return ((ActivityModel) object).getActivityId();
        }
        return activityModel.getActivityId();
    }

    /**
     * Unlike the like, push and bookmark actions, the sympathy answer is not merged into
     * activities; SympathyCallback posts a FeedUpdateEvent instead.
     */
    public final void createSympathy(String activityId, ActivityModel activityModel) {
        StoryApi.apiRetrofit.create(SympathyService.class).createSympathy(activityId).enqueue(new SympathyCallback(activityModel));
    }

    public final void deleteSympathy(String activityId) {
        // Its callback shows the viral-popup-off toast and posts a FeedUpdateEvent carrying the
        // answer.
        StoryApi.apiRetrofit.create(SympathyService.class).deleteSympathy(activityId).enqueue(new ViralPopupOffCallback());
    }

    public final void createBookmark(ActivityModel activityModel) {
        StoryApi.apiRetrofit.create(BookmarkService.class).createBookmark(activityModel.getActivityId())
                .enqueue(new BookmarkAddedCallback(this, activityModel));
    }

    public final void deleteBookmark(ActivityModel activityModel) {
        StoryApi.apiRetrofit.create(BookmarkService.class).deleteBookmark(activityModel.getActivityId())
                .enqueue(new BookmarkRemovedCallback(this, activityModel));
    }
}
