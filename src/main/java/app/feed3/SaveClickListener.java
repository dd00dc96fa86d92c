/*
 * Turns a save click into a save request for the image on the overlay's current pager page.
 */
package app.feed3;

import android.view.View;

import app.adapter.ImagePagerAdapter;

public final class SaveClickListener implements View.OnClickListener {

    public final ImageOverlayView overlay;

    public SaveClickListener(ImageOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {

        ImageOverlayView imageOverlayView = this.overlay;

        if (imageOverlayView.listener != null) {
            ImagePagerAdapter adapter = imageOverlayView.adapter;
            int currentPosition = imageOverlayView.viewPager.getCurrentItem();
            String str = null;
            // An empty adapter or a page past its end passes null instead of a URL, so the
            // listener must accept null.
            if (adapter.getCount() != 0 && currentPosition < adapter.getCount()) {
                str = adapter.urls[currentPosition];
            }
            imageOverlayView.listener.onSaveImage(str);
        }
    }
}
