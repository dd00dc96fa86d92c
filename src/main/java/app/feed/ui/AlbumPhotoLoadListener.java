/*
 * Glide callback for album photo loads that hides the holder's loading spinner once a bitmap
 * request finishes, whether it succeeded or failed.
 */
package app.feed.ui;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

public final class AlbumPhotoLoadListener implements RequestListener<Bitmap> {
    public final AlbumPhotoViewHolder holder;

    public AlbumPhotoLoadListener(AlbumPhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
        // The spinner is hidden on failure too, so it never stays up over an image that will not
        // arrive.
        holder.progressView.setVisibility(View.GONE);
        // Returning false lets Glide continue its default failure handling on the target, such as
        // showing an error drawable.
        return false;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        holder.progressView.setVisibility(View.GONE);
        // False lets Glide still deliver the bitmap to the target; this listener only observes the
        // result.
        return false;
    }
}
