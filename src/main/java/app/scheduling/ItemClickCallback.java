package app.scheduling;

import app.exploration.ExplorationAdapter;
import app.scroll.PaginationScrollListener;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.ActivityGridItemLayout;

/**
 * owner and service are cast according to the use: a follower list's load-more trigger (owner a
 * MyFollowerListView, service its FollowerList, read by PaginationScrollListener), or the click
 * listener of an exploration grid cell (owner the ExplorationAdapter, service its holder).
 */
public final class ItemClickCallback implements PaginationScrollListener.LoadMoreTrigger, ActivityGridItemLayout.ItemClickListener {
    public final Object owner;
    public final Object service;

    public ItemClickCallback(Object owner, Object service) {
        this.owner = owner;
        this.service = service;
    }

    /**
     * A grid cell click opens the activity's media at the clicked index.
     */
    @Override
    public final void onItemClick(ActivityModel activityModel, int mediaIndex, String section) {
        ExplorationAdapter explorationAdapter = (ExplorationAdapter) this.owner;
        explorationAdapter.getListener().showActivityMedia(activityModel, section, mediaIndex);
    }
}
