/*
 * Receives the emotion picked in the emotion popup for one feed activity row. It plays the
 * matching animation on the row's layout, then forwards the like to the row's action listener
 * together with the activity model captured at construction. Dismissing the popup does nothing.
 */
package com.kakao.story.ui.layout.main.feed;

import androidx.annotation.NonNull;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.ui.widget.EmotionPopup;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityLikeListener implements EmotionPopup.EmotionSelectListener {
    public final ActivityModel model;
    public final FeedActivityItemLayout layout;

    public ActivityLikeListener(final ActivityModel model, final FeedActivityItemLayout layout) {
        this.layout = layout;
        this.model = model;
    }

    @Override
    public final void onEmotionSelected(@NonNull final LikeModel.Type type, final boolean isMyApiProfile, final boolean isFeed) {
        Intrinsics.checkNotNullParameter(type, "type");
        // The animation needs both emotion views. When either is missing, the animation is
        // skipped, but the like is still forwarded below.
        if (layout.getEmotionView() != null && layout.getTextEmotionView() != null) {
            layout.playEmotionAnimation(type);
        }
        final BaseFeedItemLayout.ActivityActionListener listener = layout.getListener();
        if (listener != null) {
            listener.onPostLike(model, type, isMyApiProfile);
        }
    }

    @Override public final void onDismiss() {
    }
}
