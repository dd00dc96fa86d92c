package app.download;

/**
 * The download service as the store screens hold it: items are queued by id and can be
 * cancelled. DownloadManager2 is the one implementation.
 */
public interface DownloadQueue {
    void cancel(String itemId);

    void enqueue(String itemId, String name, String kind, String description);
}
