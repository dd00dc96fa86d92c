/*
 * Opens the emotion picker when an active, not yet liked row is long-pressed. The popup is built
 * once per holder, with an EmotionPopupListener for the activity, and kept in the holder's
 * emotionPopup field.
 */
package feed.popular;

import android.content.Context;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.HalfSizeGridLayout;
import com.kakao.story.ui.widget.EmotionPopup;

public final class FeedItemLongClickListener
implements View.OnLongClickListener {
    public final ActivityModel activity;
    public final ActivityViewHolder viewHolder;

    public FeedItemLongClickListener(ActivityViewHolder activityViewHolder, ActivityModel activityModel) {
        this.viewHolder = activityViewHolder;
        this.activity = activityModel;
    }

    /**
     * Returns true on every path, so the long press is always consumed, even when nothing is
     * shown.
     */
    @Override
    public final boolean onLongClick(View view) {
        ActivityViewHolder activityViewHolder = this.viewHolder;
        ActivityModel activityModel = this.activity;
        // Dimmed rows, where alphaContainer is not GONE, ignore the press, and so do activities
        // that are already liked.
        if (!activityViewHolder.isHidden()) {
            return true;
        }
        if (activityModel.isLiked()) {
            return true;
        }
        if (activityViewHolder.emotionPopup == null) {
            Context context = activityViewHolder.itemView.getContext();
            EmotionPopupListener emotionPopupListener = new EmotionPopupListener(activityViewHolder, activityModel);
            activityViewHolder.emotionPopup = new HalfSizeGridLayout(context, emotionPopupListener, false, R.layout.feed_emotion_buttons);
        }
        EmotionPopup emotionPopup = activityViewHolder.emotionPopup;
        // A popup already on screen is left alone, so repeated presses neither show it twice nor
        // turn progress on again. EmotionPopupListener.onDismiss turns progress back off.
        if (emotionPopup != null && !emotionPopup.popupWindow.isShowing()) {
            activityViewHolder.viewListener.setProgressVisible(true);
            emotionPopup = activityViewHolder.emotionPopup;
            if (emotionPopup != null) {
                View itemView = activityViewHolder.itemView;
                activityModel.isLiked();
                emotionPopup.show(itemView, activityViewHolder.feedbackInfoLayout, true);
            }
        }
        return true;
    }
}
