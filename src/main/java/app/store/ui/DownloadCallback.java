/*
 * Handles the item-store reply that must arrive before a download starts. A zero result code
 * queues the item in the shared download manager and shows empty progress on its row. Any other
 * code reports an error for that row through the list adapter.
 */
package app.store.ui;

import com.kakao.itemstore.data.CategoryItem;

import app.download.DownloadManager2;

import api.ApiResult;

import store.api.ResultListener;

import kotlin.Unit;

public final class DownloadCallback implements ResultListener<Unit> {

    public final ItemListAdapter adapter;
    public final CategoryItem item;

    public DownloadCallback(final ItemListAdapter adapter, final CategoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onResult(final ApiResult result) {
        final int statusCode = result.getResultCode();
        if (statusCode == 0) {
            DownloadManager2 store = DownloadManager2.InstanceHolder.INSTANCE;
            store.enqueue(item.itemId, item.title, item.contentUrl, item.thumbnailUrl);
            // Reporting 0 of 0 bytes brings up the row's progress bar at 0 percent, because
            // showDownloadProgress leaves the percentage at zero when the total is not positive.
            adapter.onProgress(item.itemId, 0L, 0L);
        } else {
            adapter.onError(item.itemId);
        }
    }
}
