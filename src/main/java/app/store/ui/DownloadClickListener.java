/*
 * Toggles a list item's download when its button is tapped. An item already in the download
 * manager is cancelled and the list is redrawn. Otherwise the item store is asked first, and
 * DownloadCallback starts the download if that succeeds.
 */
package app.store.ui;

import android.view.View;

import app.config.AppConfig;
import app.download.DownloadManager2;
import app.download.DownloadQueue;

import com.kakao.itemstore.data.CategoryItem;

public final class DownloadClickListener implements View.OnClickListener {
    public final ItemListAdapter adapter;
    public final DownloadQueue downloadStore;
    public final CategoryItem item;

    public DownloadClickListener(ItemListAdapter adapter, CategoryItem item, DownloadManager2 downloadStore) {
        this.adapter = adapter;
        this.item = item;
        this.downloadStore = downloadStore;
    }

    @Override
    public final void onClick(final View view) {
        CategoryItem item = this.item;
        // The cast cannot fail, because the constructor accepts only a DownloadManager2.
        DownloadManager2 store = (DownloadManager2) downloadStore;

        if (store.contains(item.itemId)) {
            store.cancel(item.itemId);
            adapter.notifyDataSetChanged();
        } else {
            AppConfig.instance.getItemStoreClient().fetch(item.itemId, null, new DownloadCallback(adapter, item));
        }

        // The tapped button ends up visible in both branches.
        view.setVisibility(View.VISIBLE);
    }
}
