package app.click;

import android.view.ViewTreeObserver;

import runtime.NullChecks;

/**
 * Runs after every layout pass of the holder's root view and raises the wrapper's minimum height
 * to the root's height, so the content fills the screen.
 */
public final class GlobalLayoutHeightSync implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MessageDetailHolder holder;

    public GlobalLayoutHeightSync(final MessageDetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onGlobalLayout() {
        final MessageDetailHolder holder = this.holder;
        NullChecks.checkParameterNotNull("this$0", (Object) holder);
        final int height = holder.getView().getHeight();
        holder.wrapper.setMinimumHeight(height);
    }
}
