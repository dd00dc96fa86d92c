/*
 * Drives a VideoMediaPlayer obtained from the VideoPlayerManager singleton by session key. Clip
 * durations are registered with Robolectric's ShadowMediaPlayer, and the main looper is advanced
 * with idle() so that prepare and completion callbacks fire. Each test records listener callbacks
 * in events and checks the player's state after each step. The @After release frees every player,
 * so session keys and listeners do not carry into the next test.
 */
package com.kakao.story.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import app.video2.VideoPlayerManager;
import com.kakao.story.media.VideoMediaPlayer.PlayerState;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Video player: a clip is prepared, played, paused and completed, and failures reach the player's listeners. */
@RunWith(ServerRunner.class)
public class VideoMediaPlayerTest {

    /**
     * No file exists at this path; ShadowMediaPlayer only knows it through addMediaInfo.
     */
    private static final String CLIP = "/sdcard/clip.mp4";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds listener callbacks in the order they arrive, one word per callback.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The prepared callback reads this field, not a local variable. It must be assigned before the
     * looper runs the callback, which open() ensures.
     */
    private VideoMediaPlayer player;

    /** The player of one screen, started once prepared, as the video views do. */
    private VideoMediaPlayer open(String session) {
        // The prepared callback marks the player prepared and starts it, as a screen that is
        // showing would.
        player = VideoPlayerManager.SingletonHolder.INSTANCE.getOrCreatePlayer(app, session, mp -> {
            player.notifyPrepared();
            player.start();
        });
        // Adds a listener directly to the player's public list. Each callback appends one word to
        // events.
        player.listeners.add(new VideoMediaPlayer.PlaybackListener() {
            @Override public void onPlayingChanged(boolean playing) { events.add("playing"); }
            @Override public void onPlaybackPaused() { events.add("paused"); }
            @Override public void onPlaybackComplete() { events.add("complete"); }
            @Override public void onPlaybackError() { events.add("error"); }
        });
        return player;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock, where the shadow posts prepared, completion and other
        // player events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @After
    public void release() {
        VideoPlayerManager.SingletonHolder.INSTANCE.releaseAll();
    }

    @Test
    public void aClipIsPreparedPlayedPausedAndCompleted() {
        // MediaInfo(1000, 0) gives a 1000 ms clip with no preparation delay, so 10 ms of idling is
        // enough to prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(1000, 0));
        open("s1").setPathAndPrepare(CLIP, true);
        assertEquals(PlayerState.PREPARING, player.state);
        idle(10);
        assertEquals(PlayerState.STARTED, player.state);
        assertTrue(player.isPlaying());

        // togglePlayback pauses a started player and resumes a paused one.
        player.togglePlayback(true);
        assertEquals(PlayerState.PAUSED, player.state);
        player.togglePlayback(true);
        assertEquals(PlayerState.STARTED, player.state);
        // 2000 ms passes the 1000 ms duration, so completion fires.
        idle(2000);
        assertEquals(PlayerState.PLAYBACK_COMPLETED, player.state);
        // The start made by the prepared callback adds no event; only the two toggles and the end
        // do.
        assertEquals(List.of("paused", "playing", "complete"), events);

        // Releasing by session key ends the player and empties its listener list.
        VideoPlayerManager.SingletonHolder.INSTANCE.releasePlayer("s1");
        assertEquals(PlayerState.END, player.state);
        assertTrue("released players drop their listeners", player.listeners.isEmpty());
    }

    @Test
    public void aSecondClipPlaysAfterTheFirstHasEnded() {
        String second = "/sdcard/second.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(1000, 0));
        open("s4");
        // as on a device, a source set outside the idle state throws
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        player.setPathAndPrepare(CLIP, true);
        idle(2000);
        assertEquals(PlayerState.PLAYBACK_COMPLETED, player.state);

        // With EMULATE on, setting a source on the completed player would throw unless the player
        // first returns to the idle state. Reaching PREPARING with the second source shows that it
        // does.
        player.setPathAndPrepare(second, true);
        assertEquals(PlayerState.PREPARING, player.state);
        idle(10);
        assertEquals(PlayerState.STARTED, player.state);
        assertEquals(DataSource.toDataSource(second), shadowOf(player).getDataSource());
    }

    /** A screen that is not showing when its clip is prepared waits for the play tap. */
    @Test
    public void aPreparedClipStartsOnPlay() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // This prepared callback does not start the player, so it stops at PREPARED.
        player = VideoPlayerManager.SingletonHolder.INSTANCE.getOrCreatePlayer(app, "s5", mp -> player.notifyPrepared());
        player.setPathAndPrepare(CLIP, true);
        idle(10);
        assertEquals(PlayerState.PREPARED, player.state);

        // From PREPARED, togglePlayback starts playback.
        player.togglePlayback(true);
        assertEquals(PlayerState.STARTED, player.state);
        assertTrue(player.isPlaying());
    }

    @Test
    public void aClipThatCannotBeOpenedReportsAnErrorAndStaysIdle() {
        // No media info is registered for this path. The error event and the IDLE state are
        // expected at once, with no idling.
        open("s2").setPathAndPrepare("/sdcard/missing.mp4", true);
        assertEquals(List.of("error"), events);
        assertEquals(PlayerState.IDLE, player.state);
        assertEquals("kept for a retry", "/sdcard/missing.mp4", player.lastPath);
    }

    @Test
    public void readErrorsAreRetriedThreeTimesBeforeTheyAreReported() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(1000, 0));
        open("s3").setPathAndPrepare(CLIP, true);
        for (int i = 0; i < 3; i++) {
            // Each of the first three I/O read errors leaves the player preparing again, and no
            // error event is reported.
            shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            assertEquals("retry " + i, PlayerState.PREPARING, player.state);
        }
        assertTrue(events.isEmpty());
        // The fourth error is reported once, and the player is left in INITIALIZED rather than
        // IDLE.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(List.of("error"), events);
        assertEquals("reopened for a later try", PlayerState.INITIALIZED, player.state);
    }
}
