package app.click;

import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs after every layout pass of the holder's root view and sets the wrapper's minimum height
 * to the root's height when it differs, so the content fills the screen.
 */
public final class GlobalLayoutHeightSync implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MessageDetailHolder holder;

    public GlobalLayoutHeightSync(final MessageDetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onGlobalLayout() {
        final MessageDetailHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        final int height = holder.getView().getHeight();
        // Setting the minimum height asks for a layout, so it is set only when the height changed.
        if (holder.wrapper.getMinimumHeight() != height) {
            holder.wrapper.setMinimumHeight(height);
        }
    }
}
