/*
 * Click handler for a photo item that reports an image tap to the item's action listener, if one
 * is set at click time.
 */
package app.feed3;

import android.view.View;

public final class PhotoActionClickListener implements View.OnClickListener {

    public final PhotoItemView owner;

    public PhotoActionClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PhotoItemView.PhotoActionListener listener = this.owner.listener;
        if (listener != null) {
            listener.onImageTap();
        }
    }
}
