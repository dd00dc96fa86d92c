/*
 * Runs item downloads one at a time. enqueue stores a task per item id in tasks and appends the id
 * to queue. startNext takes ids from the queue until one still has a task, makes it current and
 * requests its pack info, which ItemResourceListener turns into file downloads. When a task ends,
 * CallbackDispatcher clears current and calls startNext. listeners maps each listener to an item
 * id filter, where an empty filter means all items.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kakao.story.util.StringUtils;

import files.FileUtils;

import item.Item;
import item.ItemRepository;

import net.HttpClient;

import store.api.ItemStoreClient;
import store.api.PackInfoCallback;
import store.api.RequestExecutor;
import store.api.ResourcesRequest;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadManager2 implements DownloadQueue {
	/**
	 * Progress is reported in about ten steps of the pack size; a 1000-byte pack gives a step of
	 * 100 bytes.
	 */
	static final int NOTIFY_DIVISOR = 10;
	public static final String ASSET_NAME_FORMAT = "%1$s";
	/**
	 * Formatting with item id "A" gives "dw/A"; callers append a suffix before formatting.
	 */
	public static final String ASSET_ROOT_PATH_FORMAT = "dw/"+ ASSET_NAME_FORMAT;
	public static final String ASSET_ROOT_URL = "https://assets.cdn.example/dw/";

	/**
	 * Holds the one running task; null means startNext may start another.
	 */
	public DownloadTask current;
	public final ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();
	/**
	 * Holds item ids in start order; the same id may appear twice.
	 */
	public final LinkedList queue = new LinkedList();
	public final ConcurrentHashMap<DownloadListener2, String> listeners = new ConcurrentHashMap<>(10);

	public final Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Sets canceled so late network callbacks stop, then drops the call and the temp file. An
	 * unknown id still gets onRemoved sent to its listeners.
	 */
	@Override
	public void cancel(String itemId) {
		DownloadTask task = tasks.get(itemId);
		if (task != null) {
			task.canceled = true;
			task.cancelRequest();
			FileUtils.delete(task.tempFile);
			if (current == task) {
				current = null;
			}
		}
		removeTask(itemId);
		if (current == null) {
			startNext();
		}
	}

	@Override
	public void enqueue(final String itemId, final String name, final String kind, final String description) {
		// Each task gets its own dispatcher bound to this manager.
		CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this);
		DownloadTask task = new DownloadTask(callbackDispatcher);
		task.itemId = itemId;
		task.kind = kind;
		task.name = name;
		task.description = description;
		// A second enqueue of a queued id keeps the first task but queues the id again; once the
		// first task is removed, that id finds no task and is skipped.
		tasks.putIfAbsent(itemId, task);
		queue.add(itemId);
		startNext();
	}
	
	/**
	 * Reads the repository flag and does not depend on tasks or the queue.
	 */
	public boolean isDownloaded(String itemId) {
        ItemRepository itemRepo = ItemRepository.InstanceHolder.INSTANCE;
        Item item = itemRepo.findItem(itemId);
        return item != null && item.downloaded;
	}

	public boolean contains(String itemId) {
		return tasks.get(itemId) != null;
	}
	
	public void startNext() {
		if (current != null || queue.isEmpty()) {
			return;
		}
		current = tasks.get((String) queue.remove(0));
		// The id's task was canceled or removed after queuing, so the method recurses to the next
		// id.
		if (current == null) {
			startNext();
			return;
		}
		if (StringUtils.isBlank(current.itemId)) {
			// current stays set until the posted onError runs, clears it and starts the next task.
			current.reportError("ItemId must not be blank.");
			return;
		}
		DownloadTask localTask = current;
		ItemResourceListener listener = new ItemResourceListener(localTask);
		ItemStoreClient client = localTask.cache;
		ResourcesRequest request = new ResourcesRequest(client, localTask.itemId);
		RequestExecutor executor = client.executor;
		PackInfoCallback callback = new PackInfoCallback(listener);
		((HttpClient) executor).execute(request, callback);
	}

    public void removeTask(final String itemId) {
        tasks.remove(itemId);
        for (Map.Entry<DownloadListener2, String> entry : listeners.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue()) || entry.getValue().equals(itemId)) {
                entry.getKey().onRemoved(itemId);
            }
        }
    }
	
	/**
	 * The instance is created when this holder class is first used.
	 */
	public static final class InstanceHolder {
		public static final DownloadManager2 INSTANCE = new DownloadManager2();
	}
}
