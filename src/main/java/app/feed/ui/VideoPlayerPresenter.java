/*
 * Plays one article's video in a dialog layout on a TextureView, through a player that
 * VideoPlayerManager holds under this presenter's session ID. Construction picks the article's
 * first media as the video, takes its stream URL and waits for the texture surface. When the
 * surface appears, startPlayback gets the player and opens and prepares the source as needed;
 * onPrepared then attaches the surface, sizes the view and starts. Pausing or completion hands the
 * player back to the manager and resuming restarts; the Surface is released when the texture goes
 * away or the activity is destroyed.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.ui.binding.VideoDialogBinding;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.widget.VideoRoundImageView;
import app.video2.VideoPlayerManager;

import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoPlayerPresenter extends BaseLayout<VideoDialogBinding> implements MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener, VideoMediaPlayer.PlaybackListener {
    public final VideoRoundImageView imageView;
    /**
     * Millisecond timestamp taken at construction, used as the key under which VideoPlayerManager
     * hands out and releases this presenter's player.
     */
    public final String sessionId = "" + System.currentTimeMillis();
    public Surface surface;
    public TextureView textureView;
    public VideoMediaPlayer player;
    public VideoMediaModel videoMedia;
    public String videoUrl;
    /**
     * Last video size applied to the views, 0×0 until the first update; it is compared with the
     * player's size to skip relayouts when nothing changed.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    @Override
    public boolean hasObserver() {
        return true;
    }

    @Override
    public void registerEventBus() {}

    @Override
    public void unRegisterEventBus() {}

    /**
     * Clears startSuppressed on every playing-state change, and when playback starts it refits the
     * views if the player's size differs from the last applied one.
     */
    @Override
    public void onPlayingChanged(boolean playing) {
        VideoMediaPlayer videoMediaPlayer = this.player;
        if (videoMediaPlayer != null) {
            videoMediaPlayer.startSuppressed = false;
            if (playing && (this.videoWidth != videoMediaPlayer.getVideoWidth() || this.videoHeight != this.player.getVideoHeight())) {
                updateVideoSize();
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        if (this.textureView != null) {
            // Detaching the listener keeps texture callbacks from reaching this presenter after
            // destroy.
            this.textureView.setSurfaceTextureListener(null);
            this.textureView = null;
        }
    }

    /**
     * Pausing hands the player back; onActivityResume gets it again through startPlayback.
     */
    @Override
    public void onActivityPause() {
        super.onActivityPause();
        releasePlayer();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        startPlayback();
    }

    public VideoPlayerPresenter(Context context, ActivityModel activityModel) {
        super(context, VideoDialogBinding.inflate(LayoutInflater.from(context)));
        // The article must start with a VideoMediaModel, since the next statement dereferences
        // videoMedia.
        if (this.videoMedia == null && activityModel != null && activityModel.getMedia().size() > 0 && (activityModel.getMedia().get(0) instanceof VideoMediaModel)) {
            this.videoMedia = (VideoMediaModel) activityModel.getMedia().get(0);
        }
        // Uses the second element of the pair that resolveAutoPlayPath builds from the
        // high-quality and regular URLs.
        this.videoUrl = VideoMediaPlayer.resolveAutoPlayPath(this.videoMedia.getUrlHq(), this.videoMedia.getUrl()).second;
        this.imageView = getBinding().videoImage;
        VideoMediaPlayer videoMediaPlayer = this.player;
        if (videoMediaPlayer != null && videoMediaPlayer.autoPlayEnabled) {
            this.videoUrl = videoMediaPlayer.lastPath;
        }
        if (this.textureView == null) {
            // Playback begins only when this listener's onSurfaceTextureAvailable fires, which
            // needs the texture view to be attached and laid out.
            this.textureView = getBinding().videoSurface;
            this.textureView.setSurfaceTextureListener(this);
        }
        PageLogger.logPageClick(getStoryPage(), LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_75));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface wrapping the new texture is kept so that onPrepared can attach it too.
        this.surface = new Surface(surfaceTexture);
        startPlayback();
        // startPlayback has just assigned player, so it is non-null here.
        this.player.setControlVisibility(8);
        if (this.surface != null) {
            VideoMediaPlayer videoMediaPlayer = this.player;
            if (videoMediaPlayer != null) {
                videoMediaPlayer.setSurface(this.surface);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * Returning true tells the TextureView it may release the SurfaceTexture, since the Surface
     * wrapping it was just released.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Surface surface2 = this.surface;
        if (surface2 != null) {
            surface2.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * notifyPrepared runs whenever a player exists, but the player starts only while both the
     * player and the texture view still exist, so a preparation that finishes after releasePlayer
     * or destroy does not start playback.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        VideoMediaPlayer videoMediaPlayer = this.player;
        if (videoMediaPlayer != null) {
            videoMediaPlayer.notifyPrepared();
        }
        if (this.player != null && this.textureView != null) {
            if (this.surface != null) {
                VideoMediaPlayer videoMediaPlayer2 = this.player;
                if (videoMediaPlayer2 != null) {
                    videoMediaPlayer2.setSurface(this.surface);
                }
            }
            // The views are fitted to the video before start is called.
            updateVideoSize();
            this.player.start();
            this.player.setControlVisibility(8);
        }
    }

    /**
     * Width or height of 0, which MediaPlayer reports while the size is unknown, is ignored;
     * otherwise the player's own size is compared with the last applied one.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width != 0 && height != 0 && (this.videoWidth != this.player.getVideoWidth() || this.videoHeight != this.player.getVideoHeight())) {
            updateVideoSize();
        }
    }

    @Override
    public void onPlaybackPaused() {}

    @Override
    public void onPlaybackError() {}

    /**
     * Completion logs a view action and then hands the player back just as pausing does.
     */
    @Override
    public void onPlaybackComplete() {
        PageLogger.logClick(getPageCode(), LogCodeResolver.ActionCode.Companion.create(ClickLogAction._VV_A_81));
        releasePlayer();
    }

    /**
     * Gets or creates this session's player, registers the presenter as its playback listener and
     * its size-change listener, and marks the source as remote. From IDLE or END it opens the URL
     * and prepares; from INITIALIZED it only prepares; any other state, such as prepared or
     * playing, is left as it is. It then attaches the loading progress view and unmutes.
     */
    public final void startPlayback() {
        VideoPlayerManager manager = VideoPlayerManager.SingletonHolder.INSTANCE;
        Context applicationContext = getContext().getApplicationContext();
        String url = this.videoUrl;
        CopyOnWriteArrayList<VideoMediaPlayer.PlaybackListener> listeners = (this.player = manager.getOrCreatePlayer(applicationContext, this.sessionId, this)).listeners;
        // The check keeps this presenter from being added twice when the manager returns a player
        // that already lists it.
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
        this.player.setOnVideoSizeChangedListener(this);
        VideoMediaPlayer loopingPlayer = this.player;
        try {
            loopingPlayer.looping = true;
        } catch (Exception e) {
        }
        VideoMediaPlayer videoMediaPlayer = this.player;
        videoMediaPlayer.remoteSource = true;
        VideoMediaPlayer.PlayerState state = videoMediaPlayer.state;
        // startPlayback also runs on every resume, so these state checks decide whether the player
        // needs a new source, only preparation, or nothing.
        if (state != VideoMediaPlayer.PlayerState.IDLE && state != VideoMediaPlayer.PlayerState.END) {
            if (state == VideoMediaPlayer.PlayerState.INITIALIZED) {
                videoMediaPlayer.prepareAsync();
            }
        } else {
            videoMediaPlayer.openDataSource(url, null);
            this.player.prepareAsync();
        }
        this.player.setControlView(getBinding().loadingProgress);
        this.player.setControlVisibility(0);
        // Sound is turned on here and muted again in releasePlayer.
        this.player.setMuted(false);
        if (!this.player.looping) {
            this.player.setScreenOnWhilePlaying(true);
        } else {
            this.player.setScreenOnWhilePlaying(false);
        }
    }

    /**
     * Does nothing when there is no player. Otherwise a playing player is paused and flagged
     * resumePending. It is then muted, its control view and callbacks are detached, the manager
     * releases this session and the reference is dropped, so further calls are no-ops until
     * startPlayback runs again.
     */
    public final void releasePlayer() {
        if (this.player != null) {
            if (this.player.isPlaying()) {
                this.player.pause();
                this.player.resumePending = true;
            }
            this.player.setMuted(true);
            this.player.setScreenOnWhilePlaying(false);
            this.player.setControlView(null);
            VideoPlayerManager.SingletonHolder.INSTANCE.releasePlayer(this.sessionId);
            this.player.setOnPreparedListener(null);
            this.player.setOnVideoSizeChangedListener(null);
            this.player.setOnSeekCompleteListener(null);
            this.player.listeners.remove(this);
            this.player = null;
        }
    }

    /**
     * Fits the texture view inside the screen at the video's aspect ratio and gives the cover
     * image the same size; e.g. a 1920×1080 video on a 1080×2340 screen has f ≈ 1.778 > 1080/2340
     * ≈ 0.462, so width 1080 and height (int)(1080/1.778) = 607.
     */
    public final void updateVideoSize() {
        if (!(this.videoWidth == this.player.getVideoWidth() && this.videoHeight == this.player.getVideoHeight())) {
            this.videoWidth = this.player.getVideoWidth();
            this.videoHeight = this.player.getVideoHeight();
            // A zero dimension is stored but skips the layout step, which also keeps the aspect
            // division from dividing by zero.
            if (this.videoWidth != 0 && this.videoHeight != 0) {
                WindowManager windowManager = (WindowManager) getContext().getSystemService("window");
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                int widthPixels = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;
                float f = ((float) this.videoWidth) / ((float) this.videoHeight);
                ViewGroup.LayoutParams layoutParams = this.textureView.getLayoutParams();
                // fit the video inside the screen while keeping its aspect ratio
                if (f > ((float) widthPixels) / ((float) heightPixels)) {
                    layoutParams.width = widthPixels;
                    layoutParams.height = (int) (((float) widthPixels) / f);
                } else {
                    layoutParams.width = (int) (((float) heightPixels) * f);
                    layoutParams.height = heightPixels;
                }
                this.textureView.setLayoutParams(layoutParams);
                // The cover image takes the texture view's size so the image and the video line
                // up.
                ViewGroup.LayoutParams layoutParams2 = this.imageView.getLayoutParams();
                layoutParams2.width = layoutParams.width;
                layoutParams2.height = layoutParams.height;
            }
        }
    }
}
