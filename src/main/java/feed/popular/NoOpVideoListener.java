/*
 * Playback listener whose start and finish hooks do nothing; it stores the feed list view it is
 * given, but neither hook reads it.
 */
package feed.popular;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.feed.list.FeedListView;
import com.kakao.story.ui.widget.AbstractVideoWidget;

public final class NoOpVideoListener implements AbstractVideoWidget.PlaybackListener {
    public final FeedListView feedList;

    public NoOpVideoListener(FeedListView ctx) {
        feedList = ctx;
    }

    @Override
    public final void onPlayVideo(ActivityModel activityModel, boolean isManuallyClicked) {}

    @Override
    public final void onPlayFinished(ActivityModel activityModel) {}
}
