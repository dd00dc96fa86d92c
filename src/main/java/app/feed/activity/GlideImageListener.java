/*
 * Glide request listener that puts the loaded resource into a feed image layout's image view
 * itself. It clears the current drawable, sets the resource as a bitmap, and returns true so Glide
 * does not also apply the resource to its target. A failed load returns false, which leaves
 * failure handling to Glide's normal path.
 */
package app.feed.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.ui.layout.main.feed.FeedImageLayout;

public final class GlideImageListener implements com.bumptech.glide.request.RequestListener {
    public final FeedImageLayout layout;

    public GlideImageListener(FeedImageLayout feedImageLayout) {
        this.layout = feedImageLayout;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean z) {
        FeedImageLayout feedImageLayout = this.layout;
        feedImageLayout.imageView.setImageDrawable(null);
        // The resource is cast to Bitmap, so a request that yields any other resource type throws
        // ClassCastException here.
        feedImageLayout.imageView.setImageBitmap((Bitmap) obj);
        return true;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, com.bumptech.glide.request.target.Target target, boolean z) {
        return false;
    }
}
