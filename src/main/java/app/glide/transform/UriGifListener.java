/*
 * Wraps a GifImageListener as a GifDrawable request listener. A failure is logged with its
 * exception and then forwarded; a ready resource is cast to GifDrawable and forwarded. With no
 * listener, both callbacks return false so that the target's own handling runs.
 */
package app.glide.transform;

import android.util.Log;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public final class UriGifListener implements RequestListener {
    public final RequestListener<GifDrawable> callback;

    public UriGifListener(GifImageListener gifImageListener) {
        this.callback = gifImageListener;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        Log.w("devtag", "displayGif uri e " + glideException);
        RequestListener<GifDrawable> requestListener = this.callback;
        return requestListener != null ? requestListener.onLoadFailed(glideException, model, target, isFirstResource) : false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // A request not built with asGif would hand over another type, and this cast would throw
        // ClassCastException.
        GifDrawable gifDrawable = (GifDrawable) resource;
        RequestListener<GifDrawable> requestListener = this.callback;
        return requestListener != null ? requestListener.onResourceReady(gifDrawable, model, target, dataSource, isFirstResource) : false;
    }
}
