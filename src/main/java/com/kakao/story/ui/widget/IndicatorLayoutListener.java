/*
 * One-shot global layout listener that runs the indicator view's layout update after the next
 * layout pass.
 */
package com.kakao.story.ui.widget;

import android.view.ViewTreeObserver;

public final class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MediaThumbnailIndicatorView indicatorView;

    public IndicatorLayoutListener(MediaThumbnailIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first keeps the update from running again on every later layout pass.
        indicatorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        indicatorView.updateLayout();
    }
}
