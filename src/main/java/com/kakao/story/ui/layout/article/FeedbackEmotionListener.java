/*
 * Passes a choice made in the emotion popup on to the layout's feedbackListener as a like post;
 * dismissing the popup does nothing.
 */
package com.kakao.story.ui.layout.article;

import com.kakao.story.data.model.LikeModel;
import com.kakao.story.ui.widget.EmotionPopupWindow;

final class FeedbackEmotionListener implements EmotionPopupWindow.EmotionPopupListener {
    final ArticleDetailFeedbackLayout layout;

    FeedbackEmotionListener(ArticleDetailFeedbackLayout flayout) {
        this.layout = flayout;
    }

    @Override
    public final void onEmotionPopupDismissed() {
    }

    @Override
    public final void onEmotionSelected(LikeModel.Type type, boolean isSelected, boolean isFromCaptureActivity) {
        if (layout.feedbackListener != null) {
            layout.feedbackListener.onPostLike(type, isSelected, isFromCaptureActivity);
        }
    }
}
