/*
 * When the viewer's reveal animation ends, sets the overlay bar to full opacity and zero vertical
 * offset, leaving it in its final shown state.
 */
package com.kakao.story.ui.layout.article;

import android.animation.Animator;

import com.kakao.story.ui.widget.AnimationEndListener;

public final class ViewerRevealEndListener extends AnimationEndListener {
    public final ViewerRevealRunnable reveal;

    public ViewerRevealEndListener(ViewerRevealRunnable reveal) {
        this.reveal = reveal;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.reveal.viewer.container.setAlpha(1);
        this.reveal.viewer.container.setTranslationY(0);
    }
}
