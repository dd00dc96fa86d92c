package com.kakao.tv.player.util;

import android.view.View;

/**
 * Fades the player's controls in and out. fadeIn makes a hidden view visible from transparent;
 * fadeOut ends with the view gone, so isShown() tells whether the controls are up. A new fade
 * cancels the one still running on the view.
 */
public final class ViewAnimator {
    private ViewAnimator() {
    }

    public static void fadeIn(View view, long durationMs) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1.0f).setDuration(durationMs).start();
    }

    public static void fadeOut(final View view, long durationMs) {
        view.animate().cancel();
        view.animate().alpha(0.0f).setDuration(durationMs).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
