/*
 * Re-runs a video grid holder's pre-draw resizing after a layout pass that changed the view's
 * width.
 */
package app.exploration;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ExplorationAdapter.VideoGridViewHolder viewHolder;

    public LayoutChangeListener(ExplorationAdapter.VideoGridViewHolder videoGridViewHolder) {
        this.viewHolder = videoGridViewHolder;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ExplorationAdapter.VideoGridViewHolder videoGridViewHolder = this.viewHolder;
        Intrinsics.checkNotNullParameter(videoGridViewHolder, "this$0");
        // Resize again only when the width differs from the previous layout.
        if ((view != null ? view.getWidth() : 0) != oldRight - oldLeft) {
            videoGridViewHolder.setupPreDrawResizing();
        }
    }
}
