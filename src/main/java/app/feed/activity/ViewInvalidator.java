/*
 * Image-ready callback that redraws the shared activity holder's source content view. It does this
 * both when an image becomes ready and when loading finishes, and skips a null view.
 */
package app.feed.activity;

import android.view.View;

import com.kakao.story.ui.widget.ImageReadyCallback;

public final class ViewInvalidator implements ImageReadyCallback {
    public final SharedActivityViewHolder holder;

    public ViewInvalidator(SharedActivityViewHolder sharedActivityViewHolder) {
        this.holder = sharedActivityViewHolder;
    }

    @Override
    public final void onFinished() {
        // The view is fetched from the holder on each call, so whatever view the holder currently
        // returns is the one redrawn.
        View view = this.holder.getSourceContentView();
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public final void onImageReady() {
        View view = this.holder.getSourceContentView();
        if (view != null) {
            view.invalidate();
        }
    }
}
