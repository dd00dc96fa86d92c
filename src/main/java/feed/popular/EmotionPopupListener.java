/*
 * Connects one row's emotion popup to that row's presenter, for the activity the popup listener
 * was built with.
 */
package feed.popular;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.ui.widget.AnimatedEmotionView;
import com.kakao.story.ui.widget.EmotionPopup;

public final class EmotionPopupListener
implements EmotionPopup.EmotionSelectListener {
    public final ActivityModel activity;
    public final ActivityViewHolder viewHolder;

    public EmotionPopupListener(ActivityViewHolder activityViewHolder, ActivityModel activityModel) {
        this.viewHolder = activityViewHolder;
        this.activity = activityModel;
    }

    /**
     * Pairs with FeedItemLongClickListener, which turns the progress indicator on just before it
     * opens the popup.
     */
    @Override
    public final void onDismiss() {
        this.viewHolder.viewListener.setProgressVisible(false);
    }

    /**
     * The row's emotion view shows the chosen type at once, before the like request is handed to
     * the presenter together with the liked flag.
     */
    @Override
    public final void onEmotionSelected(LikeModel.Type type, boolean liked, boolean animated) {
        ActivityViewHolder activityViewHolder = this.viewHolder;
        AnimatedEmotionView animatedEmotionView = activityViewHolder.emotionView;
        animatedEmotionView.setEmotion(type);
        ActivityModel activityModel = this.activity;
        activityViewHolder.viewListener.onPostLike(activityModel, type, liked);
    }
}
