/*
 * Image view that runs its drawable's frame animation only while it is attached to a window,
 * starting it on attach and stopping it on detach.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class KTVAnimationImageView extends AppCompatImageView {

    public KTVAnimationImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public KTVAnimationImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Yields the drawable only when it is an AnimationDrawable, otherwise null, so callers can
     * skip static images.
     */
    private final AnimationDrawable getImageDrawable() {
        Drawable drawable = getDrawable();
        AnimationDrawable animationDrawable = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
        if (animationDrawable != null) {
            return animationDrawable;
        }
        return null;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        AnimationDrawable animationDrawable = getImageDrawable();
        if (animationDrawable != null) {
            // Only a drawable present at attach time is started; one set later isn't started by
            // this class.
            animationDrawable.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimationDrawable animationDrawable = getImageDrawable();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}
