/*
 * Glide request listener for one picker thumbnail: on failure it marks the media item broken and
 * swaps the full-view button for the load-failed icon.
 */
package app.feed.ui;

import android.view.View;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.kakao.story.data.loader.MediaItem;

import com.bumptech.glide.request.RequestListener;

public final class MediaLoadListener implements RequestListener {
    public final MediaItem item;
    public final MediaPickerAdapter.MediaItemViewHolder holder;

    public MediaLoadListener(MediaItem item, MediaPickerAdapter.MediaItemViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // The flag stays on the item, so later binds of it skip loading and go straight to the
        // failure icon.
        item.broken = true;
        holder.loadFailedIcon.setVisibility(View.VISIBLE);
        holder.fullViewButton.setVisibility(View.GONE);
        // Returning false lets Glide go on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Success needs no extra work here, so Glide handles the resource normally.
        return false;
    }

}
