/*
 * Captures a Glide load failure (exception, model, target and first-resource flag) so it can be
 * delivered later by a Handler; ImageLoader.downloadFile posts one to the main thread after
 * logging the error. run replays the stored values into the listener's onLoadFailed.
 */
package app.glide.transform;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

public final class FailedLoadNotifier implements Runnable {
    public final RequestListener callback;
    public final GlideException exception;
    public final Object model;
    public final boolean isFirstResource;
    public final Target target;

    public FailedLoadNotifier(RequestListener requestListener, GlideException glideException, Object model, Target target, boolean isFirstResource) {
        this.callback = requestListener;
        this.exception = glideException;
        this.model = model;
        this.target = target;
        this.isFirstResource = isFirstResource;
    }

    @Override
    public final void run() {
        Target target = this.target;
        RequestListener requestListener = this.callback;
        // With no listener the failure is discarded, and whatever the listener returns is ignored
        // because nothing reads it after posting.
        if (requestListener != null) {
            requestListener.onLoadFailed(this.exception, this.model, target, this.isFirstResource);
        }
    }
}
