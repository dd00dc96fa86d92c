package feed.popular;

import app.tasks.SwitchRunnable;
import app.widget.adapter.PagedDataSource;

import com.kakao.story.data.model.ActivityModel;

import app.api3.ExploreService;
import app.api2.StoryApi;

import java.util.ArrayList;

/**
 * Paged source for the popular feed. The since cursor from each response selects the next page.
 */
public final class FeedModel
extends PagedDataSource {
    public ArrayList activities;
    public String requestType;
    public ActivityListHelper activityHelper;
    public boolean loading;
    public boolean hasMorePages;
    public String since;

    /**
     * One request at a time: calls made while loading are dropped, not queued. FeedLoadCallback
     * clears the flag on success and on failure. fetch passes 1, fetchMore 2.
     */
    public final void requestFeed(int updateType, SwitchRunnable switchRunnable) {
        if (this.loading) {
            return;
        }
        this.loading = true;
        StoryApi.apiRetrofit.create(ExploreService.class).getExplorationAssociations(this.requestType, this.since).enqueue(new FeedLoadCallback(this, switchRunnable, updateType));
    }

    /**
     * Merges into the feed copy and reports change 3 with index and changeType. Nothing is
     * reported when the activity is absent.
     */
    public final void updateActivity(ActivityModel activityModel, String changeType) {
        ArrayList arrayList = this.activities;
        ActivityListHelper.SearchResult searchResult = ActivityListHelper.findActivity(arrayList, activityModel);
        ActivityModel activity = searchResult.activity;
        if (activity != null) {
            activity.merge(activityModel, false);
        }
        int index = searchResult.index;
        if (index >= 0) {
            this.onModelUpdated(3, new Object[]{Integer.valueOf(index), changeType});
        }
    }

    @Override
    public final void fetch() {
        // A null cursor requests the first page again.
        this.since = null;
        this.requestFeed(1, new SwitchRunnable(21, this));
    }

    @Override
    public final boolean fetchMore() {
        this.requestFeed(2, null);
        // Reports true even when the request is dropped because a load is running.
        return true;
    }

    @Override
    public final boolean hasMore() {
        return this.hasMorePages;
    }

    @Override
    public final boolean isEmpty() {
        // A null list counts as empty.
        ArrayList arrayList = this.activities;
        return arrayList == null || arrayList.size() == 0;
    }
}
