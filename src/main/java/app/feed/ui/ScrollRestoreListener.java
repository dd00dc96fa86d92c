/*
 * Restores a saved horizontal scroll offset on the owner's thumbnail scroll view after that view's
 * next layout change.
 */
package app.feed.ui;

import android.view.View;

public final class ScrollRestoreListener implements View.OnLayoutChangeListener {
    public final HeaderClickAdapter owner;
    public final int scrollX;

    public ScrollRestoreListener(HeaderClickAdapter owner, int scrollX) {
        this.owner = owner;
        this.scrollX = scrollX;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener removes itself first, so the restore runs once and later layouts keep
        // whatever scroll the user has made.
        owner.controller.thumbnailScrollView.removeOnLayoutChangeListener(this);

        owner.controller.thumbnailScrollView.scrollTo(scrollX, 0);
    }
}
