/*
 * Turns a click into a close request on the overlay's listener, which is read at click time rather
 * than at construction.
 */
package app.feed3;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final ImageOverlayView overlay;

    public CloseClickListener(ImageOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        this.overlay.listener.onClose();
    }
}
