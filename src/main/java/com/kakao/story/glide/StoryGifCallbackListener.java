/*
 * Adapts a Glide bitmap request listener to the gif load callback. A failed load calls onFailed
 * and a ready bitmap calls onLoaded, each only when a callback was given.
 */
package com.kakao.story.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

public final class StoryGifCallbackListener implements RequestListener<Bitmap> {
    public final StoryGifImageView.OnGifLoadListener callback;

    public StoryGifCallbackListener(StoryGifImageView.OnGifLoadListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        StoryGifImageView.OnGifLoadListener onGifLoadListener = this.callback;
        if (onGifLoadListener != null) {
            onGifLoadListener.onFailed();
        }
        // Returning false lets Glide carry on with its default handling, so the target still gets
        // the error or the bitmap and the callback only observes the result.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        StoryGifImageView.OnGifLoadListener onGifLoadListener = this.callback;
        if (onGifLoadListener != null) {
            onGifLoadListener.onLoaded();
        }
        return false;
    }
}
