package app.download;

import net.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Progress callback for one file of a task. index is the attempt number taken from attemptCount.
 */
public final class ProgressListener implements ProgressCallback {
    public final DownloadTask task;
    public final List names;
    public final int index;

    public ProgressListener(DownloadTask task, List names, int index) {
        this.task = task;
        this.names = names;
        this.index = index;
    }

    @Override
    public void onBytesRead(long bytesRead) {
        if (task.canceled) {
            task.cancelRequest();
            return;
        }

        // bytesRead counts only the current file, so baseBytes shifts it into the whole-task
        // count.
        task.currentBytes = task.baseBytes + bytesRead;
        // Listeners hear at most once per notifyStep bytes. A notifyStep of 0 notifies on every
        // read.
        if (task.currentBytes < (task.lastNotifiedBytes + task.notifyStep)) {
            return;
        }

        task.lastNotifiedBytes = task.currentBytes;

        if (task.listener != null) {
            task.listener.onProgress(task.itemId, task.currentBytes, task.downloadedBytes.get());
        }
    }

    /**
     * Moves the finished file (".tmp/.NAME") to dw/NAME under the item store folder, counts its
     * bytes into baseBytes and fetches the next name; index is names' next position, since
     * attemptCount was 1 for the first name.
     */
    @Override
    public void onDownloaded(File file) {
        if (task.canceled) {
            file.delete();
            return;
        }
        String name = file.getName().startsWith(".") ? file.getName().substring(1) : file.getName();
        File target = new File(AssetStorage.getBaseDir(), String.format(DownloadManager2.ASSET_ROOT_PATH_FORMAT, name));
        target.getParentFile().mkdirs();
        if (target.exists()) {
            target.delete();
        }
        if (!file.renameTo(target)) {
            task.reportError("Cannot move " + file + " to " + target);
            return;
        }
        task.baseBytes = task.currentBytes;
        DownloadTask.downloadResource(task, names, index);
    }

    /** A failed file ends the task with onError, unless it was canceled. */
    @Override
    public void onFailed(IOException e) {
        if (!task.canceled) {
            task.reportError(String.valueOf(e.getMessage()));
        }
    }
}
