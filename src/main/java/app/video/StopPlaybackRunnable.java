/*
 * When run, calls VideoEncoder.markAudioEncodingDone with the encoder that owns the given audio
 * encoding thread.
 */
package app.video;

public final class StopPlaybackRunnable implements Runnable {

    public final VideoEncoder.AudioEncodingThread owner;

    public StopPlaybackRunnable(VideoEncoder.AudioEncodingThread owner) {
        this.owner = owner;
    }

    @Override public void run() {
        VideoEncoder.markAudioEncodingDone(owner.getOuter());
    }
}
