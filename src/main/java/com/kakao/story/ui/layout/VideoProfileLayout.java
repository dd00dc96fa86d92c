/*
 * Plays one looping video full screen from the first media item of an activity and sizes a
 * TextureView to the video's aspect ratio. The player is borrowed from MediaPlayerManager under a
 * per-instance session key. startPlayer acquires it, registers this layout for its callbacks, and
 * loads or prepares it depending on its state; releasePlayer detaches everything and hands it
 * back. Resume and surface availability both start the player, while pause or a player stop
 * release it. onPrepared attaches the Surface made in onSurfaceTextureAvailable, then sizes the
 * views and starts playback.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoPlayer;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogEventSender;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.widget.VideoRoundImageView;

import binding.MediaPickerFullViewVideoLayoutBinding;

import player.MediaPlayerManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoProfileLayout extends BaseLayout<MediaPickerFullViewVideoLayoutBinding> implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener, VideoPlayer.MediaPlayerListener {
    /**
     * Time-based key passed to both acquire and release, so the manager can pair the two calls for
     * this layout.
     */
    public final String sessionId;
    public final VideoRoundImageView roundImageView;
    public TextureView textureView;
    public String videoUrl;
    public VideoMediaModel videoMedia;
    public VideoPlayer mediaPlayer;
    public Surface surface;
    /**
     * Last video size applied to the views, zero until the first resize; it is compared against
     * the player's size to skip redundant layout work.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    public VideoProfileLayout(Context context, ActivityModel activityModel) {
        super(context, MediaPickerFullViewVideoLayoutBinding.inflate(
                LayoutInflater.from(context)));

        sessionId = String.valueOf(System.currentTimeMillis());

        if (videoMedia == null && activityModel != null && activityModel.getMedia().size() > 0 &&
                activityModel.getMedia().get(0) instanceof VideoMediaModel) {
            videoMedia = (VideoMediaModel) activityModel.getMedia().get(0);
        }
        // selectUrl chooses between the high-quality and the normal URL, and the chosen URL is
        // read from the pair's second element.
        videoUrl = (String) VideoPlayer.selectUrl(videoMedia.getUrlHq(), videoMedia.getUrl()).second;

        roundImageView = getBinding().roundImageView;

        if (mediaPlayer != null && mediaPlayer.useLocalSource) {
            videoUrl = mediaPlayer.localUrl;
        }

        if (textureView == null){
            textureView = getBinding().textureView;
            // Nothing plays until the TextureView reports its SurfaceTexture through this
            // listener.
            textureView.setSurfaceTextureListener(this);
        }

        LogEventSender.sendPageView(getStoryPage(), LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_75));
    }

    /**
     * Unhooks the surface callbacks and drops the view, so a later onPrepared finds textureView
     * null and does not start playback.
     */
    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            textureView = null;
        }
    }

    /**
     * Pausing the activity hands the player back, and resuming acquires it again.
     */
    @Override
    public final void onActivityPause() {
        super.onActivityPause();
        releasePlayer();
    }

    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        startPlayer();
    }

    /**
     * Acquires the shared player for this session, sets it up for looping, unmuted playback into
     * the binding's video view, and makes it prepare if needed; onPrepared then starts it.
     */
    public final void startPlayer() {
        mediaPlayer = MediaPlayerManager.SharedInstance.instance.acquire(
                getContext().getApplicationContext(), sessionId, this);

        CopyOnWriteArrayList<VideoPlayer.MediaPlayerListener> listeners = mediaPlayer.listeners;
        // startPlayer can run from both onActivityResume and onSurfaceTextureAvailable, so this
        // check keeps a single registration and avoids doubled callbacks.
        if (!listeners.contains(this)) {
            listeners.add(this);
        }

        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.suspended = false;
        mediaPlayer.looping = true;

        VideoPlayer.VideoPlayerState state = mediaPlayer.state;
        // Only an IDLE or END player gets the URL loaded, and an INITIALIZED one only needs
        // preparing. Any other state is left as it is.
        if (state == VideoPlayer.VideoPlayerState.IDLE || state == VideoPlayer.VideoPlayerState.END) {
            mediaPlayer.loadSource(videoUrl, null);
            mediaPlayer.prepareAsync();
        } else if (state == VideoPlayer.VideoPlayerState.INITIALIZED) {
            mediaPlayer.prepareAsync();
        }

        mediaPlayer.setVideoView(getBinding().videoView);
        mediaPlayer.setControlsVisibility(View.VISIBLE);
        mediaPlayer.setMuted(false);

        // The screen is kept on only while the player is not suspended.
        if (mediaPlayer.suspended) {
            mediaPlayer.setScreenOnWhilePlaying(false);
        } else {
            mediaPlayer.setScreenOnWhilePlaying(true);
        }
    }

    /**
     * Returns the player to the manager and clears each listener this layout set. The null check
     * makes a second call, such as a pause after onPlayerStopped, do nothing.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // Records that playback stopped because it was paused here, not because it
                // finished.
                mediaPlayer.userPaused = true;
            }

            mediaPlayer.setMuted(true);
            mediaPlayer.setScreenOnWhilePlaying(false);
            mediaPlayer.setVideoView(null);
            MediaPlayerManager.SharedInstance.instance.release(sessionId);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);

            CopyOnWriteArrayList<VideoPlayer.MediaPlayerListener> listeners = mediaPlayer.listeners;
            listeners.remove(this);
            // With the field nulled, onPrepared and onVisibilityChanged leave the player alone.
            mediaPlayer = null;
        }
    }

    // Fits the video into the screen while keeping its aspect ratio.
    public final void updateVideoSize() {
        // Skips the work when the player's size matches the cached one. The cache is updated
        // before the zero check, so a zero size is remembered and is not retried until the size
        // changes.
        if ((videoWidth == mediaPlayer.getVideoWidth()) &&
                (videoHeight == mediaPlayer.getVideoHeight()))
            return;

        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();

        if ((videoWidth == 0) || (videoHeight == 0))
            return;

        int lcdWidth = 0;
        int lcdHeight = 0;

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        lcdWidth = metrics.widthPixels;
        lcdHeight = metrics.heightPixels;

        // Example: a 1920x1080 video (ratio about 1.78) on a 1080x2340 screen (ratio about 0.46)
        // is the wider one, so it gets width 1080 and height 1080 / 1.78 = 607. Equal ratios take
        // the else branch and fill the height.
        float videoProportion = (float) videoWidth / (float) videoHeight;
        float lcdRatio = (float) lcdWidth / (float) lcdHeight;

        ViewGroup.LayoutParams lp = textureView.getLayoutParams();
        if (videoProportion > lcdRatio) {
            lp.width = lcdWidth;
            lp.height = (int) ((float) lcdWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) lcdHeight);
            lp.height = lcdHeight;
        }
        textureView.setLayoutParams(lp);

        // The image view is sized to match the video by editing its existing layout params in
        // place.
        roundImageView.getLayoutParams().width = lp.width;
        roundImageView.getLayoutParams().height = lp.height;
    }

    //region media player listener

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // The ready mark is set whenever a player is held, even if the view is already gone and
        // playback will not start.
        if(mediaPlayer != null) {
            mediaPlayer.markReady();
        }

        if (mediaPlayer != null && textureView != null) {
            // The Surface exists only after onSurfaceTextureAvailable; if preparing finishes
            // first, that callback attaches the surface instead.
            if (surface != null && mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
            updateVideoSize();
            mediaPlayer.start();
            mediaPlayer.setControlsVisibility(View.GONE);
        }
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes are ignored, and a resize runs only when the cached size differs from the
        // player's.
        if (width != 0 && height != 0 &&
                (videoWidth != mediaPlayer.getVideoWidth() || videoHeight != mediaPlayer.getVideoHeight())) {
            updateVideoSize();
        }
    }
    //endregion

    //region media player listener

    @Override
    public final void onPlayerCompleted() {

    }

    @Override
    public final void onPlayerStarted() {

    }

    @Override
    public final void onPlayerStopped() {
        // Logs the stop event, then returns the player just as a pause does.
        LogEventSender.sendEvent(getPageCode(), LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._VV_A_81));
        releasePlayer();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        VideoPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }

        // Clears the visibility pause flag on every visibility change, whether the view is shown
        // or hidden.
        player.visibilityPaused = false;

        if (visible) {
            // On becoming visible, the size is reapplied only if the cached size is stale.
            if (videoWidth == player.getVideoWidth() && videoHeight == mediaPlayer.getVideoHeight()) {
                return;
            }
            updateVideoSize();
        }
    }
    //endregion

    //region surface texture listener
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Wraps the new SurfaceTexture in a Surface that is kept for onPrepared, then acquires and
        // starts the player.
        this.surface = new Surface(surface);
        startPlayer();

        mediaPlayer.setControlsVisibility(View.GONE);

        // The surface is handed over here only when the player is not yet attached to one.
        if (!mediaPlayer.isAttached()
                && this.surface != null && mediaPlayer != null) {
            mediaPlayer.setSurface(this.surface);
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Releases the Surface wrapper made in onSurfaceTextureAvailable. Returning true tells the
        // TextureView that it may release the SurfaceTexture itself.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
    //endregion

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * Reports an observer, unlike the other layouts in this package, which return false.
     */
    @Override
    public final boolean hasObserver() {
        return true;
    }
}
