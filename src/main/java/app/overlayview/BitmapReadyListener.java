/*
 * Glide request listener that, once the image resource is ready, queues message 1 carrying the tag
 * on the activity's handler after 50 ms. A failed load sends nothing, and no message is queued
 * while the handler is null.
 */
package app.overlayview;

import android.os.Message;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.ui.widget.overlayview.OverlayViewActivity;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.DataSource;

/**
 * Posts a delayed message to the activity's handler once the bitmap is ready
 */
public final class BitmapReadyListener implements RequestListener {
    public final OverlayViewActivity activity;
    public final String tag;

    public BitmapReadyListener(final OverlayViewActivity activity, final String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public boolean onLoadFailed(final GlideException e, final Object model, final Target target, final boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(final Object resource, final Object model, final Target target, final DataSource dataSource, final boolean isFirstResource) {
        if (activity.handler != null) {
            Message _event = Message.obtain();
            _event.what = 1;
            _event.obj = tag;
            activity.handler.sendMessageDelayed(_event, 50L);
        }
        // Returning false from both callbacks leaves Glide to deliver the resource or the failure
        // to the target as usual.
        return false;
    }
}
