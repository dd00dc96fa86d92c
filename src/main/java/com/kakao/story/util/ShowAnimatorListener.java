package com.kakao.story.util;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener for a slide-in animation. Setting it replaces the listener of an earlier slide-out on
 * the same view, so that a cancelled hide no longer acts on the view.
 */
public class ShowAnimatorListener extends AnimatorListenerAdapter {
}
