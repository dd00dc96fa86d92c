package net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes the body of a file download into the target file, telling the progress callback the
 * bytes read so far after every chunk, then the finished file. A failed call, an unsuccessful
 * response or a write error deletes the partial file and is handed to the callback's onFailed.
 */
public final class DownloadCallback implements Callback {
    private static final int BUFFER_SIZE = 8192;

    public final ProgressCallback progress;
    public final File target;
    public final String url;
    public final String itemId;

    public DownloadCallback(ProgressCallback progress, File target, String url, String itemId) {
        this.progress = progress;
        this.target = target;
        this.url = url;
        this.itemId = itemId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response r = response) {
            ResponseBody body = r.body();
            if (!r.isSuccessful() || body == null) {
                fail(new IOException("HTTP " + r.code() + " for " + url));
                return;
            }
            long read = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (call.isCanceled()) {
                        fail(new IOException("Canceled: " + url));
                        return;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    if (progress != null) {
                        progress.onBytesRead(read);
                    }
                }
            }
            if (progress != null) {
                progress.onDownloaded(target);
            }
        } catch (IOException e) {
            fail(e);
        }
    }

    private void fail(IOException e) {
        if (target != null) {
            target.delete();
        }
        com.kakao.base.compatibility.ErrorReporter.report(e);
        if (progress != null) {
            progress.onFailed(e);
        }
    }
}
