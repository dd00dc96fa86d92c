/*
 * Shows a paged list of emoticon items from the item store and lets the user download them all at
 * once. loadItems requests pages of 20 through the store client's executor, and the result
 * listener merges each page into the adapter, drives the adapter's load state and fills the empty
 * view when there is no data. updateDownloadButton keeps the total-download button in step with
 * the adapter's filtered items; its click fetches each item, and ItemDownloadCallback queues the
 * download. onResume registers both the adapter and this fragment with the shared download manager
 * and starts the first load when the list is empty; onPause removes them again.
 */
package itemlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.config.AppConfig;
import app.rensario.data.CategoryItemPage;
import app.download.DownloadListener2;
import app.download.DownloadManager2;
import app.pool.SimplePool;
import api.ApiResult;
import app.store.ui.EmoticonListAdapter;
import app.store.ui.ItemListAdapter;

import com.kakao.digital_item.activity.DetailCategoryItemActivity;
import com.kakao.digital_item.widget.EmptyView;
import com.kakao.digital_item.widget.TotalDownloadButton;
import com.kakao.itemstore.data.CategoryItem;
import com.kakao.story.R;

import net.HttpClient;

import store.api.EmoticonListRequest;
import store.api.ItemListCallback;
import store.api.ItemStoreClient;
import store.api.RequestExecutor;
import store.api.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class EmoticonListFragment extends LoadingListFragment implements DownloadListener2 {
    public static final int DEFAULT_REQUEST;
    /**
     * Set in onCreate; loadItems, updateDownloadButton and the callbacks dereference it without a
     * null check, so none of them may run before onCreate.
     */
    public EmoticonListAdapter adapter;
    public TotalDownloadButton downloadButton;
    public boolean hasMore;
    /**
     * True from the start of loadItems until a non-cached result arrives; a cached result leaves
     * it set.
     */
    public boolean loading;
    /**
     * Sent to the adapter on each first-page load and passed as referrer when opening an item; set
     * to NEW in onCreate.
     */
    public ItemStoreClient.StoreCategory sortOrder;

    static {
        DEFAULT_REQUEST = 0;
    }

    /**
     * offset 0 restarts the list: it shows the loading view, empties the adapter and applies
     * sortOrder, while other offsets append to what is already shown.
     */
    public final void loadItems(final int offset) {
        this.loading = true;
        if (offset == 0) {
            View view = this.loadingView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            this.hasMore = false;
            ItemListAdapter listAdapter = this.adapter;
            ArrayList<CategoryItem> items = listAdapter.items;
            if (items != null && items.size() != 0) {
                listAdapter.items.clear();
            }
            this.adapter.category = this.sortOrder;
        }
        // The adapter is marked REQUESTING and redrawn before the request goes out, so the list
        // can show its progress state at once.
        EmoticonListAdapter listAdapter = this.adapter;
        ItemListAdapter.LoadState requesting = ItemListAdapter.LoadState.REQUESTING;
        if (listAdapter.loadState != requesting) {
            listAdapter.loadState = requesting;
        }
        listAdapter.notifyDataSetChanged();
        ItemStoreClient client = AppConfig.instance.getItemStoreClient();
        ResultListener<CategoryItemPage> resultListener = new ResultListener<CategoryItemPage>(){

            @Override
            public final void onResult(ApiResult apiResult) {
                // cached decides whether this result may clear the list and whether it ends the
                // load.
                boolean cached = apiResult.cached;
                int resultCode = apiResult.getResultCode();
                EmoticonListFragment fragment = EmoticonListFragment.this;
                View loadingView = fragment.loadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (resultCode == 0) {
                    CategoryItemPage page = (CategoryItemPage) apiResult.data;
                    if (page != null) {
                        boolean firstPage = offset == 0;
                        int defaultRequest = DEFAULT_REQUEST;
                        // Only a fresh first page clears the list before appending, so a cached
                        // first page followed by a fresh one shows the items once: cached adds 20,
                        // fresh clears and adds its 20, leaving 20 rather than 40.
                        if (firstPage && !cached) {
                            ItemListAdapter pageAdapter = fragment.adapter;
                            ArrayList<CategoryItem> currentItems = pageAdapter.items;
                            if (currentItems != null && currentItems.size() != 0) {
                                pageAdapter.items.clear();
                            }
                        }
                        ItemListAdapter pageAdapter = fragment.adapter;
                        List<CategoryItem> pageItems = page.items;
                        // items may still be null if nothing has filled it yet, so it is created
                        // before addAll.
                        if (pageAdapter.items == null) {
                            pageAdapter.items = new ArrayList<>();
                        }
                        pageAdapter.items.addAll(pageItems);
                        // The button count follows the adapter's filtered items, which can differ
                        // from the items just added.
                        fragment.updateDownloadButton(fragment.adapter.getFilteredItems());
                        if (page.endOfFile) {
                            fragment.hasMore = true;
                        }
                    }
                    // Runs even when page is null, so a success with no data and an empty list
                    // still gets the empty view, here without a reload button.
                    if (fragment.adapter.getCount() == 0) {
                        String message = fragment.getString(R.string.error_message_for_fail_to_get_data);
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            EmptyView emptyView = (EmptyView) activity.findViewById(android.R.id.empty);
                            emptyView.setImageResource(R.drawable.img_empty_01);
                            emptyView.setMainText(message);
                            emptyView.updateReloadButton(false, null);
                        }
                    }
                } else {
                    boolean firstPage = offset == 0;
                    int defaultRequest = DEFAULT_REQUEST;
                    // Mirrors the success path: a fresh failure on the first page drops any items
                    // a cached result showed.
                    if (firstPage && !cached) {
                        ItemListAdapter pageAdapter = fragment.adapter;
                        ArrayList<CategoryItem> currentItems = pageAdapter.items;
                        if (currentItems != null && currentItems.size() != 0) {
                            pageAdapter.items.clear();
                        }
                    }
                    if (fragment.adapter.getCount() == 0) {
                        // The error's items field is shown as sub text; a null error gives an
                        // empty sub text.
                        SimplePool error = (SimplePool) apiResult.error;
                        String subText = error == null ? "" : (String) error.items;
                        // Retry restarts from offset 0, which clears the list and resets the load
                        // state.
                        View.OnClickListener retryListener = new View.OnClickListener(){

                            @Override
                            public final void onClick(View view) {
                                EmoticonListFragment.this.loadItems(0);
                            }
                        };
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            EmptyView emptyView = (EmptyView) activity.findViewById(android.R.id.empty);
                            emptyView.setImageResource(R.drawable.img_empty_01);
                            emptyView.setMainText(fragment.getString(R.string.error_message_for_fail_to_get_data));
                            emptyView.setSubText(subText);
                            emptyView.updateReloadButton(true, retryListener);
                        }
                    }
                }
                // a cached result is followed by a fresh one, so loading only ends on the latter
                if (!cached) {
                    fragment.loading = false;
                    ItemListAdapter resultAdapter = fragment.adapter;
                    // Only a fresh result sets the final state; code 0 maps to COMPLETE and
                    // anything else to FAIL.
                    ItemListAdapter.LoadState loadState = resultCode == 0 ? ItemListAdapter.LoadState.COMPLETE : ItemListAdapter.LoadState.FAIL;
                    if (resultAdapter.loadState != loadState) {
                        resultAdapter.loadState = loadState;
                    }
                }
                // Redraws after every result, cached or not, so cached items appear while the
                // fresh request is still pending.
                fragment.adapter.notifyDataSetChanged();
            }
        };
        client.getClass();
        // Requests 20 items starting at offset; ItemListCallback wraps the listener so responses
        // reach onResult above.
        EmoticonListRequest request = new EmoticonListRequest(client, offset, 20);
        RequestExecutor requestExecutor = client.executor;
        ItemListCallback itemListCallback = new ItemListCallback(resultListener);
        ((HttpClient) requestExecutor).execute(request, itemListCallback);
    }

    /**
     * Exits quietly when detached from an activity or when the layout has no
     * total_download_button.
     */
    public final void updateDownloadButton(final List<CategoryItem> list) {
        if (this.getActivity() == null) {
            return;
        }
        TotalDownloadButton button = (TotalDownloadButton) this.getActivity().findViewById(R.id.total_download_button);
        this.downloadButton = button;
        if (button == null) return;
        // While a bulk download runs the tag is DOWNLOADING and the button is left as is, so later
        // updates do not bring it back; onResume resets the tag.
        if (button.getTag() == DownloadState.DOWNLOADING) return;
        int size = list.size();
        // For 3 filtered items the button shows with count 3; an empty list hides it.
        if (size > 0) {
            this.downloadButton.setVisibility(View.VISIBLE);
            this.downloadButton.setDownloadCount(size);
            this.downloadButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    EmoticonListFragment fragment = EmoticonListFragment.this;
                    View totalButton = fragment.downloadButton;
                    AppConfig.instance.getClass();
                    DownloadManager2 downloadManager = DownloadManager2.InstanceHolder.INSTANCE;
                    // Uses the list captured when the listener was set, not the adapter's current
                    // items, so the click fetches exactly what the count showed.
                    for (CategoryItem categoryItem : list) {
                        AppConfig.instance.getItemStoreClient().fetch(categoryItem.itemId, null, new ItemDownloadCallback(fragment, downloadManager, categoryItem));
                    }
                    // Hidden and tagged only after all fetches are issued; each fetch result goes
                    // to its own ItemDownloadCallback.
                    totalButton.setVisibility(View.GONE);
                    totalButton.setTag(DownloadState.DOWNLOADING);
                }
            });
            return;
        }
        this.downloadButton.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A finishing activity skips attaching the adapter.
        if (this.getActivity().isFinishing()) {
            return;
        }
        this.setListAdapter(this.adapter);
    }

    @Override
    public final void onComplete(String itemId) {
        // Recomputes the button from the adapter's filtered items after each finished download.
        this.updateDownloadButton(this.adapter.getFilteredItems());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before the adapter is built; the adapter receives it on the first offset-0 load.
        this.sortOrder = ItemStoreClient.StoreCategory.NEW;
        this.adapter = new EmoticonListAdapter(this.getActivity());
        // ItemListener keeps a reference back to this fragment for the adapter's load-more
        // requests.
        this.adapter.loadMoreListener = new ItemListener(this);
        this.getArguments().getInt("from", 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.emoticon_list_layout, viewGroup, false);
    }

    @Override
    public final void onError(String itemId) {
    }

    @Override
    public final void onListItemClick(ListView listView, View view, int position, long id) {
        CategoryItem categoryItem = (CategoryItem) listView.getItemAtPosition(position);
        // A null item at the clicked position is ignored.
        if (categoryItem == null) {
            return;
        }
        Context activity = this.getActivity();
        String category = this.sortOrder.getCategory();
        Intent intent = new Intent(activity, DetailCategoryItemActivity.class);
        // The detail screen gets the item and the current sort category as referrer.
        intent.putExtra("EXTRA_CATEGORY_ITEM", categoryItem);
        intent.putExtra("EXTRA_CATEGORY_REFERRER", category);
        activity.startActivity(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregisters the adapter and this fragment from the shared download manager while paused;
        // onResume adds them back.
        if (this.adapter != null) {
            AppConfig.instance.getClass();
            DownloadManager2 downloadManager = DownloadManager2.InstanceHolder.INSTANCE;
            EmoticonListAdapter listAdapter = this.adapter;
            downloadManager.listeners.remove(listAdapter);
        }
        AppConfig.instance.getClass();
        DownloadManager2.InstanceHolder.INSTANCE.listeners.remove(this);
    }

    @Override
    public final void onProgress(String itemId, long current, long total) {
    }

    @Override
    public final void onRemoved(String itemId) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        ItemListAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            // The adapter is given the current list view each time the fragment resumes.
            listAdapter.listView = this.getListView();
            AppConfig.instance.getClass();
            DownloadManager2 downloadManager = DownloadManager2.InstanceHolder.INSTANCE;
            EmoticonListAdapter emoticonAdapter = this.adapter;
            // putIfAbsent with a dummy value uses the listeners map as a set, so repeated resumes
            // register the adapter only once.
            downloadManager.listeners.putIfAbsent(emoticonAdapter, "");
            // Any resume with an empty adapter loads from offset 0; otherwise existing items are
            // kept and only the button and list are refreshed.
            if (this.adapter.getCount() == 0) {
                this.loadItems(0);
            } else {
                View view = this.downloadButton;
                if (view != null) {
                    // Resetting the tag lets updateDownloadButton show the button again after a
                    // bulk download started in an earlier visit.
                    view.setTag(DownloadState.NOT_DOWNLOADING);
                }
                this.updateDownloadButton(this.adapter.getFilteredItems());
                this.adapter.notifyDataSetChanged();
            }
        }
        AppConfig.instance.getClass();
        DownloadManager2.InstanceHolder.INSTANCE.listeners.putIfAbsent(this, "");
    }

    /**
     * Stored as the download button's view tag to mark whether a bulk download is in progress.
     */
    public enum DownloadState {
        NOT_DOWNLOADING,
        DOWNLOADING;

    }

}
