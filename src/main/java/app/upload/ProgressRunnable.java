/*
 * Delivers one progress update to the sink's listener, using values captured when the update was
 * posted.
 */
package app.upload;

public final class ProgressRunnable implements Runnable {
    public final MultipartFormBuilder.ProgressSink sink;
    public final long bytesWritten;
    public final long totalBytes;

    public ProgressRunnable(MultipartFormBuilder.ProgressSink progressSink, long bytesWritten, long totalBytes) {
        this.sink = progressSink;
        this.bytesWritten = bytesWritten;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        // Runs on the main thread through the sink's handler. The sink posts it only when the
        // listener is non-null.
        this.sink.listener.onProgress(this.bytesWritten, this.totalBytes);
    }
}
