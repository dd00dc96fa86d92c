/*
 * Glide request listener that puts a loaded bitmap into the shared activity holder's application
 * icon view, and leaves failed loads to Glide's own handling.
 */
package app.feed.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public final class BitmapLoadListener implements RequestListener {
    public final SharedActivityViewHolder host;

    public BitmapLoadListener(SharedActivityViewHolder host) {
        this.host = host;
    }

    /**
     * The resource is cast to Bitmap, so the request must load a Bitmap. The icon view is cleared
     * first and then given the bitmap. Each fetch of the icon view is null-checked, so a holder
     * without one is skipped. Returning true tells Glide the resource was handled, so the target
     * does not set it again.
     */
    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        SharedActivityViewHolder sharedActivityViewHolder = this.host;
        ImageView imageView = sharedActivityViewHolder.getApplicationIconView();
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        ImageView imageView2 = sharedActivityViewHolder.getApplicationIconView();
        if (imageView2 != null) {
            imageView2.setImageBitmap(bitmap);
        }
        return true;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        // Returning false lets Glide go on to call the target's own failure handling.
        return false;
    }
}
