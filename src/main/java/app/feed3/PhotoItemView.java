/*
 * One page of the photo detail pager, holding a zoomable photo view, a GIF view and a progress
 * view that the Glide and gesture listeners in this package read and update. Its listener field is
 * where those listeners report taps, long presses and scale changes. When gifMode is set, onPlay
 * and onResume start a loaded GIF's animation and onPause stops it.
 */
package app.feed3;

import android.content.Context;

import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.photoview.StoryPhotoView;
import app.ui.binding.DetailPhotoBinding;
import app.feed.ui.BaseWriteFragment;

public final class PhotoItemView extends BaseWriteFragment<DetailPhotoBinding> {

    /**
     * Null is allowed; each sender in this package checks it before calling.
     */
    public PhotoActionListener listener;
    public StoryPhotoView photoView;
    public StoryGifImageView gifView;
    public StoryLoadingProgress progress;
    /**
     * Selects whether the lifecycle calls drive the GIF view; when false they do nothing.
     */
    public boolean gifMode;

    /** The pager's play call, for the selected page. */
    @Override
    public final void onPlay() {
        onResume();
    }

    public final void onResume() {
        // start on resume pairs with stop on pause. Both apply only when the drawable is a GifDrawable.
        if (gifMode) {
            StoryGifImageView storyGifImageView = this.gifView;
            if (storyGifImageView != null) {
                // A null drawable or any other drawable type fails the check and is left alone.
                if (storyGifImageView.getGifImageView().getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                    ((com.bumptech.glide.load.resource.gif.GifDrawable) storyGifImageView.getGifImageView().getDrawable()).start();
                }
            }
        }
    }

    @Override
    public final void onPause() {
        if (gifMode) {
            StoryGifImageView storyGifImageView = this.gifView;
            if (storyGifImageView != null) {
                if (storyGifImageView.getGifImageView().getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                    ((com.bumptech.glide.load.resource.gif.GifDrawable) storyGifImageView.getGifImageView().getDrawable()).stop();
                }
            }
        }
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    /**
     * Callback invoked when the photo view is scaled, tapped or long pressed.
     */
    public interface PhotoActionListener {
        void onImageLongPress();
        void onImageScaled(float f);
        void onImageTap();
    }

    public PhotoItemView(Context context, DetailPhotoBinding binding) {
        super(context, binding);
    }
}
