/*
 * Wraps an optional animation listener so that EmoticonPullToRefreshLayout.isAnimating is true
 * from animation start to end. Each event is then forwarded to the wrapped listener when one is
 * set.
 */
package com.kakao.emoticon.ui.widget;

import android.view.animation.Animation;

public final class PullToRefreshAnimationListener implements Animation.AnimationListener {
    public final EmoticonPullToRefreshLayout layout;
    public final Animation.AnimationListener listener;

    public PullToRefreshAnimationListener(final EmoticonPullToRefreshLayout layout,
                                   final EmoticonPullToRefreshLayout.AnimationCallback listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The flag is cleared before forwarding, so a listener that starts another animation in
        // onAnimationEnd sees isAnimating false until that animation's start sets it again.
        layout.isAnimating = false;
        final Animation.AnimationListener animationListener = listener;
        if(animationListener !=null) {
            animationListener.onAnimationEnd(animation);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        final Animation.AnimationListener animationListener = listener;
        if(animationListener !=null) {
            animationListener.onAnimationRepeat(animation);
        }
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        // The flag is set first so the wrapped listener already sees the layout as animating.
        layout.isAnimating = true;
        final Animation.AnimationListener animationListener = listener;
        if(animationListener !=null) {
            animationListener.onAnimationStart(animation);
        }
    }
}
