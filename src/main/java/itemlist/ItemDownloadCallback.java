/*
 * Handles the result of fetching one item for a bulk download. On success it queues the item's
 * download with the shared download manager, using its id, title, version and URL, and reports
 * zero progress to the fragment's adapter; on failure it passes the item id to the fragment's
 * onError.
 */
package itemlist;

import com.kakao.itemstore.data.CategoryItem;

import store.api.ResultListener;

import api.ApiResult;

import app.download.DownloadManager2;
import app.download.DownloadQueue;

import kotlin.Unit;

public final class ItemDownloadCallback implements ResultListener<Unit> {
    public final EmoticonListFragment fragment;
    public final DownloadQueue downloader;
    public final CategoryItem item;

    public ItemDownloadCallback(EmoticonListFragment fragment, DownloadManager2 downloader, CategoryItem item) {
        this.fragment = fragment;
        this.downloader = downloader;
        this.item = item;
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        int resultCode = apiResult.getResultCode();
        EmoticonListFragment fragment = this.fragment;
        CategoryItem item = this.item;
        if (resultCode == 0) {
            ((DownloadManager2) (this.downloader)).enqueue(item.itemId, item.title, item.version, item.downloadUrl);
            fragment.adapter.onProgress(item.itemId, 0L, 0L);
        } else {
            fragment.onError(item.itemId);
        }
    }
}
