/*
 * Holds the state of one item download and fetches its files one after another. downloadResource
 * requests names[nameIndex] into a hidden temp file. ProgressListener moves each finished file
 * into place and calls back with the next index. Once the index passes the list, the item is
 * marked downloaded, the emoticon tab list is rebuilt and onComplete is sent. Byte counters shared
 * with ProgressListener throttle progress events, and every failure ends in the listener's
 * onError.
 */
package app.download;

import android.util.Log;

import androidx.appcompat.widget.z0_2;

import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.emoticon.net.response.ItemSubType;
import com.kakao.story.util.MainThreadDispatcher;

import app.config.AppConfig;

import item.EntityData;
import item.Item;
import item.ItemRepository;
import item.MutableItemDetails;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import com.kakao.base.compatibility.ErrorReporter;

import net.DownloadCallback;
import net.HttpClientHolder;

import okhttp3.Call;
import okhttp3.Request;

import store.EmoticonStore;
import store.api.ItemStoreClient;

public final class DownloadTask {
	/**
	 * Set to the pack size by ItemResourceListener and passed as the total in progress events; it
	 * does not count received bytes.
	 */
	public final AtomicLong downloadedBytes = new AtomicLong(0);
	/**
	 * Incremented once per file request, so after names[0] is requested it is 1, the next position
	 * in names.
	 */
	public final AtomicInteger attemptCount = new AtomicInteger(0);

	public final DownloadListener2 listener;

	public final ItemStoreClient cache;
	public final ItemRepository itemRepo;

	/**
	 * Bytes of files already finished; currentBytes adds the bytes read of the file in flight.
	 */
	public long baseBytes;
	public long currentBytes;
	public long notifyStep;
	public long lastNotifiedBytes;

	public File tempFile;

	public String itemId;
	public String name;
	public String kind;

	public String description;
	/**
	 * Volatile because cancel sets it while network callback threads read it.
	 */
	public volatile boolean canceled;
	public Call httpCall;

    public DownloadTask(CallbackDispatcher listener) {
        this.listener = listener;
        AppConfig config = AppConfig.instance;
        this.itemRepo = ItemRepository.InstanceHolder.INSTANCE;
        this.cache = config.getItemStoreClient();
    }

    public static void downloadResource(DownloadTask task, List names, int nameIndex) {
		if (nameIndex >= names.size()) {
            Item item = task.itemRepo.findItem(task.itemId);
            if (item != null) {
                EntityData details = item.getDetails();
                MutableItemDetails mDetails = new MutableItemDetails(details);
                // Clearing partial marks the item's resources as complete.
                mDetails.partial = false;

                // the set goes onto the emoticon keyboard, whose tabs stand in the item list's order (a new set first, as the
                // settings show it); a set downloaded again keeps one entry
                List<Emoticon> emoticons = EmoticonStore.instance.load();
                // Removing the old entry keeps one tab for a set downloaded again.
                emoticons.removeIf(saved -> saved.getId().equals(task.itemId));
                Emoticon emoticon = new Emoticon(task.itemId, mDetails.name, null, mDetails.expiredAt,
                        Integer.parseInt(mDetails.version), ItemSubType.EMOTICON);
                emoticon.setResourceCount(mDetails.resourceCount);
                emoticons.add(emoticon);
                for (Emoticon tab : emoticons) {
                    // Each tab index follows its item's position in the repository list; indexOf
                    // gives -1 if it is absent.
                    tab.setTabIndex(task.itemRepo.getItems().indexOf(new Item(tab.getId())));
                }
                EmoticonStore.instance.save(emoticons);
                item.setDetails(mDetails);
                item.downloaded = true;

                // posts a main-thread task for the updated item
                MainThreadDispatcher.postMain(new z0_2(11, item));
            } else {
                // The item vanished from the repository, so the task ends with onError and no
                // onComplete.
                task.reportError("Entity[" + task.itemId + "] is not exists.");
                return;
            }

            DownloadListener2 listener = task.listener;
            if (listener != null) {
                listener.onComplete(task.itemId);
            }
		    return;
		}
	
		final String fileName = (String) names.get(nameIndex);
		// The base URL can be overridden by a system property; for "A.file_pack.zip" it is the
		// base plus "dw/A.file_pack.zip".
		final String targetUrl = System.getProperty("story.item.file_url", "https://assets.cdn.example/") + "dw/" + fileName;

		final int index = task.attemptCount.incrementAndGet();
	
		File tmpDir = new File(AssetStorage.getBaseDir(), ".tmp");
		if (tmpDir.isDirectory() && !tmpDir.exists()) {
			tmpDir.mkdirs();
		}
	
		// The leading dot is stripped again by ProgressListener when the file is moved.
		task.tempFile = new File(tmpDir, "." + fileName);
		if (!task.tempFile.exists()) {
			String parentPath = task.tempFile.getParent();
			new File(parentPath).mkdirs();
			try {
				task.tempFile.createNewFile();
			} catch (IOException e) {
				ErrorReporter.report(e);
			}
		}

        ProgressListener pl = new ProgressListener(task, names, index);
		Request request = new Request.Builder().url(targetUrl).build();
		Call call = HttpClientHolder.client.getValue().newCall(request);
		call.enqueue(new DownloadCallback(pl, task.tempFile, targetUrl, task.itemId));
		// The call is kept so cancelRequest can stop it.
		task.httpCall = call;
	}

	public void cancelRequest() {
		if (httpCall != null && !httpCall.isCanceled()) {
			httpCall.cancel();
		}
		// Cleared so a second cancel does nothing.
		httpCall = null;
	}

	public void reportError(String msg) {
		ErrorReporter.print(ErrorReporter.Category.DEFAULT, Log.ERROR, msg);
		DownloadListener2 l = listener;
		// The dispatcher then clears current and starts the next queued task.
		if (l != null) l.onError(itemId);
	}
}
