/*
 * Packages one progress report (bytes read so far and the total) so that a
 * StoryGlideModule.ProgressListener can be called from a posted Runnable; run passes both counts
 * unchanged.
 */
package app.glide.transform;

import com.kakao.story.glide.StoryGlideModule;

public final class ProgressRunnable implements Runnable {
    public final StoryGlideModule.ProgressListener listener;
    public final long bytesRead;
    public final long totalBytes;

    public ProgressRunnable(StoryGlideModule.ProgressListener progressListener, long bytesRead, long totalBytes) {
        this.listener = progressListener;
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        StoryGlideModule.ProgressListener progressListener = this.listener;
        progressListener.onProgress(this.bytesRead, this.totalBytes);
    }
}
