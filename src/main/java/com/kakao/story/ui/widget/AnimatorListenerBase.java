package com.kakao.story.ui.widget;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose subclasses override only the callbacks they need.
 */
public abstract class AnimatorListenerBase extends AnimatorListenerAdapter {
}
