/*
 * Thumbnail loader callback for StoryGifImageView. On start it tags the outer view with the URI,
 * which play() later reads to fetch the GIF. On completion it shows the bitmap in the gif view
 * unless a GifDrawable is already there.
 */
package com.kakao.story.ui.widget;

import android.graphics.Bitmap;
import android.view.View;

import pl.droidsonroids.gif.GifDrawable;

public final class GifThumbnailLoadingListener extends StoryGifImageView.GifLoadingListener {
    final StoryGifImageView view;

    public GifThumbnailLoadingListener(StoryGifImageView view) {
        view.super();
        this.view = view;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        this.view.setTag(imageUri);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (!(this.view.gifView.getDrawable() instanceof GifDrawable)) {
            this.view.gifView.setImageBitmap(loadedImage);
        }
    }
}
