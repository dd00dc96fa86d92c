/*
 * Receives a filtered thumbnail from a FilterTask and drops it if the holder's preview now carries
 * a different tag. Otherwise it stores the bitmap in the owning FilterListAdapter's cache under
 * the holder's filter id and shows it. The tag check pairs with the random tag FilterHolder.bind
 * puts on the preview.
 */
package app.adapter;

import android.graphics.Bitmap;

import java.util.HashMap;

import image.filter.FilterTask;

public final class BitmapLoadCallback implements FilterTask.ResultCallback {

    public final FilterListAdapter.FilterHolder holder;

    public BitmapLoadCallback(FilterListAdapter.FilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFilterResult(Bitmap result, String callbackTag) {
        // 뷰가 재활용되어 태그가 바뀐 경우 결과를 무시함
        if (!callbackTag.equals(holder.preview.getTag())) {
            return;
        }

        String key = holder.filterId;
        FilterListAdapter adapter = holder.getAdapter();
        if (adapter.bitmapCache == null) {
            adapter.bitmapCache = new HashMap<>();
        }
        Bitmap loaded = adapter.bitmapCache.get(key);
        // An existing cache entry is kept; the new bitmap is still shown but not stored.
        if (loaded == null) {
            adapter.bitmapCache.put(key, result);
        }
        holder.preview.setImageBitmap(result);
    }
}
