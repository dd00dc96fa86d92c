/*
 * When a dialog is dismissed, cancels any animation still running on the given view so it does not
 * keep playing after the dialog is gone.
 */
package app.feed.ui;

import android.content.DialogInterface;
import android.view.View;

public final class DismissAnimationCanceler implements DialogInterface.OnDismissListener {
    public final View animatedView;

    public DismissAnimationCanceler(final View animatedView) {
        this.animatedView = animatedView;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        final View view = animatedView;
        // A null view, or a view with no animation set, needs no action.
        if (view != null && view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
    }
}
