/*
 * When run, calls VideoEncoder.markVideoEncodingDone with the encoder that owns the given render
 * thread.
 */
package app.video;

public final class StartPlaybackRunnable implements Runnable {

    public final VideoEncoder.VideoRenderThread owner;

    public StartPlaybackRunnable(VideoEncoder.VideoRenderThread owner) {
        this.owner = owner;
    }

    @Override public void run() {
        VideoEncoder.markVideoEncodingDone(owner.getOuter());
    }
}
