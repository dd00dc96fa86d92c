package grid;

import app.exploration.ExplorationAdapter;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.ActivityGridItemLayout;

/**
 * Click listener of the second image cell of an exploration collage row: opens the activity's
 * media at the clicked index.
 */
public final class GridItemClickHandler implements ActivityGridItemLayout.ItemClickListener {
    public final ExplorationAdapter adapter;
    public final ExplorationAdapter.VideoGridViewHolder holder;

    public GridItemClickHandler(ExplorationAdapter adapter, ExplorationAdapter.VideoGridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(ActivityModel activityModel, int mediaIndex, String section) {
        if (activityModel == null) {
            return;
        }
        adapter.getListener().showActivityMedia(activityModel, section, mediaIndex);
    }
}
