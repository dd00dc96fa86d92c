/*
 * Receives the events of one download task and replays each on the main-thread handler of the
 * manager. Each event goes to every registered listener whose filter value is empty (meaning all
 * items) or equals the item id. Error, complete and removed events clear current and call
 * startNext so the queue moves on. Progress only reports, and events for an item no longer in
 * tasks reach no listener.
 */
package app.download;

import android.text.TextUtils;

import java.util.Map;

public final class CallbackDispatcher implements DownloadListener2 {
    public final DownloadManager2 manager;

    public CallbackDispatcher(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(final String itemId, final long downloaded, final long totalSize) {
        // Posting runs the fan-out on the main looper, so it never overlaps with other posted
        // events or with the startNext calls made from here.
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                // Progress that arrives after the task was canceled or removed is dropped here.
                if (manager.contains(itemId)) {
                    for (Map.Entry<DownloadListener2, String> entry : manager.listeners.entrySet()) {
                        // An entry with value "" hears every item; an entry with value "A" hears
                        // only item "A".
                        if (TextUtils.isEmpty(entry.getValue()) || entry.getValue().equals(itemId)) {
                            entry.getKey().onProgress(itemId, downloaded, totalSize);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onError(final String itemId) {
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                // current must be null before startNext, or startNext returns at once and the
                // queue stalls.
                manager.current = null;
                manager.startNext();
                if (manager.contains(itemId)) {
                    manager.tasks.remove(itemId);
                    for (Map.Entry<DownloadListener2, String> entry : manager.listeners.entrySet()) {
                        if (TextUtils.isEmpty(entry.getValue()) || entry.getValue().equals(itemId)) {
                            entry.getKey().onError(itemId);
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onComplete(final String itemId) {
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                manager.current = null;

                // A canceled or removed item sends no onComplete, but the queue still advances.
                if (!manager.contains(itemId)) {
                    manager.startNext();
                    return;
                }
                manager.tasks.remove(itemId);
                manager.startNext();
                for (Map.Entry<DownloadListener2, String> entry : manager.listeners.entrySet()) {
                    if (TextUtils.isEmpty(entry.getValue()) || entry.getValue().equals(itemId)) {
                        entry.getKey().onComplete(itemId);
                    }
                }
            }
        });
    }

    @Override
    public void onRemoved(final String itemId) {
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                manager.current = null;
                manager.startNext();
                if (manager.contains(itemId)) {
                    // removeTask sends onRemoved to the matching listeners.
                    manager.removeTask(itemId);
                }
            }
        });
    }
}
