/*
 * Bitmap request listener for loads started with submit. Instead of calling the wrapped listener
 * where Glide reports, it wraps each outcome in a FailedLoadRunnable or ResourceReadyRunnable and
 * posts it to ImageLoader.mainHandler, so the callback runs later on the main thread.
 */
package app.glide.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public final class PostingBitmapListener implements RequestListener {
    public final RequestListener<Bitmap> callback;

    public PostingBitmapListener(RequestListener<Bitmap> requestListener) {
        this.callback = requestListener;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        ImageLoader.mainHandler.post(new FailedLoadRunnable(this.callback, glideException, model, target, isFirstResource));
        // Always false, so Glide's own target handling still runs; the wrapped listener's answer
        // cannot reach Glide because it runs after this method returns.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        ImageLoader.mainHandler.post(new ResourceReadyRunnable(this.callback, bitmap, model, target, dataSource, isFirstResource));
        return false;
    }
}
