/*
 * Glide callback for an activity item's thumbnail: on success it clears the thumbnail's background
 * to transparent, and on failure it can show a placeholder resource.
 */
package app.feed.ui;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

public final class ImageLoadListener implements RequestListener<Bitmap> {
    public final int placeholderResId;
    public final ActivityItemView holder;

    public ImageLoadListener(final ActivityItemView holder) {
        // With the placeholder id at 0, the failure branch below sets no image.
        this.placeholderResId = 0;
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
        // Only a positive resource id is applied; 0 means no placeholder.
        if (placeholderResId > 0) {
            holder.thumbnailImage.setImageResource(placeholderResId);
        }
        return false;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // The background is cleared once a bitmap is in place; returning false leaves Glide to set
        // the bitmap on the target as usual.
        holder.thumbnailImage.setBackgroundResource(android.R.color.transparent);
        return false;
    }
}
