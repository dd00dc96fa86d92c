/*
 * Gathers form fields and file parts for a multipart upload and wraps the built body so that each
 * write reports progress. Subclasses add parts through addFormField, addFile or builder directly,
 * and add file sizes to totalLength. build passes the body, the listener and that total to
 * ProgressRequestBody, whose writeTo sends the bytes through a ProgressSink. The sink posts a
 * ProgressRunnable to the main thread after every write, so the listener sees running counts
 * measured against totalLength.
 */
package app.upload;

import android.os.Handler;
import android.os.Looper;

import app.feed.MediaRequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartFormBuilder {
    public interface ProgressListener {
        /**
         * contentLength here is the file-byte total, not the request length, so bytesWritten can
         * exceed it.
         */
        void onProgress(long bytesWritten, long contentLength);
    }

    public static final class ProgressRequestBody extends RequestBody {
        public final RequestBody body;
        public final ProgressListener listener;
        public final long totalLength;

        public ProgressRequestBody(MultipartBody multipartBody, ProgressListener progressListener, long totalLength) {
            super();
            Intrinsics.checkNotNullParameter(multipartBody, "requestBody");
            this.body = multipartBody;
            this.listener = progressListener;
            this.totalLength = totalLength;
        }

        @Override
        public final long contentLength() throws IOException {
            return this.body.contentLength();
        }

        @Override
        public final MediaType contentType() {
            return this.body.contentType();
        }

        @Override
        public final void writeTo(BufferedSink sink) throws IOException {
            Intrinsics.checkNotNullParameter(sink, "sink");
            // A new counting sink is made on each call, so a second writeTo counts from zero
            // again.
            BufferedSink bufferedSink = Okio.buffer(new ProgressSink(sink, totalLength, listener));
            body.writeTo(bufferedSink);
            // Flushing pushes the buffered tail through the counting sink before returning, so the
            // final bytes are counted and reported.
            bufferedSink.flush();
        }
    }

    // Counts the bytes written through it and reports progress on the main thread.
    public static final class ProgressSink extends ForwardingSink {
        public long bytesWritten;
        public final ProgressListener listener;
        public final long totalBytes;
        public final Handler handler = new Handler(Looper.getMainLooper());

        public ProgressSink(Sink delegate, long totalBytes, ProgressListener listener) {
            super(delegate);
            Intrinsics.checkNotNullParameter(delegate, "delegate");
            this.totalBytes = totalBytes;
            this.listener = listener;
        }

        @Override
        public final void write(Buffer source, long byteCount) throws IOException {
            Intrinsics.checkNotNullParameter(source, "source");
            // The count grows only after the delegate write returns without throwing.
            super.write(source, byteCount);
            long bw = bytesWritten + byteCount;
            bytesWritten = bw;
            if (listener != null) {
                // The count is captured by value, so each posted update reports the total as of
                // its own write.
                handler.post(new ProgressRunnable(this, bw, totalBytes));
            }
        }
    }

    public final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    public long totalLength;
    /**
     * Must be set before build, which hands the current value to the body.
     */
    public ProgressListener listener;

    public final void addFormField(String key, String value) {
        // Null or empty values add no part.
        if (value != null && value.length() > 0) {
            builder.addFormDataPart(key, value);
        }
    }

    public final void addFile(MediaRequestBody mediaRequestBody, String mimeType) {
        if (mimeType != null && mimeType.length() > 0) {
            this.builder.addFormDataPart("file_1", mediaRequestBody.fileName, mediaRequestBody);
            // totalLength counts file bytes only. Boundaries and text fields are not in it, so it
            // is smaller than contentLength().
            // contentLength opens the file: one that can't be opened adds no known length.
            try {
                this.totalLength += mediaRequestBody.contentLength();
            } catch (java.io.IOException e) {
                android.util.Log.w("MultipartFormBuilder", "file length unknown", e);
            }
        }
    }

    public final ProgressRequestBody build() {
        return new ProgressRequestBody(this.builder.build(), this.listener, this.totalLength);
    }
}
