/*
 * Wraps a caller's bitmap RequestListener so that a failed load first writes the exception and the
 * requested URL to the log, and both outcomes are then forwarded to the wrapped listener on the
 * thread Glide calls back on. With no wrapped listener, each callback returns false, which leaves
 * Glide to run its target's own handling.
 */
package app.glide.transform;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public final class BitmapListener implements RequestListener {
    public final RequestListener<Bitmap> callback;
    public final String url;

    public BitmapListener(RequestListener requestListener, String url) {
        this.callback = requestListener;
        this.url = url;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        Log.w("devtag", "getBitmapListener e " + glideException);
        // A null or zero-length url prints the word empty instead, so an empty string and null log
        // the same way.
        Log.w("devtag", "getBitmapListener url ".concat(this.url == null || this.url.length() == 0 ? "empty" : this.url));
        RequestListener<Bitmap> requestListener = this.callback;
        return requestListener != null ? requestListener.onLoadFailed(glideException, model, target, isFirstResource) : false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast expects a request built with asBitmap; any other resource type throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        RequestListener<Bitmap> requestListener = this.callback;
        return requestListener != null ? requestListener.onResourceReady(bitmap, model, target, dataSource, isFirstResource) : false;
    }
}
