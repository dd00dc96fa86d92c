/*
 * Handles the outcome of a Glide gif load for one StoryGifImageView and url. On either outcome it
 * drops the progress listeners registered for the url, hides the loading view and notifies the
 * optional callback. On success it also puts the drawable into the image view itself and clears
 * the view's pending reload state when the url is still current.
 */
package com.kakao.story.glide;

import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

public final class StoryGifLoadListener implements RequestListener<GifDrawable> {
    public final StoryGifImageView gifView;
    public final String url;
    public final Runnable onReady;
    public final StoryGifImageView.OnGifLoadListener callback;

    public StoryGifLoadListener(StoryGifImageView gifView, String url, Runnable onReady, StoryGifImageView.OnGifLoadListener callback) {
        this.gifView = gifView;
        this.url = url;
        this.onReady = onReady;
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        StoryGlideModule.GlideProgressTracker.ListenerCleaner.removeListeners(url);
        gifView.loadingView.setVisibility(View.GONE);
        StoryGifImageView.OnGifLoadListener onGifLoadListener = callback;
        if (onGifLoadListener != null) {
            onGifLoadListener.onFailed();
        }
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        if (gifView.circleMask) {
            StoryGifImageView.applyCircleMask(gifView);
        }
        gifView.loadingView.setVisibility(View.GONE);
        // Clears any previous image first, so the old drawable is detached before the new gif is
        // set.
        if (gifView.getGifImageView().getDrawable() != null) {
            gifView.getGifImageView().setImageBitmap(null);
            gifView.getGifImageView().setImageDrawable(null);
        }
        if (resource != null) {
            // The gif is stopped before it is set, so it stays still after being placed in the
            // view instead of being animated by this listener.
            resource.stop();
        }
        gifView.getGifImageView().setImageDrawable(resource);
        StoryGlideModule.GlideProgressTracker.ListenerCleaner.removeListeners(url);
        // The url and reload flag are reset only when the view still points at this url; state for
        // a newer request to another url is left alone.
        if (url.equals(gifView.currentUrl)) {
            gifView.currentUrl = "";
            gifView.shouldReload = false;
        }
        Runnable runnable = onReady;
        if (runnable != null) {
            runnable.run();
        }
        StoryGifImageView.OnGifLoadListener onGifLoadListener = callback;
        if (onGifLoadListener != null) {
            onGifLoadListener.onLoaded();
        }
        // Returning true tells Glide the resource was already set here, so the target does not set
        // it again.
        return true;
    }
}
