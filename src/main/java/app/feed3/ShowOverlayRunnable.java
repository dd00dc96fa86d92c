/*
 * Slide-in step of the overlay's show path, run before the next draw so the container's height is
 * known.
 */
package app.feed3;

import android.view.animation.DecelerateInterpolator;

public final class ShowOverlayRunnable implements Runnable {

    public final ImageOverlayView overlay;

    public ShowOverlayRunnable(ImageOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        ImageOverlayView imageOverlayView = this.overlay;
        // Start values are set first: fully transparent and pushed down by its own height, for
        // example 120 px for a 120 px tall container.
        imageOverlayView.container.setAlpha(0.0f);
        imageOverlayView.container.setTranslationY((float) imageOverlayView.container.getHeight());
        imageOverlayView.container.animate()
                .setInterpolator(new DecelerateInterpolator())
                .alpha(1.0f)
                .translationY(0.0f)
                .setListener(new ShowAnimationListener(this)).start();
    }
}
