/*
 * Builds one full-screen media picker item from media_picker_fullview_item, with a photo view, a
 * GIF view and a load-failed image view, and keeps the controller it is given and a Glide
 * RequestManager for the context. startGif and stopGif act only on the GIF view's current
 * drawable. It has no observer, and the EventBus hooks from MediaItemLayout stay empty.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.photofullview.ToggleMenuController;
import com.kakao.story.ui.widget.photoview.StoryPhotoView;

import binding.VideoPlayerLayoutBinding;
import image.ImageLoader;

public final class MediaPickerFullViewItemLayout
        extends MediaItemLayout<VideoPlayerLayoutBinding> {

    public final ToggleMenuController callback;

    public final StoryPhotoView photoView;
    public final StoryGifImageView gifImageView;
    public final ImageView loadFailedView;
    public final com.bumptech.glide.RequestManager requestManager;

    public MediaPickerFullViewItemLayout(
            final Context context,
            final ViewGroup parent,
            final ToggleMenuController callback) {
        super(context, parent, createBinding(context, parent));

        this.callback = callback;

        StoryPhotoView storyPhotoView = ((VideoPlayerLayoutBinding) getBinding()).ivImage;
        photoView = storyPhotoView;
        StoryGifImageView storyGifImageView = ((VideoPlayerLayoutBinding) getBinding()).ivImageGif;
        gifImageView = storyGifImageView;
        ImageView imageView = ((VideoPlayerLayoutBinding) getBinding()).ivLoadFailed;
        loadFailedView = imageView;
        requestManager = ImageLoader.with(context);
    }

    /**
     * Inflates without attaching to the parent, so the parent only supplies layout params. The
     * three required views are checked in order; missingId names the first one missing in the
     * exception. The root must be a RelativeLayout for the cast to succeed.
     */
    private static VideoPlayerLayoutBinding createBinding(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.media_picker_fullview_item,
                parent,
                false
        );
        // 필수 뷰가 없으면 해당 ID 이름과 함께 예외를 던진다.
        int missingId = R.id.iv_image;
        StoryPhotoView photoView = (StoryPhotoView) a2.a_2.S(R.id.iv_image, view);
        if (photoView != null) {
            missingId = R.id.iv_image_gif;
            StoryGifImageView gifImageView = (StoryGifImageView) a2.a_2.S(R.id.iv_image_gif, view);
            if (gifImageView != null) {
                missingId = R.id.iv_load_failed;
                ImageView loadFailedView = (ImageView) a2.a_2.S(R.id.iv_load_failed, view);
                if (loadFailedView != null) {
                    return new VideoPlayerLayoutBinding((RelativeLayout) view, photoView, gifImageView, loadFailedView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    /**
     * Starts playback only when the drawable is an f3.c_2; with no drawable or any other type,
     * nothing happens.
     */
    @Override
    public final void startGif() {
        Drawable drawable = gifImageView.getGifImageView().getDrawable();
        f3.c_2 gifDrawable = drawable instanceof f3.c_2 ? (f3.c_2) drawable : null;
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    /**
     * Mirrors startGif: it stops playback only for an f3.c_2 drawable.
     */
    @Override
    public final void stopGif() {
        Drawable drawable = gifImageView.getGifImageView().getDrawable();
        f3.c_2 gifDrawable = drawable instanceof f3.c_2 ? (f3.c_2) drawable : null;
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

}
