/*
 * Puts a Glide-loaded bitmap into a scrap view's application icon itself; onLoadFailed returns
 * false, so Glide's own failure handling runs.
 */
package app.feed.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

public final class ScrapImageLoadListener implements com.bumptech.glide.request.RequestListener {
    public final ScrapViewHolder holder;

    public ScrapImageLoadListener(ScrapViewHolder scrapViewHolder) {
        this.holder = scrapViewHolder;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, com.bumptech.glide.request.target.Target target, boolean flag) {
        return false;
    }

    /**
     * The resource is cast to Bitmap, so the request must decode bitmaps; returning true tells
     * Glide the target was handled, so Glide does not set the resource again.
     */
    @Override
    public final boolean onResourceReady(Object resource, Object obj, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean flag) {
        Bitmap bitmap = (Bitmap) resource;
        ScrapViewHolder scrapViewHolder = this.holder;
        scrapViewHolder.getBinding().applicationIcon.setImageDrawable(null);
        scrapViewHolder.getBinding().applicationIcon.setImageBitmap(bitmap);
        return true;
    }
}
