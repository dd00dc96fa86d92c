/*
 * Base for multipart form uploads that can report upload progress. Subclasses add parts to
 * builder; createRequestBody builds it and wraps it in a ProgressRequestBody, whose writeTo routes
 * the bytes through a ProgressSink that counts them and posts each running count, with a base
 * offset, to the main thread.
 */
package com.kakao.story.data.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public abstract class PostMultipartApi<T> extends PostApi<T> {
    public interface OnProgressListener {
        void onProgress(long total, long offset);
    }

    public static class ProgressSink extends ForwardingSink {
        public OnProgressListener listener = null;
        public long baseOffset = 0;
        public long totalWritten;
        /**
         * Bound to the main looper, so onProgress runs on the main thread whichever thread
         * performs the write.
         */
        public Handler handler = new Handler(Looper.getMainLooper());

        public ProgressSink(Sink delegate, long offset, OnProgressListener listener) {
            super(delegate);
            this.listener = listener;
            baseOffset = offset;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // Bytes are counted only after the delegate accepts them; if the write throws,
            // totalWritten stays unchanged and no callback is posted.
            super.write(source, byteCount);
            totalWritten += byteCount;
            // The running count is copied into a final local because the Runnable runs later,
            // after further writes may have raised totalWritten; writes of 8192 and 4096 bytes
            // with base 100 post onProgress(8192, 100) and then onProgress(12288, 100).
            final long total = totalWritten;
            final long base = baseOffset;
            if ( null != listener ) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(total, base);
                    }
                });
            }
        }

    }

    public static class ProgressRequestBody extends RequestBody {
        public final RequestBody body;
        public final OnProgressListener listener;
        public final long offset;

        public ProgressRequestBody(RequestBody body, OnProgressListener listener, long offset) {
            this.body = body;
            // the given listener is kept
            this.listener = listener;
            this.offset = offset;
        }

        /**
         * Delegating contentType and contentLength leaves the wrapped body's type and length as
         * they are.
         */
        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Each writeTo call gets a new ProgressSink, so the count restarts at zero if the body
            // is written again.
            BufferedSink bufferedSink = Okio.buffer(new ProgressSink(sink, offset, listener));
            body.writeTo(bufferedSink);
            // The flush pushes the buffered tail through the ProgressSink into the real sink
            // before writeTo returns; without it the last bytes would be neither sent nor counted.
            bufferedSink.flush();
        }
    }


	@Override public RequestBody createRequestBody() {
		RequestBody body = builder.build();
		// With the null listener, bodies built here post no progress callbacks, and progressOffset
		// only travels along as the base value.
		return new ProgressRequestBody(body, null, progressOffset);
	}

	public long progressOffset = 0;

    /**
     * The form type yields a multipart/form-data body; parts added to this builder stay on it for
     * every later createRequestBody call.
     */
    public MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
}
