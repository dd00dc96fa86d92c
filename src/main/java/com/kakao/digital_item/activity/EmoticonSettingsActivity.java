/*
 * Lets the user reorder and delete installed emoticon sets in a drag-sort list, then writes the
 * edited order back when the screen pauses. onCreate copies the repository's items into the local
 * emoticons list, which the adapter reads. The drop listener and each row's delete button change
 * that list in place and set orderChanged or itemDeleted. onPause acts only after such a change:
 * it merges the local list into the repository, rewrites each stored tab's index from the merged
 * order under the store's lock, and queues an UpdateItemsTask on the shared executor.
 */
package com.kakao.digital_item.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.digital_item.widget.dslv.DragSortListView;
import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.story.R;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.MainThreadDispatcher;
import com.kakao.story.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dragsort.DragController;
import dc.AsyncExecutor;
import app.imageloader.StoryImageLoader;
import item.EntityData;
import item.Item;
import item.ItemRepository;
import item.UpdateItemsTask;
import rensario.detail.BaseStoreActivity;
import store.EmoticonStore;
import tasks.ItemChangeTask;

@PageCodeTag(LogPageType.SelectEmotionEdit)
public class EmoticonSettingsActivity extends BaseStoreActivity {

    /**
     * Rows whose item.itemId is in this array get an invisible delete button in getView;
     * separately, the click handler refuses any item whose details are marked embedded.
     */
    public static final String[] PROTECTED_EMOTICON_IDS = new String[]{"2200001", "2200002", "2200003"};

    public DragSortListView listView;
    public EmoticonListAdapter adapter;
    public StoryImageLoader imageLoader;
    public ItemRepository emoticonManager;
    public DragController dragController;

    /**
     * Working copy of the repository's items in display order; adapter positions index straight
     * into it, so each change is followed by notifyDataSetChanged.
     */
    public ArrayList<Item> emoticons;
    /**
     * Flags read by onPause; nothing in this class clears them, so once set every later pause
     * repeats the write-back.
     */
    public boolean orderChanged;
    public boolean itemDeleted;

    /**
     * Moves the dragged item by removing it at from and inserting it at to, so to is an index into
     * the shortened list; e.g. from 0 to 2 in [A,B,C,D] gives [B,C,A,D]. A drop on the same spot
     * only refreshes the rows.
     */
    public final DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(final int from, final int to) {
            if (from != to) {
                orderChanged = true;
                setResult(RESULT_OK);
                final Item moved = emoticons.remove(from);
                emoticons.add(to, moved);
            }
            adapter.notifyDataSetChanged();
        }
    };

    public static final class ItemViewHolder {
        public ImageView icon;
        public TextView nameText;
        public View handle;
        public ImageView deleteButton;
        public View deleteLayout;
    }

    /**
     * Drag-scroll speed comes from ScrollSpeedProfile.
     */
    public final ScrollSpeedProfile mScrollProfile = new ScrollSpeedProfile();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoticon_settings_layout);

        imageLoader = StoryImageLoader.Holder.instance;
        emoticonManager = ItemRepository.InstanceHolder.INSTANCE;
        // A new list, so edits stay local until onPause passes them to mergeItems.
        emoticons = new ArrayList<Item>(emoticonManager.getItems());

        listView = (DragSortListView) findViewById(R.id.emoticon_set_list);

        adapter = new EmoticonListAdapter(getApplicationContext());
        listView.setAdapter(adapter);

        // Drags start from each row's emoticon_handler view; the same controller serves as float
        // view manager and touch listener, so it is set on the list in both roles below.
        dragController = new DragController(listView, 0, 0, 0);
        dragController.dragHandleId = R.id.emoticon_handler;
        dragController.dragInitMode = 0;
        dragController.sortEnabled = false;
        dragController.removeEnabled = true;

        listView.setFloatViewManager(dragController);
        listView.setOnTouchListener(dragController);
        listView.setDragEnabled(true);
        listView.setDropListener(dropListener);

        listView.setDragScrollProfile(mScrollProfile);
        // Leaving without edits reports RESULT_CANCELED. A drop or a delete switches this to
        // RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Skipped when nothing changed, so opening and leaving the screen touches neither the
        // repository nor the store.
        if (orderChanged || itemDeleted) {
            emoticonManager.mergeItems(emoticons);
            // the keyboard's tabs take the new order (one read and write of the store at a time: a delete's task
            // writes it in the background)
            synchronized (EmoticonStore.instance) {
                List<Emoticon> tabs = EmoticonStore.instance.load();
                // Each tab gets its position in the merged repository list, found by indexOf
                // through Item.equals against a new Item built from the tab id alone; a tab with
                // no match gets -1.
                for (Emoticon tab : tabs) tab.setTabIndex(emoticonManager.getItems().indexOf(new Item(tab.getId())));
                EmoticonStore.instance.save(tabs);
            }
            // The repository update then runs off the main thread on the shared executor.
            UpdateItemsTask updateTask = new UpdateItemsTask(emoticonManager);
            AsyncExecutor.InstanceHolder.INSTANCE.execute(updateTask, null);
        }
    }

    /**
     * Reads straight from the activity's emoticons list; item ids are positions, so a row's id
     * changes whenever rows move or are deleted.
     */
    public final class EmoticonListAdapter extends BaseAdapter {
        public final LayoutInflater inflater;

        public EmoticonListAdapter(final Context applicationContext) {
            inflater = (LayoutInflater) applicationContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public final int getCount() {
            return emoticons.size();
        }

        @Override
        public final Object getItem(final int position) {
            return emoticons.get(position);
        }

        @Override
        public final long getItemId(final int position) {
            return position;
        }

        @Override
        public final View getView(final int position, final View convertView, final ViewGroup parent) {
            final View itemView;
            final ItemViewHolder holder;

            // Rows are inflated once and their child views cached in an ItemViewHolder set as the
            // tag; recycled rows reuse that holder.
            if (null == convertView) {
                itemView = inflater.inflate(R.layout.emoticon_settings_item, parent, false);
                holder = new ItemViewHolder();
                holder.icon = (ImageView) itemView.findViewById(R.id.emoticon_icon);
                holder.nameText = (TextView) itemView.findViewById(R.id.emoticon_set_name);
                holder.handle = itemView.findViewById(R.id.emoticon_handler);
                holder.deleteButton = (ImageView) itemView.findViewById(R.id.emoticon_delete_button);
                holder.deleteLayout = itemView.findViewById(R.id.emoticon_delete_layout);
                itemView.setTag(holder);

            } else {
                itemView = convertView;
                holder = (ItemViewHolder) itemView.getTag();
            }
            final Item item = (Item) getItem(position);

            // Name and icon are filled only when details exist; otherwise a recycled row keeps the
            // previous item's text and image.
            if (null != item) {
                final EntityData details = item.getDetails();
                if(null != details) {
                    holder.nameText.setText(details.name);
                    imageLoader.loadImage(holder.icon, details.iconUrlOnAndroid);
                }
                // The listener is replaced on every bind and captures this position. The size
                // check drops a click whose position is past the end of the list.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position < emoticons.size()) {
                            // Embedded sets only get a toast and stay in the list.
                            if (null != emoticons.get(position).getDetails() && emoticons.get(position).getDetails().embedded) {
                                ToastUtils.showToast("This emoticon cannot be deleted.");
                            } else {
                                final Item item = emoticons.remove(position);
                                if (item != null) {
                                    // The repository list is changed at once, not in onPause, and
                                    // the ItemChangeTask is posted to the main thread only when
                                    // the repository actually held the item.
                                    if (emoticonManager.items.remove(item)) {
                                        MainThreadDispatcher.postMain(new ItemChangeTask(8, item));
                                    }
                                    itemDeleted = true;
                                    setResult(RESULT_OK);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
                // Visibility is set in both branches so a recycled row never keeps the previous
                // state; INVISIBLE keeps the button's space, so rows stay aligned.
                List<String> protectedEmoticonIdList = new ArrayList<String>(Arrays.asList(PROTECTED_EMOTICON_IDS));
                if(protectedEmoticonIdList.contains(item.itemId)) {
                    holder.deleteButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
            }
            return itemView;
        }
    }
}
