/*
 * Data source with no network paging: fetch only signals an update for the ActivityModel assigned
 * from outside, and it always reports no further pages and a non-empty state.
 */
package app.profile.media;

import app.widget.adapter.PagedDataSource;

import com.kakao.story.data.model.ActivityModel;

public final class ActivityMediaDataSource extends PagedDataSource {
    public ActivityModel activityModel;

    @Override
    public final void fetch() {
        onModelUpdated();
    }

    @Override
    public final boolean fetchMore() {
        return false;
    }

    @Override
    public final boolean hasMore() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }
}
