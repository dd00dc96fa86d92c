/*
 * Binds emoticon rows in the store list on top of ItemListAdapter, which supplies the loading
 * footer and triggers paging. Each row shows the item's title (numbered in the HOT category), its
 * duration, a thumbnail, and a badge for sale and new items. It also shows a download button and
 * progress bar whose state is read from the shared DownloadManager2. The holder keeps the bound
 * item so the base adapter's download callbacks can find the visible row by item id.
 */
package app.store.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.imageloader.StoryImageLoader;

import com.kakao.itemstore.data.CategoryItem;
import com.kakao.story.R;

import store.api.ItemStoreClient;

import java.util.concurrent.ConcurrentHashMap;

public final class EmoticonListAdapter extends ItemListAdapter {

    public EmoticonListAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final View getView(final int position, final View view, final ViewGroup group) {
        // The base call runs the paging check and builds the footer view. Only type 0 rows are
        // bound here; a footer is returned as the base built it.
        View result = super.getView(position, view, group);
        int type = getItemViewType(position);
        if (type != 0) {
            return result;
        }

        View convertView;

        if (view == null) {
            // A recycled view is reused, and a new one is inflated only when none is given.
            convertView = inflater.inflate(R.layout.emoticon_list_item, group, false);
        } else {
            convertView = view;
        }

        // The holder is created once per view and cached in its tag, so the findViewById lookups
        // run only on first use.
        ItemViewHolder viewHolder = (ItemViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ItemViewHolder();
            viewHolder.title = convertView.findViewById(R.id.item_title);
            viewHolder.duration = convertView.findViewById(R.id.item_duration);
            viewHolder.thumbnail = convertView.findViewById(R.id.item_thumbnail);
            viewHolder.badge = convertView.findViewById(R.id.item_badge);
            viewHolder.downloadButton = convertView.findViewById(R.id.item_btn_download);
            viewHolder.progressBar = convertView.findViewById(R.id.item_progress_bar);
            convertView.setTag(viewHolder);
        }

        CategoryItem categoryItem = (CategoryItem) getItem(position);
        // getItem returns null for the footer position while loading is not complete, and a null
        // item skips binding.
        if (categoryItem != null) {
            String itemTitle = categoryItem.title;
            if (category == ItemStoreClient.StoreCategory.HOT) {
                // In HOT, titles get a 1-based rank: position 0 shows "1. title".
                itemTitle = String.format("%d. %s", position + 1, itemTitle);
            }
            viewHolder.title.setText(itemTitle);
            viewHolder.duration.setText(categoryItem.duration);
            // The placeholder is set first so a recycled row never keeps the previous item's
            // image, either while loading or when there is no thumbnail URL.
            viewHolder.thumbnail.setImageResource(R.drawable.img_noimage_2);
            if (!TextUtils.isEmpty(categoryItem.thumbnailUrl)) {
                ((StoryImageLoader) imageLoader).loadImage(viewHolder.thumbnail, categoryItem.thumbnailUrl);
            }

            String categoryTag = categoryItem.category;
            // Sale and new items both get the badge, and every other category hides it.
            if (ItemStoreClient.StoreCategory.SALE.getCategory().equals(categoryTag)) {
                viewHolder.badge.setVisibility(View.VISIBLE);
            } else if (ItemStoreClient.StoreCategory.NEW.getCategory().equals(categoryTag)) {
                viewHolder.badge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.badge.setVisibility(View.GONE);
            }

            DownloadManager2 downloadStore = DownloadManager2.InstanceHolder.INSTANCE;
            // A queued item shows progress, with current bytes from currentBytes and the total
            // from downloadedBytes of the same task. A missing task counts as zero, so the bar
            // sits at 0 percent.
            if (downloadStore.contains(categoryItem.itemId)) {
                ConcurrentHashMap<String, DownloadTask> tasks = downloadStore.tasks;
                DownloadTask task = tasks.get(categoryItem.itemId);
                long downloadedSize = task == null ? 0L : task.currentBytes;
                DownloadTask totalTask = tasks.get(categoryItem.itemId);
                long totalSize = totalTask != null ? totalTask.downloadedBytes.get() : 0L;
                showDownloadProgress(viewHolder, downloadedSize, totalSize);
            } else if (!downloadStore.isDownloaded(categoryItem.itemId)){
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
            }

            String itemId = categoryItem.itemId;
            // Downloaded items hide the button. Others get a listener for this item. The
            // holder records the item so download callbacks can find this row.
            viewHolder.item = categoryItem;
            // Button state is recomputed for every row and overrides the visibility set just
            // above. Each bind attaches a fresh listener, so a recycled button never acts on the
            // item it showed before.
            if (downloadStore.isDownloaded(itemId)) {
                viewHolder.downloadButton.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
                viewHolder.downloadButton.setOnClickListener(
                        new DownloadClickListener(
                                this,
                                categoryItem,
                                downloadStore
                        ));
            }

            // Rows not in the queue hide the progress bar, so a recycled row does not show a
            // previous item's progress.
            if (!downloadStore.contains(itemId)) {
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

}
