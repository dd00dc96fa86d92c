/*
 * Forwards every global layout pass to the image editor page layout, handing it this listener as
 * the argument.
 */
package app.feed.ui;

import android.view.ViewTreeObserver;

public final class GlobalLayoutRelay implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageEditorPageLayout target;

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        target.onViewportLayout(this);
    }

    public GlobalLayoutRelay(ImageEditorPageLayout layout) {
        this.target = layout;
    }
}
