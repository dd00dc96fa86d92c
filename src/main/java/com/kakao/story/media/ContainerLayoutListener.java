/*
 * Waits for a layout pass that gives the container a positive width, then unregisters itself, sets
 * measured and, if the container is active, starts playback with its stored source, cache key and
 * screen type.
 */
package com.kakao.story.media;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

public final class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ProfileVideoContainerLayout container;

    public ContainerLayoutListener(ProfileVideoContainerLayout container) {
        this.container = container;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {
        if (container.getWidth() <= 0) {return;}

        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        container.measured = true;

        if (container.active) {
            container.startPlayback(container.sourceUrl, container.cacheKey, container.screenType);
        }
    }
}
