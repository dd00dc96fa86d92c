/*
 * Hides a view by fading it out after a delay. execute() posts this runnable on the view and
 * replaces any pending post. run() then starts the fade animation. When the animation ends, the
 * view is set INVISIBLE unless skip() has raised the canceled flag; the end callback consumes that
 * flag, and run() clears it.
 */
package com.kakao.story.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.kakao.story.R;

public final class FadeOutRunnable implements Runnable, Animation.AnimationListener {

    public final Animation fadeOutAnimation;

    // when set, the next animation end leaves the view visible
    public boolean canceled;

    public final View view;

    public final long delayMillis;

    public FadeOutRunnable(long delayMillis, View view) {
        this.view = view;
        this.delayMillis = delayMillis;
        // The animation is loaded once and reused for every fade, so onAnimationEnd resets it each
        // time.
        Animation loadAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out_short);
        this.fadeOutAnimation = loadAnimation;
        // Registering this object means the end of the fade comes back to onAnimationEnd.
        this.fadeOutAnimation.setAnimationListener(this);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        animation.reset();
        // A skip() during the fade leaves the view shown and clears the flag for the next fade.
        if (this.canceled) {
            this.canceled = false;
        } else {
            this.view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * Stops a pending or running fade, so the view stays shown.
     */
    public final void skip() {
        // Drops a fade whose delay is still pending, before cancelling one that is already
        // running.
        this.view.removeCallbacks(this);
        this.canceled = true;
        this.fadeOutAnimation.cancel();
    }

    /**
     * (Re)starts the delay after which the view fades out.
     */
    public final void execute() {
        // Removing the earlier post first means that repeated calls restart the delay rather than
        // queue several fades.
        this.view.removeCallbacks(this);
        this.view.postOnAnimationDelayed(this, this.delayMillis);
    }

    @Override
    public final void run() {
        // A skip() made while only the delay was pending leaves canceled set, so it is cleared
        // here to keep a stale flag from stopping this fade's hide.
        this.canceled = false;
        this.view.startAnimation(this.fadeOutAnimation);
    }
}
