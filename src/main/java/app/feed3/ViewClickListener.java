/*
 * Each click on the view this is attached to toggles the overlay of the given ImageOverlayView.
 */
package app.feed3;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final ImageOverlayView target;

    public ViewClickListener(ImageOverlayView imageOverlayView) {
        target = imageOverlayView;
    }

    @Override
    public final void onClick(View view) {
        target.toggleOverlay();
    }
}
