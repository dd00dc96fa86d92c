package net;

import java.io.File;
import java.io.IOException;

/**
 * Follows one file download: the bytes of the body read so far as it is written out, then the
 * written file or the failure.
 */
public interface ProgressCallback {
    void onBytesRead(long bytesRead);

    void onDownloaded(File file);

    void onFailed(IOException e);
}
