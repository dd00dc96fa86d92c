/*
 * Runs a Runnable once, just before the given view next draws, by listening on that view's tree
 * observer.
 */
package com.kakao.story.util;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnPreDrawRunner implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final Runnable runnable;

    public OnPreDrawRunner(View view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @Override
    public final boolean onPreDraw() {
        // Unregistering before running makes the runnable fire only once; returning true lets this
        // pending draw go ahead.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.runnable.run();
        return true;
    }
}
