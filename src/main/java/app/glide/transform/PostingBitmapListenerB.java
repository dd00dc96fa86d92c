package app.glide.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

import request.LoadListener;
import source.DataSource;
import target.Target2;

/**
 * Works like PostingBitmapListener but posts FailedLoadTask and ResourceReadyTask. False is
 * returned before the callback has run.
 */
public final class PostingBitmapListenerB implements LoadListener {
    public final RequestListener<Bitmap> callback;

    public PostingBitmapListenerB(RequestListener<Bitmap> requestListener) {
        this.callback = requestListener;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target2 target, boolean isFirstResource) {
        ImageLoader.mainHandler.post(new FailedLoadTask(this.callback, glideException, model, target, isFirstResource));
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target2 target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        ImageLoader.mainHandler.post(new ResourceReadyTask(this.callback, bitmap, model, target, dataSource, isFirstResource));
        return false;
    }
}
