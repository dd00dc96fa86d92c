/*
 * Animation listener that sets its view to GONE when the animation ends; a null view is ignored,
 * and start and repeat do nothing.
 */
package app.feed.ui;

import android.view.View;
import android.view.animation.Animation;

public final class HideAnimationListener implements Animation.AnimationListener {
    public final View view;

    public HideAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
