/*
 * Captures a successful bitmap load (bitmap, model, target, data source and first-resource flag)
 * so it can be delivered after a Handler post. PostingBitmapListener creates one per success and
 * posts it to ImageLoader.mainHandler; run hands the stored values to onResourceReady.
 */
package app.glide.transform;

import com.bumptech.glide.request.RequestListener;
import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public final class ResourceReadyRunnable implements Runnable {
    public final RequestListener callback;
    public final Bitmap resource;
    public final Object model;
    public final boolean isFirstResource;
    public final DataSource dataSource;
    public final Target target;

    public ResourceReadyRunnable(RequestListener requestListener, Bitmap bitmap, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        this.callback = requestListener;
        this.resource = bitmap;
        this.model = model;
        this.target = target;
        this.dataSource = dataSource;
        this.isFirstResource = isFirstResource;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.resource;
        Object model = this.model;
        DataSource dataSource = this.dataSource;
        RequestListener requestListener = this.callback;
        // A null listener, as in ImageLoader.preloadBitmap, makes run do nothing; the listener's
        // return value is discarded because nothing waits for it.
        if (requestListener != null) {
            requestListener.onResourceReady(bitmap, model, this.target, dataSource, this.isFirstResource);
        }
    }
}
