/*
 * A GIF click listener whose onClick does nothing, so setting it makes taps on the GIF view have
 * no effect.
 */
package app.feed.ui;

import com.kakao.story.glide.StoryGifImageView;

public final class GifLoadCallbackAdapter implements StoryGifImageView.OnGifClickListener {
    @Override
    public final void onClick() {
    }

    public GifLoadCallbackAdapter() {
    }
}
