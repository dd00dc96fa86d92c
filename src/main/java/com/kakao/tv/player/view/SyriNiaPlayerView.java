package com.kakao.tv.player.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.kakao.base.log.Logger;
import com.kakao.tv.player.common.SyriNiaEnums;

import app.player.VideoPlayerPresenter;
import player.event.PlayerListener;

/**
 * The TV clip player: a surface that an ExoPlayer renders a clip's stream into. Its presenter
 * holds the states the overlays observe (header, panels, controller, playback); the player keeps
 * the playback states up to date while it plays. The host hands the stream with loadVideo and
 * passes its activity's resume, pause and destroy on.
 */
public class SyriNiaPlayerView extends FrameLayout {
    /** The profile the player starts with (the one VideoProfile.convert falls back to). */
    public static final SyriNiaEnums.VideoProfile DEFAULT_VIDEO_PROFILE = SyriNiaEnums.VideoProfile.MAIN;
    /** How often the playback position is published while the clip plays. */
    private static final long POSITION_INTERVAL_MS = 1000L;

    public final VideoPlayerPresenter presenter = new VideoPlayerPresenter();
    public final SurfaceView surfaceView;
    public PlayerListener playerListener;
    public ExoPlayer player;
    public String videoUrl;
    /** Set when the clip should start as soon as it is ready (loadVideo's autoPlay, start). */
    public boolean playWhenReady;
    /** Whether the host's pause (onActivityPause) pauses the clip. */
    public boolean backgroundOnPause = true;
    /** Whether the clip was playing when the host paused, so the host's resume goes on with it. */
    public boolean resumeOnActivityResume;

    private final Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            presenter.updatePosition();
            if (player != null && player.isPlaying()) {
                postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    private final Player.Listener playbackListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            removeCallbacks(positionUpdater);
            if (isPlaying) {
                post(positionUpdater);
            }
        }
    };

    public SyriNiaPlayerView(Context context) {
        this(context, null);
    }

    public SyriNiaPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyriNiaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.surfaceView = new SurfaceView(context);
        addView(surfaceView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public static VideoPlayerPresenter presenterOf(SyriNiaPlayerView view) {
        return view.presenter;
    }

    public final VideoPlayerPresenter getPresenter() {
        return presenter;
    }

    public final void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    public final void setBackgroundOnPause(boolean backgroundOnPause) {
        this.backgroundOnPause = backgroundOnPause;
    }

    /**
     * Makes the player on first use and binds it to the surface and the presenter.
     */
    private ExoPlayer obtainPlayer() {
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.setVideoSurfaceView(surfaceView);
            player.addListener(playbackListener);
            presenter.attach(player);
        }
        return player;
    }

    /**
     * Prepares the stream at url; it starts at once when autoPlay is set. A null or empty url
     * keeps the clip loaded before.
     */
    public void loadVideo(String url, boolean autoPlay) {
        if (url == null || url.isEmpty()) {
            return;
        }
        this.videoUrl = url;
        this.playWhenReady = autoPlay;
        presenter.reset();
        ExoPlayer exoPlayer = obtainPlayer();
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        exoPlayer.setPlayWhenReady(autoPlay);
        exoPlayer.prepare();
    }

    public void start() {
        if (videoUrl == null) {
            return;
        }
        playWhenReady = true;
        ExoPlayer exoPlayer = obtainPlayer();
        if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
            exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)));
            exoPlayer.prepare();
        } else if (exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            exoPlayer.seekTo(0L);
        }
        exoPlayer.play();
    }

    public void pause() {
        playWhenReady = false;
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Stops the clip and goes back to its start; the next start loads it again.
     */
    public void stop() {
        playWhenReady = false;
        if (player != null) {
            player.stop();
            player.seekTo(0L);
        }
        presenter.updatePosition();
    }

    /**
     * Plays the clip again from its start and tells the listener.
     */
    public void onReplay() {
        if (player != null) {
            player.seekTo(0L);
        }
        start();
        if (playerListener != null) {
            playerListener.onReplay();
        }
    }

    public void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
            presenter.updatePosition();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        if (player == null) {
            return 0L;
        }
        long duration = player.getDuration();
        // The player answers C.TIME_UNSET (a negative value) while the duration is unknown.
        return duration < 0L ? 0L : duration;
    }

    public void setMute(boolean mute) {
        if (player != null) {
            player.setVolume(mute ? 0f : 1f);
        }
        presenter.headerState.isMuted.l(mute);
    }

    public void setScreenMode(SyriNiaEnums.ScreenMode screenMode) {
        presenter.headerState.screenMode.l(screenMode);
    }

    /**
     * Logs an action of the player's overlays with its value.
     */
    public void logAction(String action, String value) {
        Logger.debug("SyriNiaPlayerView action " + action + " (" + value + ")");
    }

    public void onActivityResume() {
        if (resumeOnActivityResume) {
            resumeOnActivityResume = false;
            start();
        }
    }

    public void onActivityPause() {
        if (backgroundOnPause && isPlaying()) {
            resumeOnActivityResume = true;
            pause();
        }
    }

    /**
     * Lets the player go; the view can load a clip again afterwards.
     */
    public void onActivityDestroy() {
        removeCallbacks(positionUpdater);
        if (player != null) {
            presenter.detach();
            player.removeListener(playbackListener);
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(positionUpdater);
        super.onDetachedFromWindow();
    }
}
