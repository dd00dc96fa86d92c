/*
 * Wraps an okio source to report download progress. After every read it updates the running byte
 * total and passes it, with the response body's content length, to the progress body's listener.
 */
package com.kakao.story.glide;

import okio.Buffer;
import okio.ForwardingSource;

public final class ProgressForwardingSource extends ForwardingSource {
    public long bytesRead;
    public final StoryGlideModule.ProgressResponseBody progressInfo;

    public ProgressForwardingSource(okio.Source source, StoryGlideModule.ProgressResponseBody progressInfo) {
        super(source);
        this.progressInfo = progressInfo;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws java.io.IOException {
        long read = super.read(sink, byteCount);
        StoryGlideModule.ProgressResponseBody pri = progressInfo;
        long fullLength = pri.body != null ? pri.body.contentLength() : 0;
        // At end of stream (read returns -1) the total is set to the full length, so the last
        // callback reports completion; with no body that length is 0.
        bytesRead = ((int) read == -1) ? fullLength : bytesRead + read;

        progressInfo.listener.onProgress(progressInfo.url, bytesRead, fullLength);
        return read;
    }
}
