/*
 * Glide request listener that clears a notification row's thumbnail background once its bitmap has
 * loaded.
 */
package com.kakao.story.ui.notification;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Bitmap> {
    public final NotificationFragment.NotificationListener.NotificationViewHolder holder;

    public ImageLoadListener(NotificationFragment.NotificationListener.NotificationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Only a successful load makes the background transparent. After a failure the background
        // set on the view stays in place.
        this.holder.thumbnailImage.setBackgroundResource(android.R.color.transparent);
        // Returning false, here and in onLoadFailed, tells Glide the event was not consumed. Glide
        // then still puts the bitmap on its target or runs its own error handling.
        return false;
    }
}
