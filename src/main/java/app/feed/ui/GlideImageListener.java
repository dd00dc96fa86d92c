/*
 * Glide request listener for a profile home article holder: a failed load passes 8, Android's
 * View.GONE value, for each of the holder's three visibility arguments, and a loaded bitmap leaves
 * the holder untouched.
 */
package app.feed.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

public final class GlideImageListener implements RequestListener {
    public final ProfileHomeArticleViewHolder holder;

    public GlideImageListener(ProfileHomeArticleViewHolder profileHomeArticleViewHolder) {
        this.holder = profileHomeArticleViewHolder;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        holder.setVisibilities(8, 8, 8);
        // Returning false lets Glide go on to notify the target of the failure as usual.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        // False lets Glide hand the bitmap to the target itself.
        return false;
    }
}
