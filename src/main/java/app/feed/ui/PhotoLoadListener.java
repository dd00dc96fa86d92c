/*
 * Glide request listener for a media picker cell's zoomable photo. A failed load marks the media
 * item broken and swaps the photo view for the failure view. A loaded bitmap may raise the photo
 * view's maximum zoom to a factor derived from the bitmap and screen sizes.
 */
package app.feed.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.Hardware;
import com.bumptech.glide.request.RequestListener;

public final class PhotoLoadListener implements RequestListener {
    public final MediaItem mediaItem;
    public final MediaPickerItemHolder holder;

    public PhotoLoadListener(MediaItem mediaItem, MediaPickerItemHolder mediaPickerItemHolder) {
        this.mediaItem = mediaItem;
        this.holder = mediaPickerItemHolder;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        // The broken flag is set on the MediaItem itself, not only on this cell's views.
        mediaItem.broken = true;
        MediaPickerItemHolder holder = this.holder;
        holder.photoView.setVisibility(View.GONE);
        holder.failedView.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        // A null or zero-height bitmap, a zero screen size or a zero bitmap width leaves the zoom
        // limits unchanged; these checks also keep the divisions below from dividing by zero.
        if (bitmap != null && bitmap.getHeight() != 0) {
            Hardware hardware = Hardware.INSTANCE;
            if (hardware.getScreenHeight() != 0 && hardware.getScreenWidth() != 0 && bitmap.getWidth() != 0) {
                float heightFactor = (float) bitmap.getHeight() / hardware.getScreenHeight();
                // f is the screen-to-bitmap width ratio times the bitmap-to-screen height ratio;
                // e.g. a 1000×4000 bitmap on a 1080×2160 screen gives 4000/2160 ≈ 1.852, then
                // 1080/1000 × 1.852 = 2.0.
                float f = (float) hardware.getScreenWidth() / bitmap.getWidth() * heightFactor;
                MediaPickerItemHolder holder = this.holder;
                // raise the zoom limit only when it exceeds the current scales
                if (f > holder.photoView.getMediumScale()) {
                    PhotoView photoView = holder.photoView;
                    // f becomes the maximum only when it is above both the medium and the minimum
                    // scale, so the maximum stays the largest of the three levels.
                    if (f > photoView.getMinimumScale()) {
                        photoView.setMaximumScale(f);
                    }
                }
            }
        }
        // False lets Glide set the bitmap on the target as usual.
        return false;
    }
}
