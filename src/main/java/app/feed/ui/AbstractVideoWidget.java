package app.feed.ui;

import android.view.ViewTreeObserver;

/**
 * VideoFullView's layout listener on the texture view: after each layout pass (a rotation, the
 * first measure) the video is fitted again once the player knows its size.
 */
public final class AbstractVideoWidget implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoFullView view;

    public AbstractVideoWidget(VideoFullView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        if (view.player != null) {
            view.adjustVideoSize();
        }
    }
}
