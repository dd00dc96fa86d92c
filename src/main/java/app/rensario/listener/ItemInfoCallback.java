/*
 * Applies an item detail result to an ItemDetailView. A result code of 0 stores the detail; any
 * other code clears it and stores the error text. A missing detail, or one with neither title nor
 * item id, leaves nothing bound. A usable detail fills the labels and the gift and download
 * buttons, and redraws the progress of any running download. The post action then runs only when
 * the result is not marked failed, whichever branch ran.
 */
package app.rensario.listener;

import android.text.TextUtils;
import android.view.View;

import com.kakao.digital_item.widget.ItemDetailView;
import com.kakao.story.R;

import app.rensario.data.ItemDetail;
import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.pool.SimplePool;
import api.ApiResult;
import store.api.ItemStoreClient;
import store.api.ResultListener;

public final class ItemInfoCallback implements ResultListener<ItemDetail> {
    public final ItemDetailView  view;
    public final Runnable        action;

    public ItemInfoCallback(ItemDetailView view, Runnable postAction) {
        this.view = view;
        this.action = postAction;
    }

    @Override
    public final void onResult(ApiResult result) {
        // failed is read apart from the result code, and the two are checked separately below.
        boolean success = !result.failed;

        if (result.getResultCode() == 0) {
            view.itemDetailInfo = (ItemDetail) result.data;
        } else {
            view.itemDetailInfo = null;

            SimplePool errorMessage = (SimplePool) result.error;
            // A null error leaves an empty message rather than null.
            view.errorMessage = errorMessage == null ? "" : (String) errorMessage.items;
        }

        ItemDetail itemDetailInfo = view.itemDetailInfo;
        if (itemDetailInfo == null) {
            ItemDetailView itemDetailView = view;
            // With no detail, the page indicator and the pager are emptied.
            itemDetailView.indicator.setPageCount(0);
            itemDetailView.viewPager.setAdapter(null);
        } else {
            String title = itemDetailInfo.title;
            String infoItemId = itemDetailInfo.itemId;
            // A detail with neither a title nor an item id is discarded, and in this case the
            // pager is not reset.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(infoItemId)) {
                view.itemDetailInfo = null;
            } else {
                String price = view.itemDetailInfo.price;

                ItemDetailView itemDetailView = view;
                itemDetailView.bindItemInfo(title, infoItemId, view.itemDetailInfo.durationLabel);

                ItemDetailView.resetDetailContent(itemDetailView);

                DownloadManager2 manager = (DownloadManager2) itemDetailView.itemDownloadService;
                String itemId = itemDetailView.itemId;
                // Uses the view's own itemId rather than the detail's, and only emoticons count as
                // downloaded. Example: an item of another kind that was already downloaded still
                // gets an enabled download button.
                itemDetailView.downloadComplete = manager.isDownloaded(itemId) && itemDetailView.itemType == ItemStoreClient.ProductKind.EMOTICON;
                itemDetailView.idleView.setVisibility(View.VISIBLE);

                String buttonLabel = view.itemDetailInfo.giftButtonLabel;
                // The gift button shows only when both its label and the price are non-empty.
                if (!TextUtils.isEmpty(buttonLabel) && !TextUtils.isEmpty(view.itemDetailInfo.price)) {
                    view.actionButton.setVisibility(View.VISIBLE);
                    view.actionButton.setText(buttonLabel);
                } else {
                    view.actionButton.setVisibility(View.GONE);
                }

                if (!view.downloadComplete) {
                    view.downloadButton.setText(R.string.label_for_sticker_download);
                    view.downloadButton.setEnabled(true);
                } else {
                    view.downloadButton.setText(R.string.label_for_sticker_download_complete);
                    view.downloadButton.setEnabled(false);
                }

                // An item the download manager still holds gets its progress redrawn. A missing
                // task counts as 0 bytes.
                if (((DownloadManager2) view.itemDownloadService).contains(itemId)) {
                    DownloadManager2 manager2 = (DownloadManager2) view.itemDownloadService;
                    String itemId2 = view.itemId;
                    DownloadTask task = manager2.tasks.get(itemId2);
                    long currentBytes = task == null ? 0L : task.currentBytes;
                    DownloadTask task2 = ((DownloadManager2) view.itemDownloadService).tasks.get(itemId);
                    long currentSize = task2 != null ? task2.downloadedBytes.get() : 0L;
                    view.onProgress(itemId2, currentBytes, currentSize);
                }
            }
        }

        if (success) {
            // Posted to the view's message queue, so the action runs after this method has
            // returned.
            view.post(action);
        }
    }
}
