package app.download;

import net.ProgressCallback;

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
}
