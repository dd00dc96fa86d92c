/*
 * Bridges the emotion picker to the comment holder. A selected emotion is forwarded with its
 * timeline and viral flags to the holder's actionListener, read at call time and skipped when
 * null. Dismissals are ignored.
 */
package app.feed3;

import com.kakao.story.data.model.LikeModel;
import com.kakao.story.ui.widget.EmotionPopup;

import androidx.viewbinding.ViewBinding;

public final class LikeActionListener implements EmotionPopup.EmotionSelectListener {
  public final CommentViewHolder<ViewBinding> viewHolder;

  public LikeActionListener(CommentViewHolder<ViewBinding> commentViewHolder) {
    this.viewHolder = commentViewHolder;
  }

  @Override
  public final void onEmotionSelected(LikeModel.Type type, boolean isTimeline, boolean viral) {
    CommentViewHolder.CommentLikeListener likeListener = this.viewHolder.actionListener;
    if (likeListener != null) {
      likeListener.onLikeChanged(type, isTimeline, viral);
    }
  }

  @Override
  public final void onDismiss() {
  }
}
