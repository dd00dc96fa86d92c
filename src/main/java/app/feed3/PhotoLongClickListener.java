/*
 * Long-press handler for a photo item that notifies the item's action listener if one is set.
 */
package app.feed3;

import android.view.View;

public final class PhotoLongClickListener implements View.OnLongClickListener {

    public final PhotoItemView owner;

    public PhotoLongClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        PhotoItemView.PhotoActionListener listener = this.owner.listener;
        if (listener != null) {
            listener.onImageLongPress();
        }
        // Returning false leaves the long click unconsumed, so the view can still handle it.
        return false;
    }
}
