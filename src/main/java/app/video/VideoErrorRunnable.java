/*
 * When run, calls the player's waitForRender, then, only if the player has a listener, reports a
 * VideoPlayException carrying the error code; for example, code 5 gives "Error Number : 5".
 */
package app.video;

import app.util2.DiagnosticsReporter;

import com.kakao.story.ui.video.VideoPlayException;

public final class VideoErrorRunnable implements Runnable {

    public final VideoPlayer.DecoderThread owner;
    public final int errorCode;

    public VideoErrorRunnable(VideoPlayer.DecoderThread owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override public void run() {
        owner.player.waitForRender();
        if (owner.player.listener != null) {
            DiagnosticsReporter.logException(new VideoPlayException("Error Number : " + errorCode));
        }
    }
}
