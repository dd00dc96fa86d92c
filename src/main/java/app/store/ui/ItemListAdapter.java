/*
 * Base adapter for the store's item list, which also receives download events. It holds the items,
 * the category and the load state, and adds a footer row while more items are loading or after
 * loading failed. Download progress, completion, error and removal update only the visible row
 * whose holder carries the matching item id; error and removal also call notifyDataSetChanged.
 * getView asks the fragment behind LoadMoreListener for the next batch once binding passes a third
 * of the rows, and builds the loading or retry footer. Subclasses bind ordinary rows after calling
 * it.
 */
package app.store.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.download.DownloadListener2;
import app.download.DownloadManager2;
import app.imageloader.DetailLayoutType;
import app.imageloader.StoryImageLoader;
import itemlist.EmoticonListFragment;
import itemlist.ItemListener;

import com.kakao.itemstore.data.CategoryItem;
import com.kakao.story.R;
import com.kakao.story.util.ToastUtils;

import store.api.ItemStoreClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ItemListAdapter extends BaseAdapter implements DownloadListener2 {
    public final DetailLayoutType imageLoader;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * May be null; the row count and getFilteredItems treat null as an empty list.
     */
    public ArrayList<CategoryItem> items;

    public ListView listView;
    /**
     * Defaults to NEW; the subclass reads it to decide whether titles are numbered.
     */
    public ItemStoreClient.StoreCategory category = ItemStoreClient.StoreCategory.NEW;
    public LoadMoreListener loadMoreListener;

    /**
     * Any state other than COMPLETE adds the footer row.
     */
    public LoadState loadState = LoadState.COMPLETE;

    public ItemListAdapter(final FragmentActivity activity) {
        this.context = activity;
        imageLoader = StoryImageLoader.Holder.instance;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public enum LoadState {
        REQUESTING,
        COMPLETE,
        FAIL
    }

    public interface LoadMoreListener {
    }

    @Override
    public final void onProgress(final String itemId, final long curData, final long totalData) {
        // Only views attached to the ListView are searched, so an off-screen item picks up its
        // state on its next bind.
        if (listView == null) {
            return;
        }
        // The loop stops at the first row whose holder item has the same id.
        for (int i = 0; i < listView.getChildCount(); i++) {
            final View view = listView.getChildAt(i);
            ItemViewHolder holder = view.getTag() instanceof ItemViewHolder ? (ItemViewHolder) view.getTag() : null;
            if (holder != null && holder.item != null && holder.item.itemId.equals(itemId)) {
                showDownloadProgress(holder, curData, totalData);
                break;
            }
        }
    }

    public static void showDownloadProgress(ItemViewHolder viewholder, final long curData,
                                            final long totalData) {
        int percent = 0;
        if (totalData > 0) {
            // Multiplying by 100 before dividing keeps integer precision, so 512 of 2048 bytes
            // gives 25. A non-positive total leaves the percentage at 0 and avoids division by
            // zero.
            percent = (int) (100 * curData / totalData);
        }

        // The button switches to the cancel look only when the bar first appears, not on every
        // update.
        if (viewholder.progressBar.getVisibility() != View.VISIBLE) {
            viewholder.progressBar.setVisibility(View.VISIBLE);
            viewholder.downloadButton.setBackgroundResource(R.drawable.crop_bt_cancel_selector);
        }
        viewholder.progressBar.setProgress(percent);

        final int visible = viewholder.downloadButton.getVisibility();
        if (visible != View.VISIBLE) {
            viewholder.downloadButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onComplete(String itemId) {
        if (listView == null) {
            return;
        }
        for (int i = 0; i < listView.getChildCount(); i++) {
            final View view = listView.getChildAt(i);
            ItemViewHolder holder = view.getTag() instanceof ItemViewHolder ? (ItemViewHolder) view.getTag() : null;

            if (holder != null && holder.item != null && holder.item.itemId.equals(itemId)) {
                // A finished row hides both the bar and the button; getView also hides the button
                // for downloaded items on the next bind.
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.downloadButton.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    @Override
    public final void onError(String itemId) {
        // Every error shows the network-unavailable message, whatever the cause.
        ToastUtils.showToast(context.getString(R.string.error_message_for_network_is_unavailable));
        resetDownloadButton(itemId);
    }

    @Override
    public final void onRemoved(String itemId) {
        resetDownloadButton(itemId);
    }

    public final void resetDownloadButton(final String itemId) {
        if (listView == null) {
            return;
        }

        for (int i = 0; i < listView.getChildCount(); i++) {
            final View view = listView.getChildAt(i);
            ItemViewHolder holder = view.getTag() instanceof ItemViewHolder ? (ItemViewHolder) view.getTag() : null;

            if (holder != null && holder.item != null && holder.item.itemId.equals(itemId)) {
                // Restores the download icon and hides the bar. notifyDataSetChanged then rebinds
                // all rows, even when no visible row matched.
                holder.progressBar.setVisibility(View.GONE);
                holder.downloadButton.setBackgroundResource(R.drawable.btn_download_2);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the items not yet downloaded, or an empty list when items is null; the
     * source list is left as it is.
     */
    public final List<CategoryItem> getFilteredItems() {
        if (items == null) {
            return Collections.emptyList();
        }

        ArrayList<CategoryItem> updateItems = new ArrayList<>();
        for (CategoryItem item : items) {
            if (!DownloadManager2.InstanceHolder.INSTANCE.isDownloaded(item.itemId)) {
                updateItems.add(item);
            }
        }

        return updateItems;
    }

    @Override
    public final int getCount() {
        // A null or empty list has no rows, not even the footer. Otherwise the footer adds one, so
        // 10 items while REQUESTING give 11 rows.
        return items == null || items.isEmpty() ? 0 : (loadState != LoadState.COMPLETE ? items.size() + 1 : items.size());
    }

    @Override
    public final Object getItem(int position) {
        // The footer slot is the position equal to items.size(), and it yields null. items must
        // not be null here.
        if (loadState != LoadState.COMPLETE && position >= items.size()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Type 0 is an item row and type 1 is the loading footer, matching getItemViewType.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return (loadState != LoadState.COMPLETE && position >= items.size()) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 리스트가 바닥 가까이 접근함에 더 많은 아이템 요청
        if (position > (getCount() / 3)) {
            LoadMoreListener listener = loadMoreListener;
            if (listener != null && loadState == LoadState.COMPLETE) {
                // The listener must be an ItemListener; its fragment owns the loading flags and
                // the adapter whose count is used.
                EmoticonListFragment fragment = ((ItemListener) listener).fragment;
                if (!fragment.loading && !fragment.hasMore) {
                    int count = fragment.adapter.getCount();
                    if (count != 0) {
                        fragment.loadItems(count);
                    }
                }
            }
        }

        if (getItemViewType(position) == 1) {
            final LoadingViewHolder holder;
            // ListView recycles by view type, so a non-null convertView here is a footer that
            // already carries its holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.loading_list_item, parent, false);
                holder = new LoadingViewHolder();
                holder.loadingView = convertView.findViewById(R.id.loading_view);
                holder.reloadButton = convertView.findViewById(R.id.reload);
                convertView.setTag(holder);
            } else {
                holder = (LoadingViewHolder) convertView.getTag();
            }

            if (loadState == LoadState.FAIL) {
                holder.loadingView.setVisibility(View.GONE);
                holder.reloadButton.setVisibility(View.VISIBLE);
                // On failure the footer shows a retry control, and both the button and the whole
                // row trigger it.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        ItemListAdapter adapter = ItemListAdapter.this;
                        LoadMoreListener listener = adapter.loadMoreListener;
                        if (listener != null && adapter.loadState == LoadState.FAIL) {
                            EmoticonListFragment fragment = ((ItemListener) listener).fragment;
                            if (!fragment.loading && !fragment.hasMore) {
                                // Subtracting one drops the footer row, so with 10 items and a
                                // FAIL footer getCount is 11 and the retry starts at 10.
                                int count = fragment.adapter.getCount() - 1;
                                if (count > 0) {
                                    fragment.loadItems(count);
                                }
                            }
                        }
                    }
                };
                holder.reloadButton.setOnClickListener(clickListener);
                convertView.setOnClickListener(clickListener);
            } else {
                // While REQUESTING, the spinner shows and retry is hidden.
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.reloadButton.setVisibility(View.GONE);
            }
        }

        // For item rows, convertView comes back unchanged, possibly null, for the subclass to
        // fill.
        return convertView;
    }

    public static final class ItemViewHolder {
        public TextView title;
        public TextView duration;
        public ImageView thumbnail;
        public ImageView badge;
        public ImageButton downloadButton;
        public ProgressBar progressBar;
        /**
         * The item currently bound to the row; download callbacks compare its itemId to find the
         * row.
         */
        public CategoryItem item;
    }

    public static final class LoadingViewHolder {
        public View loadingView;
        public ImageButton reloadButton;
    }
}
