/*
 * Forwards a click on a media thumbnail to the presenter's listener as an image preview request
 * for that presenter's media item.
 */
package app.feed.ui;

import android.view.View;

public final class ImageClickListener implements View.OnClickListener {
    public final MediaObjectPresenter presenter;

    public ImageClickListener(MediaObjectPresenter mediaObjectPresenter) {
        this.presenter = mediaObjectPresenter;
    }

    @Override
    public final void onClick(View view) {
        MediaObjectPresenter mediaObjectPresenter = this.presenter;
        // Both listener and mediaItem are read at click time, so listener must be assigned before
        // any click arrives.
        mediaObjectPresenter.listener.onPreviewImageObject(mediaObjectPresenter.mediaItem);
    }
}
