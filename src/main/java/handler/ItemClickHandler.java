package handler;

import app.exploration.ExplorationAdapter;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.ActivityGridItemLayout;

/**
 * Click listener of an exploration grid cell. kind tells which holder it was built for: 4 for the
 * first image of a collage row (VideoGridViewHolder), 5 for a single video cell
 * (VideoItemViewHolder). Either way the click opens the activity's media at the clicked index.
 */
public final class ItemClickHandler implements ActivityGridItemLayout.ItemClickListener {
    public final ExplorationAdapter adapter;
    public final int kind;
    public final Object holder;

    public ItemClickHandler(ExplorationAdapter adapter, int kind, Object holder) {
        this.adapter = adapter;
        this.kind = kind;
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
