/*
 * Glide request listener that puts a loaded image straight into the given ImageView. The request
 * must load a Bitmap, or the cast throws. Both callbacks return false, so Glide still runs its own
 * failure and target handling.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.DataSource;

public final class EmoticonImageListener implements RequestListener {
    public final ImageView imageView;

    public EmoticonImageListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        imageView.setImageBitmap(bitmap);
        return false;
    }
}
