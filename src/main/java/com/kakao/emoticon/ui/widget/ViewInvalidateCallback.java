/*
 * Redraws a host view on every frame change of an animated image, skipping views that are null or
 * not shown; postInvalidate lets this run off the UI thread.
 */
package com.kakao.emoticon.ui.widget;

import android.view.View;

import com.kakao.rensario.image.lib.AnimatedItemImageView;
import com.kakao.rensario.image.lib.ImageTarget;

public final class ViewInvalidateCallback implements AnimatedItemImageView.OnFrameChangedListener {
    public final View view;

    public ViewInvalidateCallback(final View view) {
        this.view = view;
    }

    @Override
    public final void onFrameChanged(final ImageTarget imageTarget, final int index) {
        final View view = this.view;
        if (view != null && view.isShown()) {
            view.postInvalidate();
        }
    }
}
