package com.google.android.material.bottomappbar;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Task shared by many screens and run before a view draws: type picks what runs, and target is the
 * object it runs on. A target of another type than its case casts to fails with
 * ClassCastException when the task runs.
 */
public final class BottomBarShowTask implements Runnable {
    public final int type;
    public final Object target;

    public BottomBarShowTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1: {
                // The bottom bar comes back: it slides up from below its own height while fading
                // in, the reverse of the way it was hidden.
                View bottomBar = (View) this.target;
                bottomBar.setAlpha(0.0f);
                bottomBar.setTranslationY(bottomBar.getHeight());
                bottomBar.animate().setInterpolator(new DecelerateInterpolator()).alpha(1.0f).translationY(0.0f).setListener(null).start();
                return;
            }
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
