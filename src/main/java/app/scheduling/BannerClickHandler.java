package app.scheduling;

import com.kakao.story.R;

import checks.NullChecks;
import app.exploration.ExplorationAdapter;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.ActivityGridItemLayout;

/**
 * arg1 and arg2 are cast according to the interface method called, so the instance must be built
 * for that use.
 */
public final class BannerClickHandler implements ActivityGridItemLayout.ItemClickListener {
    public final Object arg1;
    public final Object arg2;

    @Override
    public final void onItemClick(ActivityModel activityModel, int i, String str) {
        ExplorationAdapter explorationAdapter = (ExplorationAdapter) this.arg1;
        ExplorationAdapter.VideoGridViewHolder videoGridViewHolder = (ExplorationAdapter.VideoGridViewHolder) this.arg2;
        int viewType = R.layout.feed_grid_collage_item_layout;
        NullChecks.checkParameter("this$0", explorationAdapter);
        NullChecks.checkParameter("this$1", videoGridViewHolder);
        videoGridViewHolder.getAdapterPosition();
        // Both the model and the string must be non-null before forwarding.
        NullChecks.checkNotNull(activityModel);
        NullChecks.checkNotNull(str);
        // The listener takes the arguments in the order model, string, index, not in the order
        // received.
        explorationAdapter.getListener().showActivityMedia(activityModel, str, i);
    }

    public BannerClickHandler(Object arg1, Object arg2) {
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
