/*
 * Slides the viewer's overlay bar in. The bar starts transparent and pushed down by its own
 * height, then animates to opaque at offset zero with deceleration. For a 120-pixel bar,
 * translationY goes from 120 to 0.
 */
package com.kakao.story.ui.layout.article;

import android.view.animation.DecelerateInterpolator;

public final class ViewerRevealRunnable implements Runnable {
    public final MultipleImageViewerLayout viewer;

    public ViewerRevealRunnable(MultipleImageViewerLayout viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void run() {
        this.viewer.container.setAlpha(0);
        this.viewer.container.setTranslationY(this.viewer.container.getHeight());
        // A ViewPropertyAnimator keeps its listener between runs. Setting ViewerRevealEndListener
        // here therefore replaces the hide listener from toggleVisibility, which would otherwise
        // mark the bar GONE when this reveal ends.
        this.viewer.container.animate()
                .setInterpolator(new DecelerateInterpolator())
                .alpha(1)
                .translationY(0)
                .setListener(new ViewerRevealEndListener(this))
                .start();
    }
}
