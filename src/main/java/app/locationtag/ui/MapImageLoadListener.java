/*
 * Glide listener for the static map image. On success it makes the holder's image view visible,
 * since the adapter hides it before loading; on failure it changes nothing, so the image stays
 * hidden. Both methods return false, so Glide still sets the loaded image on the target itself.
 */
package app.locationtag.ui;

import android.view.View;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

public final class MapImageLoadListener implements RequestListener {
    public final LocationMapAdapter.MapViewHolder holder;

    public MapImageLoadListener(LocationMapAdapter.MapViewHolder mapViewHolder) {
        this.holder = mapViewHolder;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, com.bumptech.glide.request.target.Target target, boolean z) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean z) {
        this.holder.mapImageView.setVisibility(View.VISIBLE);
        return false;
    }
}
