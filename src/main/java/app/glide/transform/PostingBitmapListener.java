package app.glide.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

import request.LoadListener;
import source.DataSource;
import target.Target2;

/**
 * Never calls back directly. Each outcome is wrapped in a runnable posted to
 * ImageLoader.mainHandler, and false is returned before the callback has run.
 */
public final class PostingBitmapListener implements LoadListener {
    public final RequestListener<Bitmap> callback;

    public PostingBitmapListener(RequestListener<Bitmap> requestListener) {
        this.callback = requestListener;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target2 target, boolean isFirstResource) {
        ImageLoader.mainHandler.post(new FailedLoadRunnable(this.callback, glideException, model, target, isFirstResource));
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target2 target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        ImageLoader.mainHandler.post(new ResourceReadyRunnable(this.callback, bitmap, model, target, dataSource, isFirstResource));
        return false;
    }
}
