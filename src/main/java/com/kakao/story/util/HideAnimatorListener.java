package com.kakao.story.util;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener for a slide-out animation. Setting it replaces the listener of an earlier slide-in on
 * the same view, so that a cancelled show no longer acts on the view.
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {
}
