package emoticon2;

/**
 * The emoticon download in progress, which can be cancelled.
 */
public interface DownloadHandler {
    void cancel();
}
