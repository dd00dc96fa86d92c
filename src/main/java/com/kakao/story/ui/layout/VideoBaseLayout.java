/*
 * Plays one video inside a page layout, drawing frames onto a TextureView from a player borrowed
 * from a shared pool under cacheKey, with play/pause buttons, a 0–100 seek bar, controls that hide
 * themselves, and an optional call-to-action button. The constructor resolves the media and URL
 * and then calls initPlayer, which sets the source, prepares the player and starts a 250 ms
 * progress timer. onPrepared and onReady both lead to resumePlayback, which either seeks to a
 * saved position or starts playback. When the activity pauses or the surface is destroyed,
 * surfaceReleased is set and releasePlayer hands the player back to the pool after grabbing the
 * current frame. The next available surface then re-runs initPlayer and shows that frame until
 * video frames arrive.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.u0_2;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Call2ActionModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoPlayer;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogHelper;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.videofullview.VideoFullViewActivity;
import com.kakao.story.util.StringUtils;

import adapter.FriendSendClickListener;
import adapter.VideoFullViewAdapter;

import binding.MediaPickerFullViewVideoLayoutBinding;

import callback.ActivityCallback;

import clicks.RedoClickListener;

import event.MediaStateEvent;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import playback.FadeOutListener;
import playback.LayoutRunnable;
import playback.ProgressUpdateTask;
import playback.TextureLayoutListener;

import redirect.RedirectResolver;

import video.pool.VideoPlayerPool;

/**
 * Registers itself as the player's prepared, size-change, seek and player listener, and as the
 * seek bar, texture and gesture listener, so every playback event reaches this one object through
 * the shared fields below.
 */
public class VideoBaseLayout extends MediaItemLayout<MediaPickerFullViewVideoLayoutBinding> implements MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener, SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener, VideoPlayer.MediaPlayerListener, VideoGestureController.Listener {

    /**
     * Looked up once in the constructor; onActivityDestroy clears its listener and then sets it to
     * null.
     */
    public TextureView textureView;
    /**
     * Created only when not fullScreen, so every use is null-checked; its pendingPosition,
     * seekState and gestureType feed resumePlayback, onSeekComplete and toggleControls.
     */
    public VideoGestureController progressOverlay;
    /**
     * Fixed-rate task run every 250 ms from time zero; initPlayer and onStopTrackingTouch create a
     * new task and timer, while onStartTrackingTouch and releasePlayer cancel both and clear them.
     */
    public ProgressUpdateTask progressTask;
    /**
     * A cancelled java.util.Timer cannot schedule again, which is why a new Timer is built each
     * time the task is restarted.
     */
    public Timer progressTimer;
    /**
     * Milliseconds read from the player in initPlayer and updateProgress; 0 and -1 block the
     * seek-bar math in onStopTrackingTouch.
     */
    public int duration;
    /**
     * Pooled player acquired under cacheKey; it is null after releasePlayer until initPlayer or
     * onActivityResume acquires one again.
     */
    public VideoPlayer videoPlayer;
    /**
     * Frame grabbed from the texture in releasePlayer; showLastFrame puts it on the thumbnail
     * while a new surface starts.
     */
    public Bitmap lastFrame;

    /**
     * Video size last applied by adjustVideoSize; comparing it with the player's size lets callers
     * skip a relayout.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    public int orientation;

    /**
     * True while a seek started by this layout is pending; onSeekComplete starts playback when
     * this or wasPlaying is set, then clears both.
     */
    public boolean seeking;
    /**
     * Captured when the user grabs the seek bar so playback can resume after the drag.
     */
    public boolean wasPlaying = false;
    /**
     * Used by showControls(true) to drop calls that arrive within 200 ms of the last show.
     */
    public long lastShowTime = System.currentTimeMillis();
    /**
     * Chooses a plain click listener instead of a gesture controller on the touch layer, and
     * suppresses showControls when a surface is restored.
     */
    public final boolean fullScreen;
    /**
     * When set, adjustVideoSize makes the texture fully transparent and posts a task after 400 ms.
     */
    public final boolean showOnReady;
    /**
     * Holds the same value as fullScreen; releasePlayer uses it to return the player to the pool
     * even when the player is shared.
     */
    public final boolean fullView;
    /**
     * Supplies the fallback media item, the call-to-action, the profile-video check and the
     * activity id used in play and stop logs.
     */
    public final ActivityModel activity;
    public VideoMediaModel videoMedia;
    public String videoUrl;
    /**
     * Empty keys are replaced with the current time in milliseconds as text, so each such layout
     * gets its own pool entry.
     */
    public final String cacheKey;
    /**
     * Kept so cancelHideTask can remove the pending runnable from controllerLayout before a new
     * one is posted.
     */
    public Runnable hideControlsTask;

    /**
     * Read only in onFullViewClicked.
     */
    public VideoFullViewAdapter.Listener listener;

    /**
     * Wraps the current SurfaceTexture; onSurfaceTextureDestroyed releases it and sets it to null.
     */
    public Surface surface;
    /**
     * Set by onActivityPause and onSurfaceTextureDestroyed; when a texture becomes available
     * again, this flag selects the path that re-runs initPlayer and shows the last frame.
     */
    public boolean surfaceReleased = false;

    /**
     * Order matters: videoMedia and videoUrl must be set before initPlayer, which opens videoUrl
     * and reads videoMedia's key, and textureView must be bound so later surface callbacks reach
     * this object.
     */
    public VideoBaseLayout(Context context, String cacheKey, ActivityModel activityModel, VideoMediaModel videoMedia,
            boolean fullScreen, boolean showOnReady) {
        // The transition name lets the thumbnail act as a shared element; adjustVideoSize resumes
        // the postponed enter transition once the size is known.
        super(context, MediaPickerFullViewVideoLayoutBinding.inflate(LayoutInflater.from(context)));
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).ivThumbnail.setTransitionName("full_view_share_view0");

        this.videoMedia = videoMedia;
        this.activity = activityModel;
        this.fullScreen = fullScreen;
        this.cacheKey = StringUtils.isEmpty(cacheKey) ? "" + System.currentTimeMillis() : cacheKey;
        this.showOnReady = showOnReady;

        // With no explicit media, the activity's first media item is used, but only when it is a
        // video.
        if (videoMedia == null && activityModel != null && activityModel.getMedia().size() > 0
                && activityModel.getMedia().get(0) instanceof VideoMediaModel) {
            videoMedia = (VideoMediaModel) activityModel.getMedia().get(0);
            this.videoMedia = videoMedia;
        }

        if (videoMedia != null) {
            // The second element of the selected pair is the URL; the first element is passed to
            // the gesture controller below.
            videoUrl = VideoPlayer.selectSource(videoMedia.getUrlHq(), videoMedia.getUrl()).second;
        }

        if (textureView == null) {
            textureView = (TextureView) getView().findViewById(R.id.sv_video_full);
            textureView.setSurfaceTextureListener(this);
        }

        initPlayer();
        this.fullView = fullScreen;
        // A pooled player that already holds a source keeps it, so videoUrl takes the player's
        // sourceUrl instead.
        if (videoPlayer != null && videoPlayer.hasSource) {
            videoUrl = videoPlayer.sourceUrl;
        }

        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setOnClickListener(new com.google.android.material.search.g_2(19, this));
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setOnClickListener(new com.google.android.material.textfield.c_2(17, this));
        if (fullScreen) {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).touchLayer.setOnClickListener(new RedoClickListener(17, this));
        } else {
            // Non-full-screen pages route touches through the controller, which calls back through
            // VideoGestureController.Listener.
            progressOverlay = new VideoGestureController(((MediaPickerFullViewVideoLayoutBinding) getBinding()).touchLayer, VideoPlayer.selectSource(videoMedia.getUrlHq(), videoMedia.getUrl()).first, this);
        }

        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).seekBar.setOnSeekBarChangeListener(this);

        boolean hasCallToAction = false;
        if (activityModel != null) {
            Call2ActionModel call2ActionModel = activityModel.getCall2Action();
            if (call2ActionModel != null) {
                RedirectResolver.Destination redirectDest = call2ActionModel.getRedirectDest(getContext());
                // The button is shown only when the redirect resolves to APP or MARKET; any other
                // destination, or no call-to-action at all, hides it with GONE.
                if (redirectDest.equals(RedirectResolver.Destination.APP) || redirectDest.equals(RedirectResolver.Destination.MARKET)) {
                    hasCallToAction = true;
                }
            }
        }
        if (hasCallToAction) {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnCallToAction.setVisibility(View.VISIBLE);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnCallToAction.setText(activityModel.getCall2Action().getSuitableActionButtonText(getContext()));
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnCallToAction.setOnClickListener(new FriendSendClickListener(this, 6, activityModel));
        } else {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnCallToAction.setVisibility(View.GONE);
        }
        // The layout listener gets this layout, so it can react once the texture has been laid
        // out.
        textureView.getViewTreeObserver().addOnGlobalLayoutListener(new TextureLayoutListener(this));

        {
            LogHelper.logAction(this.getStoryPage(),
                    LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_75));
        }
    }

    /**
     * visible is View.VISIBLE or View.GONE and travels in the event's data field.
     */
    public static void postMenuEvent(int visible) {
        // Subscribers on the default EventBus receive the visibility value in the event's data
        // field.
        MediaStateEvent menuEvent = new MediaStateEvent(MediaStateEvent.MediaStateType.MENU);
        menuEvent.data = visible;
        EventBus.getDefault().post(menuEvent);
    }

    /**
     * Null views and views that are already GONE are skipped; otherwise a 300 ms fade from full to
     * zero alpha runs, with a listener that is given the view.
     */
    public static void fadeOut(View v) {
        if (v == null) {
            return;
        }
        if (v.getVisibility() == View.GONE) {
            return;
        }

        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(300);
        anim.setAnimationListener(new FadeOutListener(v));
        v.startAnimation(anim);
    }

    public final void hideControls() {
        fadeOut(((MediaPickerFullViewVideoLayoutBinding) getBinding()).controllerLayout);
        fadeOut(((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay);
        fadeOut(((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause);
    }

    @Override public final void onStop() {

    }

    /**
     * Gets the start position from the player's current position, or else from the gesture
     * controller's pending position. A non-zero position is seeked to, and onSeekComplete then
     * starts playback because seeking is set; a zero position starts playback at once.
     */
    public void resumePlayback() {
        if (videoPlayer == null || textureView == null) {
            return;
        }

        // Reattaches the current surface first, so frames have a target before playback resumes.
        if (surface != null && videoPlayer != null) {
            videoPlayer.setSurface(surface);
        }

        adjustVideoSize();

        // A finished video is rewound so the next play starts from the beginning.
        if (videoPlayer.state == VideoPlayer.VideoPlayerState.PLAYBACK_COMPLETED) {
            videoPlayer.seekTo(0);
        }

        int playPosition = 0;
        if (videoPlayer.getCurrentPosition() != 0) {
            playPosition = videoPlayer.getCurrentPosition();
        } else if (progressOverlay != null && progressOverlay.pendingPosition > 0) {
            playPosition = progressOverlay.pendingPosition;
            // The pending position is cleared after it is read so it is applied only once.
            progressOverlay.pendingPosition = 0;
        }

        if (playPosition != 0) {
            showControls(false);
            videoPlayer.seekTo(playPosition);
            seeking = true;
        } else {
            if (videoPlayer != null && !videoPlayer.isPlaying()) {
                videoPlayer.start();
            }
            showControls(false);
        }

        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).ivThumbnail.setVisibility(View.GONE);
        // The thumbnail and loading view are hidden on both paths once playback is requested.
        videoPlayer.setLoadingVisibility(View.GONE);
    }

    /**
     * The player records its prepared state before resumePlayback reads its state and position.
     */
    @Override public void onPrepared(MediaPlayer mp) {
        if (videoPlayer != null) {
            videoPlayer.handlePrepared();
        }
        resumePlayback();
    }

    /**
     * Pausing also shows the controls with the play button, so the user can restart playback.
     */
    @Override public void pausePlayback() {
        if (videoPlayer != null) {
            videoPlayer.pause();
            showControls(false);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.VISIBLE);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.GONE);
        }
    }

    @Override public final void onPlayerPaused() {
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.VISIBLE);
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.GONE);
    }

    @Override public final boolean hasObserver() {
        return true;
    }

    @Override public final void onActivityResume() {
        super.onActivityResume();

        if (videoPlayer == null) {
            videoPlayer = VideoPlayerPool.INSTANCE.acquire(getContext().getApplicationContext(), cacheKey, this);
        }
        // A player that is already playing or paused is marked as paused in the background;
        // onPageShown clears the mark.
        if (videoPlayer != null && videoPlayer.isInPlaybackState()) {
            videoPlayer.pausedInBackground = true;
        }
    }

    @Override public final void onActivityPause() {
        super.onActivityPause();
        // Set before the release so the next available surface goes through the re-initialisation
        // path.
        this.surfaceReleased = true;
        releasePlayer();
    }

    /**
     * Does nothing while no player is held; otherwise clears the background flag, refreshes the
     * progress display and hides the thumbnail.
     */
    @Override public final void onPageShown(boolean isFocusChange) {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.pausedInBackground = false;
        updateProgress();

        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).ivThumbnail.setVisibility(View.GONE);
        // Resizing happens only on a focus change and only when the player's size differs from the
        // last applied size.
        if (isFocusChange && (videoWidth != videoPlayer.getVideoWidth() || videoHeight != videoPlayer.getVideoHeight())) {
            adjustVideoSize();
        }
    }

    @Override public final void onActivityDestroy() {
        super.onActivityDestroy();

        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).ivThumbnail.setImageBitmap(null);
        // Drops the grabbed frame and unhooks the texture listener so no later surface callback
        // reaches this layout.
        lastFrame = null;

        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            textureView = null;
        }
    }

    /**
     * Example: a position of 30000 ms in a 120000 ms video gives progress 25, current time "00:30"
     * and duration "02:00". A duration or position of -1 leaves the display unchanged.
     */
    public final void updateProgress() {
        if (videoPlayer == null) return;
        this.duration = videoPlayer.getDuration();
        if (duration == -1) return;
        // A completed video shows position 0 rather than its final position.
        int position = (videoPlayer.state == VideoPlayer.VideoPlayerState.PLAYBACK_COMPLETED) ? 0 : videoPlayer.getCurrentPosition();
        if (position == -1) return;
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).seekBar.setProgress((int) (((float) position / (float) duration) * 100));
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).tvCurrentTime.setText(formatTime(position / 1000));
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).tvDuration.setText(formatTime(Math.round(duration / 1000.0f)));
    }

    /**
     * Returns true only when the pooled player was IDLE on acquire. Each call replaces any
     * running progress timer with a new one.
     */
    public boolean initPlayer() {
        videoPlayer = VideoPlayerPool.INSTANCE.acquire(getContext().getApplicationContext(), cacheKey, this);
        // The contains check keeps re-initialisation from adding this layout twice; the
        // copy-on-write list tolerates changes while the player iterates over it.
        CopyOnWriteArrayList<VideoPlayer.MediaPlayerListener> listeners = videoPlayer.listeners;
        if (!listeners.contains(this)) {
            listeners.add(this);
        }

        // Replaced on each call; play and stop events are logged with the activity id, when there
        // is one, and the player's JSON for the video.
        videoPlayer.logListener = new VideoPlayer.VideoLogListener() {
            @Override
            public final void onPlayEvent(com.google.gson.JsonObject video) {
                PageMeta extras = PageMeta.create();
                if (activity != null) {
                    extras.put("aid", activity.getActivityId());
                }
                extras.put("video", video);
                LogHelper.logActionWithExtras(VideoBaseLayout.this.getStoryPage(),
                        LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_315), extras);
            }

            @Override
            public final void onStopEvent(com.google.gson.JsonObject video) {
                PageMeta extras = PageMeta.create();
                if (activity != null) {
                    extras.put("aid", activity.getActivityId());
                }
                extras.put("video", video);
                LogHelper.logActionWithExtras(VideoBaseLayout.this.getStoryPage(),
                        LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_314), extras);
            }
        };

        videoPlayer.setOnSeekCompleteListener(this);
        videoPlayer.setOnVideoSizeChangedListener(this);

        // Read before the source is set below, because that changes the state.
        boolean initialized = videoPlayer.state == VideoPlayer.VideoPlayerState.IDLE;

        boolean isMyprofileVideo = false;

        if (activity != null) {
            final EmbeddedObject object = activity.getObject();
            if (object != null && EmbeddedObject.ObjectType.PROFILE_PROFILE_VIDEO_PATH.equals(object.getObjectType())) {
                isMyprofileVideo = true;
            }
        }

        // Profile videos play muted and in a loop, and below they also do not keep the screen on.
        if (isMyprofileVideo) {
            try {
                videoPlayer.muted = true;
            } catch (Exception e) {
            }
            videoPlayer.looping = true;
        }

        // IDLE and END players get a new source and are prepared; an INITIALIZED player is only
        // prepared; a player in any other state keeps its current state.
        if (videoPlayer.state == VideoPlayer.VideoPlayerState.IDLE || videoPlayer.state == VideoPlayer.VideoPlayerState.END) {

            try {
                // The URL is first opened through the content resolver as a read-only descriptor;
                // the descriptor is closed once the source is set.
                ParcelFileDescriptor parcelFileDescriptor =
                        getContext().getContentResolver().openFileDescriptor(Uri.parse(videoUrl), "r");
                try {
                    videoPlayer.setSource(videoUrl, parcelFileDescriptor.getFileDescriptor());
                } catch (Throwable throwable) {
                    // If setSource throws, the descriptor is still closed, and any failure while
                    // closing is attached to the original error as suppressed.
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (Throwable throwable1) {
                            throwable.addSuppressed(throwable1);
                        }
                    }
                    throw throwable;
                }
                parcelFileDescriptor.close();
            } catch (Exception e) {
                // Any failure to open or set the descriptor falls back to setting the URL alone.
                videoPlayer.setSource(videoUrl, null);
                e.printStackTrace();
            }

            // The media key is set before asynchronous preparation, which later reaches
            // onPrepared.
            videoPlayer.mediaKey = videoMedia.getKey();
            videoPlayer.prepareAsync();
        } else if (videoPlayer.state == VideoPlayer.VideoPlayerState.INITIALIZED) {
            videoPlayer.prepareAsync();
        }

        this.duration = videoPlayer.getDuration();
        videoPlayer.setLoadingView(getView().findViewById(R.id.pb_loading));
        // The loading view stays visible until resumePlayback hides it.
        videoPlayer.setLoadingVisibility(View.VISIBLE);
        videoPlayer.setReleased(false);
        if (!videoPlayer.muted) {
            videoPlayer.setScreenOnWhilePlaying(true);
        } else {
            videoPlayer.setScreenOnWhilePlaying(false);
        }

        // Any earlier timer and task are cancelled so repeated calls never leave two progress
        // loops running.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTimer = new Timer();
        progressTask = new ProgressUpdateTask(this);
        progressTimer.scheduleAtFixedRate(progressTask, 0, 250);

        return initialized;
    }

    @Override public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // A zero width or height is ignored, and so is a size equal to the one last applied.
        if (width != 0 && height != 0 && (videoWidth != videoPlayer.getVideoWidth() || videoHeight != videoPlayer.getVideoHeight())) {
            adjustVideoSize();
        }
    }

    /**
     * Runs for both user drags and programmatic progress changes. Example: progress 25 in a 120000
     * ms video gives 120 s, so 25 / (100 / 120) = 30 and the text becomes "00:30".
     */
    @Override public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (videoPlayer == null) {
            return;
        }
        float timeLeft = videoPlayer.getDuration() / 1000;
        if (timeLeft > 0) {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).tvCurrentTime.setText(formatTime((int) (progress / (100.0f / timeLeft))));
        }
    }

    /**
     * Example: 125 seconds gives 0 hours, 2 minutes and 5 seconds, so the result is "02:05".
     */
    public static String formatTime(int secs) {
        int hours = secs / 3600;
        int minutes = secs / 60 - hours * 60;
        return String.format(Locale.US, "%02d:%02d", minutes, secs - hours * 3600 - minutes * 60);
    }

    @Override public final void onSeekComplete(MediaPlayer mp) {
        // While the gesture controller reports a seek in progress, the completion is ignored and
        // that seek keeps control.
        if (progressOverlay != null && progressOverlay.seekState != VideoGestureController.SeekState.NONE) return;
        // Starts playback only if it was playing before a drag or a seek was started here, then
        // clears the pause and seek flags.
        if (videoPlayer != null && !videoPlayer.isPlaying() && (wasPlaying || seeking)) {
            videoPlayer.start();
            videoPlayer.seekPaused = false;
            wasPlaying = false;
            seeking = false;
        }

        if (videoPlayer != null && videoPlayer.isPlaying()) {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.GONE);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.VISIBLE);
        } else {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.VISIBLE);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the progress timer so its updates do not move the thumb during the drag, then records
     * whether playback was running and pauses it.
     */
    @Override public final void onStartTrackingTouch(SeekBar seekBar) {
        cancelHideTask();

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (videoPlayer != null) {
            wasPlaying = videoPlayer.isPlaying();
            // seekPaused marks the pause as caused by seeking; onSeekComplete and
            // onStopTrackingTouch clear it when playback restarts.
            videoPlayer.seekPaused = true;
            videoPlayer.pause();
        }

        if (videoPlayer != null && videoPlayer.isPlaying()) {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.GONE);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.VISIBLE);
        } else {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.VISIBLE);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.GONE);
        }
        if (progressOverlay != null) {
            // Tells the gesture controller that a bar drag is under way, which makes
            // onSeekComplete ignore completions until the drag ends.
            progressOverlay.seekState = VideoGestureController.SeekState.SEEK_DRAGGING;
        }
        LogHelper.logClick(getPageCode(),
                LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._VV_A_283));

    }

    @Override public final void onStopTrackingTouch(SeekBar seekBar) {
        // With immediate set, visible controls are scheduled to hide after 1500 ms rather than
        // hiding at once.
        toggleControls(true);

        int progress = seekBar.getProgress();
        if (duration != 0 && duration != -1) {
            if (videoPlayer != null) {
                seeking = true;
                // Example: progress 25 in a 120000 ms video seeks to 30000 ms; the seek is skipped
                // while the duration is 0 or -1.
                videoPlayer.seekTo((int) ((progress * (float) duration) / 100));
            }
        }
        // Playback restarts only if it was running when the drag began and the player is in a
        // playable state.
        if (videoPlayer != null && videoPlayer.isInPlaybackState() && wasPlaying) {
            videoPlayer.start();
            videoPlayer.seekPaused = false;
        }
        // A fresh timer and task replace the pair cleared in onStartTrackingTouch.
        progressTimer = new Timer();
        progressTask = new ProgressUpdateTask(this);
        progressTimer.scheduleAtFixedRate(progressTask, 0, 250);
        if (progressOverlay != null) {
            progressOverlay.seekState = VideoGestureController.SeekState.NONE;
        }

        if (videoPlayer != null && videoPlayer.isPlaying()) {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.GONE);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.VISIBLE);
        } else {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.VISIBLE);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a Surface for the new texture. On a first attach it hands the surface to the player
     * and posts a layout task; after a release it re-runs initPlayer and shows the last frame.
     */
    @Override public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        this.surface = new Surface(surface);
        if (!this.surfaceReleased) {
            if (videoPlayer != null) {
                videoPlayer.setSurface(this.surface);
            }
            // A Handler built this way runs on the current thread's looper; the task is posted
            // after 10 ms.
            new Handler().postDelayed(new LayoutRunnable(this, 1), 10);
        } else {
            // The player was handed back in releasePlayer, so it is acquired and prepared again
            // before the frame is shown.
            initPlayer();
            showLastFrame();

            if (videoPlayer == null) {
                return;
            }

            videoPlayer.setLoadingVisibility(View.GONE);
            // A shared player is not given this surface here.
            if (!videoPlayer.isShared()) {
                if (this.surface != null && videoPlayer != null) {
                    videoPlayer.setSurface(this.surface);
                }
            }

            boolean isMyprofileVideo = false;
            if (activity != null) {
                final EmbeddedObject object = activity.getObject();
                if (object != null && EmbeddedObject.ObjectType.PROFILE_PROFILE_VIDEO_PATH.equals(object.getObjectType())) {
                    isMyprofileVideo = true;
                }
            }

            // Controls reappear after a restore except for profile videos and full-screen pages.
            if (!isMyprofileVideo && !fullScreen) {
                showControls(false);
            }
        }
    }

    /**
     * The thumbnail is made visible even when no usable frame exists; a recycled bitmap is not
     * set.
     */
    public final void showLastFrame() {
        if (lastFrame != null && !lastFrame.isRecycled()) {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).ivThumbnail.setImageBitmap(lastFrame);
        }
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).ivThumbnail.setVisibility(View.VISIBLE);
    }

    @Override public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning true tells TextureView to release the SurfaceTexture itself; the flag makes the
     * next available texture re-initialise the player.
     */
    @Override public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surfaceReleased = true;
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // The thumbnail covering the video is hidden once a frame arrives while playing.
        if (((MediaPickerFullViewVideoLayoutBinding) getBinding()).ivThumbnail.getVisibility() != View.GONE) {
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                ((MediaPickerFullViewVideoLayoutBinding) getBinding()).ivThumbnail.setVisibility(View.GONE);
            }
        }
    }

    @Override public void onReady() {
        resumePlayback();
    }

    /**
     * Cancels the hide task and timers, grabs a frame, pauses, detaches views and listeners, and
     * finally drops the player reference; onFullViewClicked and onActivityPause call it.
     */
    public final void releasePlayer() {

        cancelHideTask();

        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.VISIBLE);
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.GONE);

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }

        if (videoPlayer != null) {
            // A frame is grabbed only while the thumbnail is hidden, that is, while video was on
            // screen.
            if (((MediaPickerFullViewVideoLayoutBinding) getBinding()).ivThumbnail.getVisibility() != View.VISIBLE) {
                if (textureView != null) {
                    lastFrame = textureView.getBitmap();
                }
            }
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
                // autoPaused marks that this layout paused the player itself during the release.
                videoPlayer.autoPaused = true;
            }

            videoPlayer.setReleased(true);
            videoPlayer.setScreenOnWhilePlaying(false);
            videoPlayer.setLoadingView(null);

            // The pool entry is released for full-view layouts or for players that are not shared;
            // otherwise it stays in the pool.
            if (fullView || !videoPlayer.isShared()) {
                VideoPlayerPool.INSTANCE.release(cacheKey);
            }

            videoPlayer.setOnPreparedListener(null);
            videoPlayer.setOnVideoSizeChangedListener(null);
            videoPlayer.setOnSeekCompleteListener(null);
            videoPlayer.listeners.remove(this);
            // After this, methods that check videoPlayer for null do nothing until a player is
            // acquired again.
            videoPlayer = null;
        }
    }

    /**
     * Releases the player before finishing the host, so nothing keeps drawing into this layout.
     */
    @Override public final void onFullViewClicked() {
        {
            LogHelper.logClick(getPageCode(), LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._VV_A_81));
        }

        releasePlayer();

        if (listener != null) {
            // Requires the listener to be an ActivityCallback whose activity is a
            // VideoFullViewActivity; any other type makes this cast throw.
            VideoFullViewActivity fullViewActivity = (VideoFullViewActivity) ((ActivityCallback) listener).activity;
            int requestCode = VideoFullViewActivity.REQUEST_CODE;
            fullViewActivity.setFinishResult();
            fullViewActivity.finish();
        }
    }

    /**
     * Removes a pending hide from controllerLayout, which is the view it was posted on.
     */
    public final void cancelHideTask() {
        if (hideControlsTask != null) {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).controllerLayout.removeCallbacks(hideControlsTask);
            hideControlsTask = null;
        }
    }

    /**
     * Unlike showControls, there is no throttle, no menu event and no overlay change; it updates
     * lastShowTime and schedules the hide.
     */
    public final void showControlsNow() {
        lastShowTime = System.currentTimeMillis();
        cancelHideTask();
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).controllerLayout.setVisibility(View.VISIBLE);

        if (videoPlayer != null && videoPlayer.isPlaying()) {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.GONE);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.VISIBLE);
        } else {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.VISIBLE);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.GONE);
        }
        scheduleHide();
    }

    /**
     * After showing, it posts a menu event with VISIBLE, shows the overlay and schedules the hide
     * after 1500 ms.
     */
    public final void showControls(boolean immediate) {
        // Ignore repeated requests within 200 ms when throttling is requested
        if (immediate && System.currentTimeMillis() - lastShowTime < 200) {
            return;
        }
        lastShowTime = System.currentTimeMillis();

        cancelHideTask();
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).controllerLayout.setVisibility(View.VISIBLE);

        if (videoPlayer != null && videoPlayer.isPlaying()) {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.GONE);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.VISIBLE);
        } else {
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPlay.setVisibility(View.VISIBLE);
            ((MediaPickerFullViewVideoLayoutBinding) getBinding()).btnPause.setVisibility(View.GONE);
        }
        postMenuEvent(View.VISIBLE);

        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).overlayLayout.setVisibility(View.VISIBLE);
        scheduleHide();
    }

    /**
     * Posts nothing when the controller is not visible. It overwrites hideControlsTask without
     * removing it, so callers cancel the earlier task first.
     */
    public final void scheduleHide() {
        if (((MediaPickerFullViewVideoLayoutBinding) getBinding()).controllerLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        hideControlsTask = new LayoutRunnable(this, 0);
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).controllerLayout.postDelayed(hideControlsTask, 1500);
    }

    /**
     * Never shows controls. With immediate set, visible controls hide after 1500 ms; otherwise
     * they hide at once, together with the overlay and a GONE menu event, unless a gesture is
     * active.
     */
    public final void toggleControls(boolean immediate) {
        cancelHideTask();
        if (immediate) {
            if (isControlsVisible()) {
                hideControlsTask = new androidx.activity.i_2(14, this);
                ((MediaPickerFullViewVideoLayoutBinding) getBinding()).controllerLayout.postDelayed(hideControlsTask, 1500);
            }
        } else {
            if (progressOverlay != null && progressOverlay.gestureType != VideoGestureController.GestureType.TYPE_NONE) {
                return;
            }
            if (isControlsVisible()) {
                hideControls();
                postMenuEvent(View.GONE);
                ((MediaPickerFullViewVideoLayoutBinding) getBinding()).overlayLayout.setVisibility(View.GONE);
            }
        }
    }

    public final boolean isControlsVisible() {
        return ((MediaPickerFullViewVideoLayoutBinding) getBinding()).controllerLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Fits the video inside the display while keeping its aspect ratio, and sizes the thumbnail
     * the same way. It is skipped when the size and orientation match the last applied values.
     */
    public final void adjustVideoSize() {
        if (videoWidth == videoPlayer.getVideoWidth()
                && videoHeight == videoPlayer.getVideoHeight()
                && orientation == getContext().getResources().getConfiguration().orientation) {
            return;
        }

        videoWidth = videoPlayer.getVideoWidth();
        videoHeight = videoPlayer.getVideoHeight();
        // The new size is stored before this check, so a zero dimension ends the call after only
        // the stored size is updated.
        if (videoWidth == 0 || videoHeight == 0) return;

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        float aspectRatio = (float)videoWidth / (float) videoHeight;
        float windowWidth = width;
        float windowHeight = (float)height;

        ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
        // Example: a 1920x1080 video on a 1080x1920 display has ratio 1.78, above 0.5625, so the
        // texture becomes 1080 wide and 607 high; a taller 1080x2400 video has ratio 0.45 and gets
        // 864 by 1920.
        if (aspectRatio > windowWidth / windowHeight) {
            layoutParams.width = width;
            layoutParams.height = (int)(windowWidth / aspectRatio);
        }
        else {
            layoutParams.width = (int)(aspectRatio * windowHeight);
            layoutParams.height = height;
        }

        if (progressOverlay != null) {
            int overlayHeight = layoutParams.height;
            Context overlayContext = progressOverlay.context;
            int marginTop = overlayContext.getResources().getDimensionPixelOffset(R.dimen.progress_margin_top);
            // The bar height is the video height minus both margins, capped at the maximum; for
            // example, 607 minus margins of 40 and 40, with a cap of 400, gives 400.
            int progressHeight = Math.min(overlayHeight - (overlayContext.getResources().getDimensionPixelOffset(R.dimen.progress_margin_bottom)
                    + marginTop), overlayContext.getResources().getDimensionPixelOffset(R.dimen.progress_max_height));
            View leftProgress = progressOverlay.leftProgressView;
            if (leftProgress != null) {
                leftProgress.getLayoutParams().height = progressHeight;
            }
            View rightProgress = progressOverlay.rightProgressView;
            if (rightProgress != null) {
                rightProgress.getLayoutParams().height = progressHeight;
            }
        }

        textureView.setLayoutParams(layoutParams);
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).ivThumbnail.getLayoutParams().width = layoutParams.width;
        ((MediaPickerFullViewVideoLayoutBinding) getBinding()).ivThumbnail.getLayoutParams().height = layoutParams.height;
        // The context must be an AppCompatActivity, because it is cast in order to resume the
        // postponed shared-element transition.
        if (getContext() != null) {
            ((AppCompatActivity)getContext()).supportStartPostponedEnterTransition();
        }

        if (showOnReady) {
            // The texture starts transparent, and the posted task runs 400 ms later.
            textureView.setAlpha(0.0f);
            textureView.postDelayed(new u0_2(25, this), 400);
        }
    }

    public final LogCodeResolver.PageCode getLogPageCode() {
        return super.getPageCode();
    }
}
