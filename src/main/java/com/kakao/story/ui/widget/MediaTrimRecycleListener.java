/*
 * When the RecyclerView recycles a row, cancels any pending image load on that row through the
 * trim view's loader, so a late thumbnail does not land in the reused view.
 */
package com.kakao.story.ui.widget;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.util.ImageLoader;

public final class MediaTrimRecycleListener implements RecyclerView.RecyclerListener {
    
    public final MediaTrimView trimView;

    public MediaTrimRecycleListener(MediaTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ImageLoader p = trimView.mediaLoader;
        if (p != null) {
            // The cast means every row's itemView must be an ImageView.
            p.cancelLoad((ImageView) holder.itemView);
        }
    }
}
