/*
 * Click listener for a photo page that toggles the image overlay through the pager adapter's
 * listener. It does nothing until that listener, cast to ImageOverlayView, reports that it has
 * loaded.
 */
package app.adapter;

import android.view.View;

import app.feed3.ImageOverlayView;

public final class PhotoClickListener implements View.OnClickListener {
    public final ImagePagerAdapter adapter;

    public PhotoClickListener(ImagePagerAdapter adapter, int pos) {
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ImagePagerAdapter.ImagePagerListener imagePagerListener = this.adapter.listener;
        if (imagePagerListener != null) {
            // The listener must be an ImageOverlayView, or this cast throws.
            ImageOverlayView imageOverlayView = (ImageOverlayView) imagePagerListener;
            if (imageOverlayView.isLoaded) {
                imageOverlayView.toggleOverlay();
            }
        }
    }
}
