/*
 * Relays a tap on the GIF view to the owning photo item's action listener as an image tap.
 */
package app.feed3;

import com.kakao.story.glide.StoryGifImageView;

public final class GifTapListener implements StoryGifImageView.OnGifClickListener {

    public final PhotoItemView owner;

    public GifTapListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // Read at tap time, so later changes to the owner's listener take effect.
        PhotoItemView.PhotoActionListener listener = this.owner.listener;
        if (listener != null) {
            listener.onImageTap();
        }
    }
}
