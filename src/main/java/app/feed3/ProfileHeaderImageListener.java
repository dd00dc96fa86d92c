/*
 * Glide listener that hides the profile viewer's loading progress once its image request ends,
 * whether it loaded or failed. It returns false both times so Glide still handles the result
 * itself.
 */
package app.feed3;

import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

public final class ProfileHeaderImageListener implements com.bumptech.glide.request.RequestListener {

    public final ProfileImageViewer owner;

    public ProfileHeaderImageListener(ProfileImageViewer owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, com.bumptech.glide.request.target.Target target, boolean z) {
        owner.loadingProgress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean z) {
        owner.loadingProgress.setVisibility(View.GONE);
        return false;
    }
}
