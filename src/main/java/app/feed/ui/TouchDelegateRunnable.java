package app.feed.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;

/**
 * Widens delegateView's touch area to hitRectView's hit rect. getHitRect gives parent coordinates,
 * so hitRectView should be a direct child of delegateParentView. Run this after layout.
 */
public final class TouchDelegateRunnable implements Runnable {
    public final WriteArticleController host;

    public TouchDelegateRunnable(WriteArticleController writeArticleController) {
        this.host = writeArticleController;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        WriteArticleController host = this.host;
        // The editor's scroll view is the hit area and the text field takes its taps, so a tap
        // below a short text still reaches the field.
        host.scrollView.getHitRect(rect);
        ((android.view.View) host.scrollView.getParent()).setTouchDelegate(new TouchDelegate(rect, host.contentEditText));
    }
}
