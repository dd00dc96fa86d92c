/*
 * Forwards a click on whatever view it is attached to as an image tap to the photo action listener
 * given at construction.
 */
package app.feed3;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final PhotoItemView.PhotoActionListener listener;

    public ActionClickListener(PhotoItemView.PhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        PhotoItemView.PhotoActionListener photoActionListener = this.listener;
        // A null listener makes the click a no-op.
        if (photoActionListener != null) {
            photoActionListener.onImageTap();
        }
    }
}
