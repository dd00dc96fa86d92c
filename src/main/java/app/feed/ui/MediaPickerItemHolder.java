/*
 * Builds a media picker item from its inflated layout, keeping the photo view, an animated GIF
 * view and a load-failure image, plus a Glide request manager for the given context. A single tap
 * asks the bottom bar animator to change bar visibility. The play and pause hooks start or stop
 * the GIF only when the GIF view currently holds a GifDrawable. It reports no observer to its base
 * class.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.binding.MediaPickerItemBinding;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.photoview.StoryPhotoView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.glide.transform.ImageLoader;
import activity.media.BottomBarAnimator;

public final class MediaPickerItemHolder extends BaseWriteFragment<MediaPickerItemBinding> {

    public final BottomBarAnimator callback;

    public final StoryPhotoView photoView;

    public final StoryGifImageView gifView;

    public final ImageView failedView;

    public final com.bumptech.glide.RequestManager glideManager;

    public MediaPickerItemHolder(Context context, ViewGroup container, BottomBarAnimator callback) {
        // The binding is inflated without attaching it to the container; the base class receives
        // the container as a separate argument.
        super(context, container, MediaPickerItemBinding.inflate(LayoutInflater.from(context), container, false));
        this.callback = callback;
        StoryPhotoView storyPhotoView = getBinding().ivImage;
        this.photoView = storyPhotoView;
        StoryGifImageView storyGifImageView = getBinding().ivImageGif;
        this.gifView = storyGifImageView;
        ImageView imageView = getBinding().ivLoadFailed;
        this.failedView = imageView;
        glideManager = ImageLoader.INSTANCE.getRequestManager(context);
    }

    /**
     * A tap on the page shows the bars when hidden and hides them when shown.
     */
    public final void onSingleTapConfirmed() {
        // A null callback makes the tap a no-op.
        if (this.callback != null) {
            this.callback.setBarVisible(-1);
        }
    }

    @Override
    public final void onPlay() {
        // Only a GifDrawable can be started. Any other drawable, or none at all, leaves playback
        // as it is.
        Drawable drawable = this.gifView.getGifImageView().getDrawable();
        GifDrawable gifDrawable2 = drawable instanceof GifDrawable ? (GifDrawable) drawable : null;
        if (gifDrawable2 != null) {
            gifDrawable2.start();
        }
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void onPause() {
        // Mirrors onPlay: a drawable that is not a GifDrawable, or none, leaves the view
        // untouched.
        Drawable drawable = this.gifView.getGifImageView().getDrawable();
        GifDrawable gifDrawable2 = drawable instanceof GifDrawable ? (GifDrawable) drawable : null;
        if (gifDrawable2 != null) {
            gifDrawable2.stop();
        }
    }
}
