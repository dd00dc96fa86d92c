/*
 * An animation listener that sets the given view to GONE when the animation ends, removing it from
 * layout. Start and repeat events are ignored.
 */
package app.feed.ui;

import android.view.View;
import android.view.animation.Animation;

public final class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final View view;

    public HideOnAnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        View view = this.view;
        // A null view is tolerated: the animation then ends without changing anything.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
