package com.kakao.tv.player.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.kakao.base.log.Logger;
import com.kakao.tv.ad.exception.KTVAdException;
import com.kakao.tv.ad.model.ADBanner;
import com.kakao.tv.ad.model.AdBannerViewData;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.view.controller.SyriNiaAdController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import java.util.ArrayList;

import ad.http.AdHttpClient;
import ad.playback.AdController;
import ad.playback.AdEventHandler;
import ad.playback.AdEventTracker;
import ad.playback.AdLoaderImpl;
import ad.playback.PlaybackListener;
import app.player.VideoPlayerPresenter;
import player.event.PlayerListener;
import talk.TalkShareHelper;

/**
 * The TV clip player: a surface that an ExoPlayer renders a clip's stream into. Its presenter
 * holds the states the overlays observe (header, panels, controller, playback); the player keeps
 * the playback states up to date while it plays. The host hands the stream with loadVideo and
 * passes its activity's resume, pause and destroy on. The view hosts the presenter's ad engine:
 * the engine hands it each ad's media to play and the clip's position to go on from when a break
 * ends, and the view's playback drives the ad's tracking events.
 */
public class SyriNiaPlayerView extends FrameLayout implements PlaybackListener {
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
    /** The tracking of the engine's ads. */
    public final AdEventHandler adEventHandler;
    /** The ad's controls over the surface, shown while an ad plays. */
    public final SyriNiaAdController adController;
    /** The media of the ad that plays now; null while the clip plays. */
    public String adUrl;
    /** Whether the ad has started (its start was tracked), and how many of its quartiles passed. */
    public boolean adStarted;
    public int adQuartiles;
    /** Offsets of the plan's mid-roll breaks not played yet, as the engine reports them. */
    public ArrayList<String> pendingAdTimes = new ArrayList<>();
    /** The clip's link, which the host gives with the clip; the controls' share sends it. */
    public String linkUrl;

    /**
     * The ad controller's controls: play and pause act on the player; close stops it, as the host
     * stops its clip; share sends the clip's link to the messenger, as the host shares a clip.
     */
    public final BaseSyriNiaController.SyriNiaControllerListener controllerListener = new BaseSyriNiaController.SyriNiaControllerListener() {
        @Override public void pause() { SyriNiaPlayerView.this.pause(); }
        @Override public void start() { SyriNiaPlayerView.this.start(); }
        @Override public boolean isPlaying() { return SyriNiaPlayerView.this.isPlaying(); }

        @Override
        public void onBackPressed() {
            setKeepScreenOn(false);
            stop();
        }

        @Override
        public void onShareClicked() {
            CharSequence title = getContentDescription();
            TalkShareHelper.sendLink(getContext(), title == null ? null : title.toString(), null, null, linkUrl, null);
        }

        // Not on the ad controls' close, share and play/pause.
        @Override public void onAdClicked() {}
        @Override public void onCaptionChangedByUser(boolean visible) {}
        @Override public void onControlsVisibilityChanged(boolean visible) {}
        @Override public void onFullScreenChanged(boolean isFullScreen) {}
        @Override public void onLikeClicked() {}
        @Override public void onNextClicked() {}
        @Override public void onPlayClicked() {}
        @Override public void onPreviousClicked() {}
        @Override public void onReplayClicked() {}
        @Override public void onRetryClicked() {}
        @Override public void onSeekBackward() {}
        @Override public void onSeekForward() {}
        @Override public void onSeekTo(long positionMs) {}
        @Override public void onSoundChanged(boolean sound) {}
        @Override public void onStopClicked() {}
    };

    /**
     * The ad controller's buttons: skip ends the ad for the next one, "more" and the text banner
     * open their click-through address.
     */
    public final PlayerListener adLayoutListener = new PlayerListener() {
        @Override
        public void onLink(String url) {
            onAdClick(url);
        }

        @Override
        public void onReplay() {
            if (adUrl != null) {
                adEventHandler.onSkip();
                presenter.mediaEngine.requestAd();
            }
        }

        @Override
        public void onTitle(String url) {
            onAdClick(url);
        }
    };

    private final Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            presenter.updatePosition();
            if (adUrl != null && player != null) {
                onAdProgress(player.getCurrentPosition(), player.getDuration());
            }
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
                if (adUrl != null && !adStarted) {
                    adStarted = true;
                    adEventHandler.onStart();
                }
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            if (adUrl != null && adStarted) {
                if (playWhenReady) {
                    adEventHandler.onResume();
                } else {
                    adEventHandler.onPause();
                }
            }
        }

        /**
         * An ad the player can't play is left for the next ad or the clip.
         */
        @Override
        public void onPlayerError(PlaybackException error) {
            if (adUrl != null) {
                presenter.mediaEngine.requestAd();
            }
        }

        /**
         * An ad that ends is complete and the engine goes on with the next ad or the clip; a clip
         * that ends asks the engine for the plan's post-roll.
         */
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState != Player.STATE_ENDED) {
                return;
            }
            AdController engine = presenter.mediaEngine;
            if (adUrl != null) {
                adEventHandler.onComplete();
                engine.requestAd();
            } else if (engine.adResponse != null) {
                engine.currentRequestId = 2;
                engine.requestAd();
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
        AdLoaderImpl adLoader = new AdLoaderImpl(new AdHttpClient());
        this.adEventHandler = new AdEventTracker(adLoader);
        presenter.mediaEngine = new AdController(context, this, adLoader, adEventHandler);
        this.adController = new SyriNiaAdController(context, null);
        adController.setVisibility(GONE);
        addView(adController, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adController.setPresenter(presenter);
        adController.setAdLayoutListener(adLayoutListener);
        adController.setListener(controllerListener);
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
     * keeps the clip loaded before. While the clip waits for its pre-roll, it is only kept until
     * the break ends (onPlaybackTime).
     */
    public void loadVideo(String url, boolean autoPlay) {
        if (url == null || url.isEmpty()) {
            return;
        }
        this.videoUrl = url;
        this.playWhenReady = autoPlay;
        presenter.reset();
        // The controls' share shows for a clip with a link to share.
        presenter.controllerState.settingsShown.setValue(linkUrl != null);
        if (presenter.contentWaiting) {
            return;
        }
        prepare(url, 0L, autoPlay);
    }

    /**
     * Prepares the player with the stream at url from positionMs; it plays once ready when autoPlay is set.
     */
    private void prepare(String url, long positionMs, boolean autoPlay) {
        ExoPlayer exoPlayer = obtainPlayer();
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(url)), positionMs);
        exoPlayer.setPlayWhenReady(autoPlay);
        exoPlayer.prepare();
    }

    /**
     * Plays the ad that is on, else the clip; while the clip waits for its first ad, that ad
     * starts when it comes.
     */
    public void start() {
        if (videoUrl == null) {
            return;
        }
        playWhenReady = true;
        if (adUrl == null && presenter.contentWaiting) {
            return;
        }
        ExoPlayer exoPlayer = obtainPlayer();
        if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
            exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(adUrl != null ? adUrl : videoUrl)));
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
            if (adUrl != null && !mute && player.getVolume() == 0f) {
                adEventHandler.onUnmute();
            }
            player.setVolume(mute ? 0f : 1f);
        }
        presenter.headerState.isMuted.setValue(mute);
    }

    public void setScreenMode(SyriNiaEnums.ScreenMode screenMode) {
        presenter.headerState.screenMode.setValue(screenMode);
    }

    /**
     * Logs an action of the player's overlays with its value.
     */
    public void logAction(String action, String value) {
        Logger.debug("SyriNiaPlayerView action " + action + " (" + value + ")");
    }

    /**
     * Opens a web link in the browser.
     */
    public void openLink(String url) {
        if (url != null && !url.isEmpty()) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * A click through the ad: its click tracking goes out and the address opens.
     */
    public void onAdClick(String url) {
        if (adUrl != null) {
            adEventHandler.onClickUrl(url);
            openLink(url);
        }
    }

    /**
     * The ad's position: the tracking hears it, and its quartiles at 25, 50 and 75 % of the
     * ad's duration, once each.
     */
    public void onAdProgress(long positionMs, long durationMs) {
        adEventHandler.onProgress(positionMs, durationMs);
        if (durationMs <= 0L) {
            return;
        }
        while (adQuartiles < 3 && positionMs >= durationMs * (adQuartiles + 1) / 4) {
            adQuartiles++;
            if (adQuartiles == 1) {
                adEventHandler.onFirstQuartile();
            } else if (adQuartiles == 2) {
                adEventHandler.onMidpoint();
            } else {
                adEventHandler.onThirdQuartile();
            }
        }
    }

    /**
     * The engine's next ad: the player takes its media instead of the clip.
     */
    @Override
    public void onMediaUrl(String url) {
        adUrl = url;
        adStarted = false;
        adQuartiles = 0;
        adController.setVisibility(VISIBLE);
        prepare(url, 0L, playWhenReady);
    }

    /**
     * The break ended: the clip plays from timestamp.
     */
    @Override
    public void onPlaybackTime(long timestamp) {
        adUrl = null;
        adController.setVisibility(GONE);
        presenter.contentWaiting = false;
        if (videoUrl == null) {
            return;
        }
        prepare(videoUrl, timestamp, playWhenReady);
    }

    /**
     * The post-roll ended, or the plan had none: the clip stays complete, and a start plays it
     * again from its start.
     */
    @Override
    public void onComplete() {
        adUrl = null;
        adController.setVisibility(GONE);
        if (player != null) {
            player.stop();
        }
        presenter.fullscreenState.isCompleted.setValue(true);
    }

    /**
     * A failed ad request ends the break.
     */
    @Override
    public boolean shouldRetry(KTVAdException exception) {
        return false;
    }

    /**
     * The ad's banner goes to the presenter's ad state.
     */
    @Override
    public void onAdPrepared(ADBanner banner) {
        presenter.adState.banner = banner;
        if (banner != null) {
            presenter.adState.bannerData.setValue(new AdBannerViewData(banner.bannerType, banner.title, banner.bannerUrl));
        }
    }

    @Override
    public void onPendingChanged(ArrayList<String> ids) {
        pendingAdTimes = new ArrayList<>(ids);
    }

    /**
     * Whether a clip is loaded that a mid-roll break can give back to.
     */
    @Override
    public boolean isReady() {
        return player != null && videoUrl != null;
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
