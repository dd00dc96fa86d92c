/*
 * Wraps one AnimatedEmotionView, fixed at construction, as an AnimatedItemImageView.Listener.
 */
package com.kakao.story.ui.widget;

import com.kakao.rensario.image.lib.AnimatedItemImageView;

public final class EmotionViewListener implements AnimatedItemImageView.Listener {
    public final AnimatedEmotionView emotionView;

    public EmotionViewListener(AnimatedEmotionView emotionView) {
        this.emotionView = emotionView;
    }
}
