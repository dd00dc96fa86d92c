// Stand-in for the ad SDK's VideoAdViewModel (com.kakao.adfit.nativead), whose class the first commit
// lacks: the player of an expanded video ad (ExpandableVideoAdView), on the platform's MediaPlayer.
// It plays while the ad is viewable and pauses when it is not, keeps the view's state, progress,
// volume and size up to date, and turns the view's clicks and animations into the hooks a presenter
// overrides (onCtaClick, onVideoCloseButtonClick, onHidden, onDismiss).
package com.kakao.adfit.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.kakao.adfit.ads.talk.ExpandableVideoAdView;
import com.kakao.adfit.util.AdLogger;

public class VideoAdViewModel implements AdPlayer {
    private static final long PROGRESS_INTERVAL = 500L;

    private final Context context;
    private final ExpandableVideoAdView view;
    private final VideoAd ad;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = this::onProgressTick;
    private MediaPlayer player;
    private Surface surface;
    private PlayerState state = PlayerState.IDLE;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean viewable;
    private boolean muted = true;
    private int bufferPercent;
    private int videoWidth;
    private int videoHeight;
    private Drawable placeholder;

    public VideoAdViewModel(Context context, ExpandableVideoAdView view, VideoAd ad) {
        this.context = context;
        this.view = view;
        this.ad = ad;
        this.videoWidth = ad.getWidth();
        this.videoHeight = ad.getHeight();
        if (ad.getImage() != null) {
            placeholder = new BitmapDrawable(context.getResources(), ad.getImage());
        }
        prepare();
    }

    public void onCtaClick() {
    }

    public void onVideoCloseButtonClick() {
    }

    /** The biz board is hidden behind the expanded ad. */
    public void onHidden() {
        ad.hideAd(true);
    }

    /** The expanded ad has folded back onto the biz board. */
    public void onDismiss() {
    }

    /** Plays while the ad is viewable; pauses when it goes out of view. */
    public void onViewableChanged(boolean viewable) {
        if (this.viewable == viewable) {
            return;
        }
        this.viewable = viewable;
        if (viewable) {
            if (state == PlayerState.INITIALIZED || state == PlayerState.LOADING) {
                play();
            }
        } else if (isPlaying()) {
            pause();
        }
    }

    private void setState(PlayerState state) {
        if (this.state != state) {
            this.state = state;
            view.updateVideoAdViewState();
        }
    }

    @Override
    public void prepare() {
        if (player != null) {
            return;
        }
        prepared = false;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(context, android.net.Uri.parse(ad.getVideoUrl()));
        } catch (Exception e) {
            AdLogger.warning("Video source failed. [error = " + e + "]");
            setState(PlayerState.ERROR);
            return;
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            applyVolume();
            setState(PlayerState.INITIALIZED);
            view.onVideoAdInitialized();
            if (playWhenPrepared || viewable) {
                play();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (width > 0 && height > 0) {
                videoWidth = width;
                videoHeight = height;
                view.updateVideoAdSize();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTick);
            state = PlayerState.COMPLETED;
            view.onVideoAdCompleted();
            view.updateVideoAdProgress();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            AdLogger.warning("Video playback failed. [what = " + what + ", extra = " + extra + "]");
            handler.removeCallbacks(progressTick);
            release();
            setState(PlayerState.ERROR);
            return true;
        });
        if (surface != null && surface.isValid()) {
            mediaPlayer.setSurface(surface);
        }
        setState(PlayerState.LOADING);
        mediaPlayer.prepareAsync();
    }

    private void release() {
        MediaPlayer mediaPlayer = player;
        player = null;
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void play() {
        if (player == null) {
            playWhenPrepared = true;
            prepare();
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        playWhenPrepared = false;
        player.start();
        setState(PlayerState.PLAYING);
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    @Override
    public void pause() {
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTick);
            setState(PlayerState.PAUSED);
        }
    }

    @Override
    public void stop() {
        playWhenPrepared = false;
        handler.removeCallbacks(progressTick);
        if (player != null && prepared) {
            player.stop();
        }
        release();
        setState(PlayerState.IDLE);
    }

    @Override
    public void replay() {
        if (player != null && prepared) {
            player.seekTo(0);
            play();
        } else {
            play();
        }
    }

    @Override
    public void mute() {
        muted = true;
        applyVolume();
    }

    @Override
    public void unmute() {
        muted = false;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null && prepared) {
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
        view.updateVideoAdVolume();
    }

    private void onProgressTick() {
        view.updateVideoAdProgress();
        if (isPlaying()) {
            handler.postDelayed(progressTick, PROGRESS_INTERVAL);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth > 0 ? videoWidth : 16;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight > 0 ? videoHeight : 9;
    }

    @Override
    public float getVolume() {
        return muted ? 0f : 1f;
    }

    @Override
    public PlayerState getState() {
        return state;
    }

    @Override
    public Drawable getPlaceholder() {
        return placeholder;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onHideStart() {
        ad.hideAd(true);
    }

    @Override
    public void onHideEnd() {
        onHidden();
    }

    /** The video stops while the view folds back. */
    @Override
    public void onShowStart() {
        pause();
    }

    @Override
    public void onShowEnd() {
        stop();
        ad.hideAd(false);
        onDismiss();
    }

    @Override
    public void onCloseClick() {
        onVideoCloseButtonClick();
    }

    @Override
    public String getCtaText() {
        NativeAd.CallToAction callToAction = ad.getCallToAction();
        return callToAction != null ? callToAction.getText() : null;
    }

    @Override
    public int getCtaColor() {
        NativeAd.CallToAction callToAction = ad.getCallToAction();
        return callToAction != null ? callToAction.getColor() : Color.WHITE;
    }

    @Override
    public void clickCta() {
        onCtaClick();
    }

    /** Starts the video again after an error. */
    @Override
    public void retry() {
        release();
        playWhenPrepared = true;
        prepare();
    }

    @Override
    public void close() {
        onCloseClick();
    }
}
