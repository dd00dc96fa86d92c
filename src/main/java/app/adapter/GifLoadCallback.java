/*
 * Click callback for a GIF page that toggles the viewer overlay, but only once the adapter's
 * listener, cast to ImageOverlayView, reports that it has loaded.
 */
package app.adapter;

import com.kakao.story.glide.StoryGifImageView;

import app.feed3.ImageOverlayView;

public final class GifLoadCallback implements StoryGifImageView.OnGifClickListener {
    public final ImagePagerAdapter adapter;

    public GifLoadCallback(ImagePagerAdapter adapter, int pos) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick() {
        ImagePagerAdapter.ImagePagerListener imagePagerListener = this.adapter.listener;
        if (imagePagerListener != null) {
            // The adapter's listener must be an ImageOverlayView, or this cast throws.
            ImageOverlayView imageOverlayView = (ImageOverlayView) imagePagerListener;
            if (imageOverlayView.isLoaded) {
                imageOverlayView.toggleOverlay();
            }
        }
    }
}
