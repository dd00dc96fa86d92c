/*
 * Receives the filtered preview bitmap for one filter order row, stores it in the adapter's bitmap
 * cache under the row's filter id when no entry exists yet, and then shows it in that row's
 * preview image.
 */
package app.adapter;

import android.graphics.Bitmap;

import image.filter.FilterTask;

import java.util.HashMap;

public final class ProfileBitmapCallback implements FilterTask.ResultCallback {
    public final FilterOrderAdapter.OrderItemHolder holder;

    public ProfileBitmapCallback(FilterOrderAdapter.OrderItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFilterResult(final Bitmap filtered, final String originalUrl) {
        FilterOrderAdapter adapter = holder.outer;
        final String key = holder.filterId;
        // An existing cache entry is kept rather than replaced, and without a cache the bitmap is
        // only displayed; in every case the new bitmap is shown.
        Bitmap coreBmp = adapter.bitmapCache == null ? null : adapter.bitmapCache.get(key);
        if (coreBmp == null && adapter.bitmapCache != null) {
            adapter.bitmapCache.put(key, filtered);
        }

        holder.preview.setImageBitmap(filtered);
    }
}
