/*
 * Keeps a process-wide, sorted in-memory cache of items, backed by the item database through tasks
 * run on a shared executor. The singleton's constructor starts a load. loadItems either answers
 * from a filled cache on the main thread, or reads all rows in the background and replaces the
 * cache with them. Writers merge or replace entries under the list's own lock and renumber
 * positions. Persistence goes to SaveItemsTask, which reads the cache back through getItems.
 */
package item;

import android.os.Handler;
import android.os.Looper;

import dc.AsyncExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public final class ItemRepository implements Loadable<Item> {
    public final AsyncExecutor taskRunner;
    public final Handler mainHandler;
    /**
     * Synchronized wrapper; iteration and multi-step changes must lock on the list itself.
     */
    public final List<Item> items;

    /**
     * Holder idiom: the instance, and with it the first load, is created when INSTANCE is first
     * read.
     */
    public static final class InstanceHolder {
        public static final ItemRepository INSTANCE = new ItemRepository();
    }

    public ItemRepository() {
        taskRunner = AsyncExecutor.InstanceHolder.INSTANCE;
        mainHandler = new Handler(Looper.getMainLooper());
        items = Collections.synchronizedList(new ArrayList<>());
        loadItems(null);
    }

    public final Item findItem(String itemId) {
        synchronized (items) {
            for (Item item : items) {
                if (item.itemId.equals(itemId)) {
                    return item;
                }
            }
        }
        return null;
    }

    public final List<Item> getItems() {
        // Sorts the shared list in place by orderIndex, then hands out a read-only view of it that
        // shows later changes.
        Collections.sort(items);
        return Collections.unmodifiableList(items);
    }

    public final void loadItems(final Loadable.Callback2<List<Item>> callback) {
        // With a filled cache, the callback gets the live list itself, posted to the main thread.
        if (!items.isEmpty()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.onLoaded(items);
                }
            });
            return;
        }
        LoadItemsTask task = new LoadItemsTask();
        taskRunner.execute(task, new AsyncExecutor.ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The task result is the ArrayList built by the DAO's getAll.
                List list = (List) result;
                replaceItems(list);
                if (callback != null)
                    callback.onLoaded(list);
            }
        });
    }

    public final void mergeItems(List<Item> newItems) {
        synchronized (items) {
            // This is skipped when given the cache itself, which already holds those items.
            if (items != newItems) {
                List<Item> copy = new ArrayList<>(newItems);
                // removeAll drops cached items with the same itemId, because Item.equals compares
                // ids, and addAll then puts the new ones at the end. Example: cache A,B,C merged
                // with B' becomes A,C,B', and after renumbering they get orderIndex 1, 2, 3.
                items.removeAll(copy);
                items.addAll(copy);
            }
            // renumber the order indexes by list position
            int i = 0;
            for (Item item : items) {
                item.orderIndex = ++i;
            }
            Collections.sort(items);
        }
    }

    /** Takes the given order into the cache and writes the cache to the database. */
    public final void saveItems(List<Item> newItems) {
        mergeItems(newItems);
        taskRunner.execute(new SaveItemsTask(this), null);
    }

    public final void replaceItems(List<Item> newItems) {
        synchronized (items) {
            // Clear, add and sort happen under one lock, so code synchronized on the list never
            // sees it half filled.
            items.clear();
            items.addAll(newItems);
            Collections.sort(items);
        }
        List<String> ids = new ArrayList<>();
        for (Item item : newItems) {
            if (item.downloaded) {
                ids.add(item.itemId);
            }
        }
    }
}
