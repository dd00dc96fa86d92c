/*
 * Opens the detail screen when a grid cell is tapped. The tapped ActivityModel goes to
 * FeedEventHelper with the grid display type and the ProfileHomeType given at construction.
 */
package com.kakao.story.ui.taghome.hashtag;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.activity.FeedEventHelper;
import com.kakao.story.ui.activity.ProfileHomeLayoutCallbacks;
import com.kakao.story.ui.adapter.FeedDisplayType;
import com.kakao.story.ui.widget.feed.FeedGridItemLayout;

final class FeedItemClickListener implements FeedGridItemLayout.OnItemClickListener {
    final TagHomeActivity activity;
    final ProfileHomeLayoutCallbacks.ProfileHomeType type;

    FeedItemClickListener(final TagHomeActivity activity, final ProfileHomeLayoutCallbacks.ProfileHomeType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onItemClick(final ActivityModel result) {
        // Index 0 and a null last argument are passed as they are. The helper is looked up for
        // this activity on each click.
        FeedEventHelper.getHelper(this.activity).goDetailActivity(result, 0, FeedDisplayType.Type.GRID, this.type, null);
    }
}
