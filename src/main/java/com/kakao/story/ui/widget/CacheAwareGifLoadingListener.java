/*
 * Handles loader callbacks for a GIF download started by StoryGifImageView.loadGif, acting only
 * while the URI still equals the view's currentUrl. On completion it looks the URI up in the
 * loader's disk cache, hands a non-empty file to loadGifFile and then runs the optional callback.
 * An empty or absent file is treated as a cancellation. Cancellation reuses the completion path,
 * and each outcome clears currentUrl so a later loadGif of the same URL is not ignored.
 */
package com.kakao.story.ui.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

final class CacheAwareGifLoadingListener extends StoryGifImageView.GifLoadingListener {
    final StoryGifImageView view;
    final Runnable callback;

    CacheAwareGifLoadingListener(StoryGifImageView view, Runnable callback) {
        // Superclass call bound to the given outer view, so the inherited callbacks read that
        // view's state.
        view.super();
        this.view = view;
        this.callback = callback;
    }

    @Override public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (this.view.isCurrentUrl(imageUri)) {
            File cacheFile = ImageLoader.getInstance().getDiskCache().get(imageUri);

            if (cacheFile == null || cacheFile.length() <= 0) {
                cacheFile = null;
            }

            if (cacheFile != null) {
                // A null bitmap is passed because the decoded frame is never shown; the base call
                // only hides progress and shows the thumbnail.
                super.onLoadingComplete(imageUri, view, null);
                this.view.loadGifFile(cacheFile);
                if (callback != null) {
                    callback.run();
                }
            } else {
                super.onLoadingCancelled(imageUri, view);
            }
            this.view.currentUrl = null;
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view,
            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        if (this.view.isCurrentUrl(imageUri)) {
            super.onLoadingFailed(imageUri, view, failReason);
            this.view.currentUrl = null;
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        onLoadingComplete(imageUri, view, null);
    }
}
