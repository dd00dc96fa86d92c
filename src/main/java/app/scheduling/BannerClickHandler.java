/*
 * Forwards a tap on an activity grid item to the exploration adapter's listener, which is asked to
 * show that activity's media. The two untyped fields must be the ExplorationAdapter and its
 * VideoGridViewHolder in that order, because onItemClick casts them that way.
 */
package app.scheduling;

import com.kakao.story.R;

import kotlin.jvm.internal.Intrinsics;
import app.exploration.ExplorationAdapter;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.ActivityGridItemLayout;

public final class BannerClickHandler implements ActivityGridItemLayout.ItemClickListener {
    public final Object arg1;
    public final Object arg2;

    @Override
    public final void onItemClick(ActivityModel activityModel, int i, String str) {
        ExplorationAdapter explorationAdapter = (ExplorationAdapter) this.arg1;
        ExplorationAdapter.VideoGridViewHolder videoGridViewHolder = (ExplorationAdapter.VideoGridViewHolder) this.arg2;
        int viewType = R.layout.feed_grid_collage_item_layout;
        Intrinsics.checkNotNullParameter(explorationAdapter, "this$0");
        Intrinsics.checkNotNullParameter(videoGridViewHolder, "this$1");
        videoGridViewHolder.getAdapterPosition();
        // A null model or string throws here before the listener is reached. The index i is passed
        // through as the listener's last argument.
        Intrinsics.checkNotNull(activityModel);
        Intrinsics.checkNotNull(str);
        explorationAdapter.getListener().showActivityMedia(activityModel, str, i);
    }

    public BannerClickHandler(Object arg1, Object arg2) {
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
