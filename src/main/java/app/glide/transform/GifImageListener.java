/*
 * Glide request listener that, on success, places the loaded GIF into the wrapped view's inner
 * image view itself, with the animation stopped.
 */
package app.glide.transform;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.glide.StoryGifImageView;

import com.bumptech.glide.request.RequestListener;

public final class GifImageListener implements RequestListener {
    public final StoryGifImageView gifImageView;

    public GifImageListener(StoryGifImageView storyGifImageView) {
        this.gifImageView = storyGifImageView;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, so the request's target and error
        // drawable behave as usual.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // A resource that is not a GifDrawable fails this cast with ClassCastException.
        com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable = (com.bumptech.glide.load.resource.gif.GifDrawable) resource;
        if (gifDrawable == null) {
            return false;
        }
        // Shows the first frame without starting the animation
        gifDrawable.stop();
        this.gifImageView.getGifImageView().setImageDrawable(gifDrawable);
        // Returning true tells Glide the resource was handled, so Glide does not also set it on
        // the target.
        return true;
    }
}
