package app.feed3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Glide listener for the profile image viewer that writes each loaded resource into the viewer's
 * photo view itself.
 */
public final class ImageViewListener implements com.bumptech.glide.request.RequestListener {

    public final ProfileImageViewer owner;

    public ImageViewListener(ProfileImageViewer owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, com.bumptech.glide.request.target.Target target, boolean z) {
        return false;
    }

    /**
     * Returning false from both callbacks lets Glide still deliver the result to its target; the
     * resource is cast to Bitmap, so the request must load bitmaps.
     */
    @Override
    public final boolean onResourceReady(Object obj, Object obj2, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean z) {
        Bitmap bitmap = (Bitmap) obj;
        ProfileImageViewer owner = this.owner;
        ImageView imageView = owner.photoView;
        // Skips the view when the viewer has no photo view yet.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        return false;
    }
}
