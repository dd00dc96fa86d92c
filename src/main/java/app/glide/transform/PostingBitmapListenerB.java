/*
 * Forwards a bitmap load's outcome to the wrapped listener by posting it to
 * ImageLoader.mainHandler: a failure becomes a FailedLoadTask and a decoded bitmap becomes a
 * ResourceReadyTask. Both callbacks return right after posting, so the wrapped listener always
 * runs on the main thread, after Glide's callback has finished.
 */
package app.glide.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public final class PostingBitmapListenerB implements RequestListener {
    public final RequestListener<Bitmap> callback;

    public PostingBitmapListenerB(RequestListener<Bitmap> requestListener) {
        this.callback = requestListener;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        ImageLoader.mainHandler.post(new FailedLoadTask(this.callback, glideException, model, target, isFirstResource));
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        // The cast expects an asBitmap request, and false leaves Glide's normal delivery to the
        // target untouched.
        ImageLoader.mainHandler.post(new ResourceReadyTask(this.callback, bitmap, model, target, dataSource, isFirstResource));
        return false;
    }
}
