/*
 * Runs a video full screen. The constructor picks the media model and URI, takes a shared player
 * for cacheKey through setupPlayer, and wires the buttons, the seek bar, the call-to-action button
 * and, when not compact, the gesture-based VideoControls. Player callbacks drive the rest:
 * onPrepared calls startPlayback, size changes call adjustVideoSize, and onSeekComplete resumes
 * playback after a seek. A Timer runs ProgressTask every 250 ms to refresh the progress UI.
 * releasePlayer detaches everything on pause or completion, and setupPlayer runs again on resume
 * or when the texture surface comes back after surfaceDestroyed was set.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Call2ActionModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.videofullview.VideoFullViewActivity;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.util.StringUtils;

import app.ui.binding.VideoDialogBinding;
import app.adapter.VideoPagerAdapter;
import app.callbacks.ListenerAdapter;
import app.video2.VideoPlayerManager;
import app.settings.LaunchConfirmDialog;
import app.clicks.ClickRouter;
import listener.DispatchClickListener;
import app.ui.click.ClickDispatcher3;
import tasks.HideControlsTask;
import event.MenuEvent;
import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One object acts as listener for the player, the media callbacks, the seek bar, the texture view
 * and the gesture controls, so all of them share the fields below.
 */
public class VideoFullView
        extends BaseWriteFragment<VideoDialogBinding>
        implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnSeekCompleteListener,
        SeekBar.OnSeekBarChangeListener,
        TextureView.SurfaceTextureListener,
        VideoMediaPlayer.PlaybackListener,
        VideoControls.ControlsListener {

    /**
     * Copied from compact after setupPlayer. When true, releasePlayer hands the cached player back
     * to VideoPlayerManager even if it is ready.
     */
    public final boolean fullView;

    public TextureView textureView;
    public Surface surface;
    public VideoControls controls;

    // Playback state
    public VideoMediaPlayer player;
    /**
     * onPlaybackComplete casts this to ListenerAdapter and casts its target to
     * VideoFullViewActivity, so any listener set here must have that shape.
     */
    public VideoPagerAdapter.VideoPagerListener listener;
    /**
     * Key under which VideoPlayerManager caches the player. An empty key is replaced by the
     * current time in milliseconds, so that view gets a player entry of its own.
     */
    public final String cacheKey;
    /**
     * May be replaced in the constructor by the activity's first media item when none is passed
     * in.
     */
    public VideoMediaModel media;
    public final ActivityModel activity;
    public final boolean compact;
    public String videoUri;
    /**
     * Frame captured from the texture view in releasePlayer, shown again by showSnapshot when the
     * surface is rebuilt, and dropped in onActivityDestroy.
     */
    public Bitmap snapshot;

    public Timer timer;
    /**
     * Replaced together with timer; both are cancelled before new ones are made, so at most one
     * progress task runs at a time.
     */
    public ProgressTask progressTask;

    /**
     * Milliseconds as reported by the player; -1 means not known yet, and updateProgress and
     * onStopTrackingTouch skip their work for it.
     */
    public int duration;
    /**
     * Last video size applied to the layout; adjustVideoSize and the size callbacks compare
     * against it to skip needless relayouts.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    public int orientation;

    // Control state
    public final boolean animateIn;
    /**
     * Runnable currently posted on mediaController to hide it; cancelHide removes it so only one
     * hide is pending.
     */
    public Runnable controlsHider;
    /**
     * showControls(true) ignores calls that arrive within 200 ms of this time.
     */
    public long lastTouchTime = System.currentTimeMillis();

    // Seek bar state
    public boolean wasPlaying = false;
    /**
     * Set when a seek is issued for playback (resume position or seek bar), so onSeekComplete
     * starts the player once the seek lands.
     */
    public boolean pendingSeek;

    /**
     * Set on activity pause and on texture destruction; onSurfaceTextureAvailable uses it to
     * choose between reattaching the surface and rebuilding the player.
     */
    public boolean surfaceDestroyed = false;

    /**
     * Order matters here: media and videoUri must be set before setupPlayer opens the data source,
     * and the texture view must exist before startPlayback or adjustVideoSize can run.
     */
    public VideoFullView(Context context, String cacheKey, ActivityModel activity,
                         VideoMediaModel videoMediaModel, boolean compact, boolean animateIn) {
        super(context, VideoDialogBinding.inflate(
                LayoutInflater.from(context)));

        getBinding().videoImage.setTransitionName("full_view_share_view0");

        this.media = videoMediaModel;
        this.activity = activity;
        this.compact = compact;
        // For example, a null or empty key becomes a string like "1700000000000", so that view
        // never shares a cached player.
        this.cacheKey = StringUtils.isEmpty(cacheKey) ? System.currentTimeMillis() + "" : cacheKey;
        this.animateIn = animateIn;

        // Resolve media model
        if (videoMediaModel == null && activity != null && activity.getMedia().size() > 0
                && activity.getMedia().get(0) instanceof VideoMediaModel) {
            // Falls back to the activity's first media item, but only when it is a video.
            this.media = (VideoMediaModel) activity.getMedia().get(0);
        }

        if (this.media != null) {
            // resolveAutoPlayPath gives a pair; the second value is the path to play and the first
            // is used below as the initial HD selection of the quality toggle.
            Pair<Boolean, String> resolved = VideoMediaPlayer.resolveAutoPlayPath(
                    this.media.getUrlHq(), this.media.getUrl());
            this.videoUri = resolved.second;
        }

        if (textureView == null) {
            textureView = (TextureView) getView().findViewById(R.id.sv_video_full);
            textureView.setSurfaceTextureListener(this);
        }

        // Setup player
        setupPlayer();
        fullView = compact;

        // Keep the URL the player was already opened with
        if (player != null && player.lastPath != null) {
            // A cached player that was already opened keeps its own path, so videoUri matches what
            // is actually playing.
            videoUri = player.lastPath;
        }

        getBinding().playButton.setOnClickListener(new com.google.android.material.textfield.i_2(20, this));

        getBinding().pauseButton.setOnClickListener(new DispatchClickListener(20, this));

        // Compact mode only routes taps on the root. The other branch builds the gesture controls
        // and dereferences media without a null check, so non-compact use requires a media model.
        if (compact) {
            getBinding().contentRoot.setOnClickListener(new ClickRouter(17, this));
        } else {
            // Setup controls
            RelativeLayout container = getBinding().contentRoot;
            Pair<Boolean, String> resolved = VideoMediaPlayer.resolveAutoPlayPath(
                    this.media.getUrlHq(), this.media.getUrl());
            boolean control = resolved.first;

            // Field defaults; maxVolume, volumeStep and hdSelected are overwritten a few lines
            // below.
            VideoControls vc = new VideoControls();
            vc.startVolume = 0;
            vc.savedPosition = 0;
            vc.volumeStep = 1;
            vc.maxVolume = 15;
            vc.currentVolume = 0;
            vc.gestureHelper = null;
            vc.controlType = VideoControls.ControlType.TYPE_NONE;
            vc.hdSelected = false;
            vc.seekState = VideoControls.SeekState.NONE;
            vc.listener = this;
            Context ctx = container.getContext();
            vc.context = ctx;
            vc.hdSelected = control;
            vc.countText = (TextView) container.findViewById(R.id.tv_count_text);
            vc.qualityToggle = (TextView) container.findViewById(R.id.iv_quality_toggle);

            // Show quality toggle if supported
            vc.qualityToggle.setVisibility(
                    VideoMediaPlayer.isCamcorderProfileAvailable() ? View.VISIBLE : View.GONE);

            vc.volumeLayout = container.findViewById(R.id.volume_progress_layout);
            vc.volumeProgress = (ProgressBar) container.findViewById(R.id.volume_progress);
            vc.lightLayout = container.findViewById(R.id.light_progress_layout);
            vc.lightProgress = (ProgressBar) container.findViewById(R.id.light_progress);

            vc.audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            vc.maxVolume = vc.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Splits the stream range into 15 steps to match the progress bar max. A max of 15
            // gives step 1, 30 gives 2, and 7 gives 0, which is raised to 1.
            vc.volumeStep = vc.maxVolume / 15;
            if (vc.volumeStep <= 0) {
                vc.volumeStep = 1;
            }
            vc.volumeProgress.setMax(15);

            // The gesture detector gets its events from the TouchHandler set as the container's
            // touch listener just below.
            VideoGestureHandler gestureHandler = new VideoGestureHandler(vc, container);
            vc.gestureHelper = new GestureDetectorCompat(ctx, gestureHandler);

            container.setOnTouchListener(new TouchHandler(vc));

            vc.dragThreshold = 6;

            vc.lightProgress.setMax(15);

            vc.qualityToggle.setSelected(vc.hdSelected);
            vc.qualityToggle.setOnClickListener(new ClickRouter(18, vc));

            this.controls = vc;
        }

        getBinding().progressSeekBar.setOnSeekBarChangeListener(this);

        // Setup call-to-action button
        if (activity != null) {
            Call2ActionModel call2Action = activity.getCall2Action();
            if (call2Action != null) {
                // The button is shown only when the redirect resolves to APP or MARKET; any other
                // destination, a missing call-to-action or a null activity hides it.
                LaunchConfirmDialog.LaunchAction action = call2Action.getRedirectDest(getContext());
                if (action.equals(LaunchConfirmDialog.LaunchAction.APP)
                        || action.equals(LaunchConfirmDialog.LaunchAction.MARKET)) {
                    getBinding().actionButton.setVisibility(View.VISIBLE);
                    getBinding().actionButton.setText(
                            activity.getCall2Action().getSuitableActionButtonText(getContext()));
                    getBinding().actionButton.setOnClickListener(new ClickDispatcher3(this, 6, activity));
                } else {
                    getBinding().actionButton.setVisibility(View.GONE);
                }
            } else {
                getBinding().actionButton.setVisibility(View.GONE);
            }
        } else {
            getBinding().actionButton.setVisibility(View.GONE);
        }

        // Measure layout
        textureView.getViewTreeObserver().addOnGlobalLayoutListener(
                new OrientationLayoutListener(this));

        // Log
        LoggablePage page = getStoryPage();
        ClickLogAction clickAction = ClickLogAction._CO_A_75;
        LogCodeResolver.ActionCode code = LogCodeResolver.ActionCode.Companion.create(clickAction);
        PageLogger.logPageClick(page, code);
    }

    /**
     * Splits a second count into hours, minutes within the hour and seconds within the minute, and
     * formats the minutes and seconds as two digits each, for example 125 gives "02:05".
     */
    public static String formatTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds / 60) - (hours * 60);
        int secs = (seconds) - (hours * 3600) - (minutes * 60);
        Locale locale = Locale.US;
        Object[] args = new Object[] { minutes, secs };
        return String.format(locale, "%02d:%02d", args);
    }

    /**
     * Posts a MENU-mode event on the default EventBus. Callers pass 0 when controls appear and 8
     * when they hide, the same values as View.VISIBLE and View.GONE.
     */
    public static void postMenuEvent(int mode) {
        MenuEvent.MenuMode mode2 = MenuEvent.MenuMode.MENU;
        MenuEvent event = new MenuEvent();
        event.mode = mode2;
        event.data = mode;
        EventBus.getDefault().post(event);
    }

    /**
     * Null and already-GONE views are skipped. Other views get a 300 ms fade from opaque to clear,
     * with HideAnimationListener attached to the animation.
     */
    public static void fadeOut(final View view) {
        if (view == null) return;
        if (view.getVisibility() == View.GONE) return;

        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(300L);
        anim.setAnimationListener(new HideAnimationListener(view));
        view.startAnimation(anim);
    }

    // --- Lifecycle callbacks ---

    @Override
    public final boolean hasObserver() {
        return true;
    }

    @Override
    public final void onActivityPause() {
        super.onActivityPause();
        surfaceDestroyed = true;
        releasePlayer();
    }

    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        // The first resume comes from the base constructor, before media is set; the constructor
        // sets the player up itself.
        if (player == null && media != null) {
            setupPlayer();
        }

        // A paused player is marked so it does not start on its own when the view returns;
        // onPlayingChanged clears the mark.
        if (player != null && player.isPaused()) {
            player.startSuppressed = true;
        }
    }

    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        getBinding().videoImage.setImageBitmap(null);
        snapshot = null;
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            textureView = null;
        }
    }

    // --- Player management ---

    public boolean setupPlayer() {
        player = VideoPlayerManager.SingletonHolder.INSTANCE.getOrCreatePlayer(
                getContext().getApplicationContext(), cacheKey, this);
        CopyOnWriteArrayList<VideoMediaPlayer.PlaybackListener> listeners = player.listeners;
        // The player can be reused across calls, so the check keeps this view from being
        // registered twice and getting duplicate callbacks.
        if (!listeners.contains(this)) {
            listeners.add(this);
        }

        // Forward the player's log events together with the activity id
        player.logListener = new VideoMediaPlayer.VideoLogListener() {
            @Override
            public final void onPlayLog(com.google.gson.JsonObject video) {
                PageMeta meta = PageMeta.create();
                if (activity != null) {
                    meta.put("aid", activity.getActivityId());
                }
                meta.put("video", video);
                LoggablePage page = getStoryPage();
                ClickLogAction clickAction = ClickLogAction._CO_A_315;
                LogCodeResolver.ActionCode code = LogCodeResolver.ActionCode.Companion.create(clickAction);
                PageLogger.logPageClickWithMeta(page, code, meta);
            }

            @Override
            public final void onPauseLog(com.google.gson.JsonObject video) {
                PageMeta meta = PageMeta.create();
                if (activity != null) {
                    meta.put("aid", activity.getActivityId());
                }
                meta.put("video", video);
                LoggablePage page = getStoryPage();
                ClickLogAction clickAction = ClickLogAction._CO_A_314;
                LogCodeResolver.ActionCode code = LogCodeResolver.ActionCode.Companion.create(clickAction);
                PageLogger.logPageClickWithMeta(page, code, meta);
            }
        };
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        boolean idle = player.state == VideoMediaPlayer.PlayerState.IDLE;

        if (activity != null) {
            EmbeddedObject obj = activity.getObject();
            // Profile videos loop and are flagged as a remote source; looping also turns off
            // keep-screen-on further down.
            if (obj != null && EmbeddedObject.ObjectType.PROFILE_PROFILE_VIDEO_PATH.equals(obj.getObjectType())) {
                try {
                    player.looping = true;
                } catch (Exception e) {
                }
                player.remoteSource = true;
            }
        }

        // Prepare for playback

        if (player.state == VideoMediaPlayer.PlayerState.IDLE
                || player.state == VideoMediaPlayer.PlayerState.END) {
            try {
                ParcelFileDescriptor pfd = this.getContext().
                        getContentResolver().openFileDescriptor(Uri.parse(this.videoUri), "r");
                try {
                    player.openDataSource(this.videoUri, pfd.getFileDescriptor());
                } catch (Throwable th) {
                    if (pfd != null) {
                        try {
                            pfd.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                pfd.close();
            } catch (Exception e) {
                player.openDataSource(videoUri, null);
                e.printStackTrace();
            }
            // Requires media to be non-null whenever the player has to be opened.
            player.videoId = media.getKey();
            player.prepareAsync();


        } else if (player.state == VideoMediaPlayer.PlayerState.INITIALIZED) {
            player.prepareAsync();
        }

        // Read right away, so it may still be -1 until preparation ends; updateProgress reads it
        // again on each tick.
        duration = player.getDuration();

        player.setControlView(getView().findViewById(R.id.pb_loading));
        player.setControlVisibility(View.VISIBLE);
        player.setMuted(false);

        if (!player.looping) {
            player.setScreenOnWhilePlaying(true);
        } else {
            player.setScreenOnWhilePlaying(false);
        }

        // Cancelling first keeps a single ProgressTask alive. The period of 250 ms gives four
        // progress refreshes a second, starting at once.
        if (timer != null) {
            timer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        timer = new Timer();
        progressTask = new ProgressTask(this);
        timer.scheduleAtFixedRate(progressTask, 0, 250);

        return idle;
    }

    /**
     * Resets the buttons to "play", stops the progress timer, and takes a frame before detaching.
     * The playing state is remembered in resumePending. The player is muted and all of this view's
     * listeners are removed from it; player is null afterwards.
     */
    public final void releasePlayer() {
        cancelHide();

        getBinding().playButton.setVisibility(View.VISIBLE);
        getBinding().pauseButton.setVisibility(View.GONE);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }

        if (player != null) {
            // A frame is captured only when the placeholder image is hidden, which means video
            // frames were on screen.
            if (getBinding().videoImage.getVisibility() != View.VISIBLE) {
                if (textureView != null) {
                    snapshot = textureView.getBitmap();
                }
            }
            if (player.isPlaying()) {
                player.pause();
                player.resumePending = true;
            }
            player.setMuted(true);
            player.setScreenOnWhilePlaying(false);
            player.setControlView(null);
            // A ready player in non-full mode stays cached under cacheKey for reuse; otherwise the
            // manager releases it.
            if (fullView || !player.isReadyState()) {
                VideoPlayerManager.SingletonHolder.INSTANCE.releasePlayer(cacheKey);
            }
            player.setOnPreparedListener(null);
            player.setOnVideoSizeChangedListener(null);
            player.setOnSeekCompleteListener(null);
            player.listeners.remove(this);
            player = null;
        }
    }

    /**
     * Reads duration and position in milliseconds and turns them into a 0–100 seek-bar value and
     * two time labels. For example, 7500 of 30000 gives progress 25, "00:07" and "00:30". It
     * returns early on no player or -1 values.
     */
    public final void updateProgress() {
        if (player == null) return;
        duration = player.getDuration();
        if (duration == -1) return;

        // A completed player shows position 0 rather than its end position.
        int currentPos = player.state == VideoMediaPlayer.PlayerState.PLAYBACK_COMPLETED
                ? 0
                : player.getCurrentPosition();

        if (currentPos == -1) return;

        getBinding().progressSeekBar.setProgress((int) (((float) currentPos / duration) * 100));
        getBinding().currentTime.setText(formatTime(currentPos / 1000));
        getBinding().totalTime.setText(formatTime(Math.round((float) duration / 1000)));
    }

    /**
     * auto is true for automatic calls, which are dropped within 200 ms of the last touch. The
     * method then shows the controller with play or pause to match the player state, posts the
     * visible menu event, shows the bottom dim and re-arms the 1.5 s auto-hide.
     */
    public final void showControls(boolean auto) {
        if (auto && System.currentTimeMillis() - lastTouchTime < 200L) {
            return;
        }
        lastTouchTime = System.currentTimeMillis();
        cancelHide();

        getBinding().mediaController.setVisibility(View.VISIBLE);

        if (player != null && player.isPlaying()) {
            getBinding().playButton.setVisibility(View.GONE);
            getBinding().pauseButton.setVisibility(View.VISIBLE);
        } else {
            getBinding().playButton.setVisibility(View.VISIBLE);
            getBinding().pauseButton.setVisibility(View.GONE);
        }

        postMenuEvent(0);
        getBinding().bottomDim.setVisibility(View.VISIBLE);
        scheduleHide();
    }

    /**
     * Same as showControls without the debounce, the menu event and the bottom dim.
     */
    public final void showMediaController() {
        lastTouchTime = System.currentTimeMillis();
        cancelHide();

        getBinding().mediaController.setVisibility(View.VISIBLE);

        if (player != null && player.isPlaying()) {
            getBinding().playButton.setVisibility(View.GONE);
            getBinding().pauseButton.setVisibility(View.VISIBLE);
        } else {
            getBinding().playButton.setVisibility(View.VISIBLE);
            getBinding().pauseButton.setVisibility(View.GONE);
        }

        scheduleHide();
    }

    /**
     * Only a visible controller gets a hide scheduled, 1500 ms later.
     */
    public final void scheduleHide() {
        if (getBinding().mediaController.getVisibility() != View.VISIBLE) return;

        controlsHider = new androidx.appcompat.widget.s0_2(19, this);
        getBinding().mediaController.postDelayed(controlsHider, 1500L);
    }

    public final void cancelHide() {
        if (controlsHider != null) {
            getBinding().mediaController.removeCallbacks(controlsHider);
            controlsHider = null;
        }
    }

    /**
     * With immediate true, a visible controller only gets a new 1.5 s hide timer. Otherwise it
     * fades out at once, but only when no gesture control (volume, light, seek) is active.
     */
    public final void toggleControls(boolean immediate) {
        cancelHide();
        if (immediate) {
            if (isControlsVisible()) {
                // Hide the controls again after a delay
                controlsHider = new HideControlsTask(25, this);
                getBinding().mediaController.postDelayed(controlsHider, 1500L);
            }
        } else {
            boolean canHide = controls == null
                    || controls.controlType == VideoControls.ControlType.TYPE_NONE;
            if (!canHide) return;
            if (!isControlsVisible()) return;
            fadeOutControls();
            postMenuEvent(8);
            getBinding().bottomDim.setVisibility(View.GONE);
        }
    }

    public final boolean isControlsVisible() {
        return getBinding().mediaController.getVisibility() == View.VISIBLE;
    }

    public final void fadeOutControls() {
        fadeOut(getBinding().mediaController);
        fadeOut(getBinding().playButton);
        fadeOut(getBinding().pauseButton);
    }

    /**
     * Fits the video inside the screen while keeping its aspect ratio. It also resizes the side
     * progress bars and the placeholder image to match, and releases the postponed enter
     * transition. Zero sizes, or no change in size and orientation, leave the layout alone.
     */
    public final void adjustVideoSize() {
        if (videoWidth == player.getVideoWidth()
                && videoHeight == player.getVideoHeight()
                && orientation == getContext().getResources().getConfiguration().orientation) {
            return;
        }

        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();
        if (videoWidth == 0 || videoHeight == 0) return;

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        float videoAspect = (float) videoWidth / videoHeight;

        ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
        // For example, a 1920x1080 video (aspect 1.78) on a 1080x2340 screen (0.46) is wider, so
        // it gets 1080x607. A 720x1280 video on a 1080x1920 screen has an equal aspect, so the
        // else branch gives 1080x1920.
        if (videoAspect > screenWidth / (float) screenHeight) {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) ((float) screenWidth / videoAspect);
        } else {
            layoutParams.width = (int) (videoAspect * screenHeight);
            layoutParams.height = screenHeight;
        }

        // The volume and brightness bars take the video height minus the top and bottom margins,
        // capped at progress_max_height.
        if (controls != null) {
            int videoH = layoutParams.height;
            Context layout = controls.context;
            int marginTop = layout.getResources()
                    .getDimensionPixelOffset(R.dimen.progress_margin_top);
            int btnPanelH = videoH - (layout.getResources()
                    .getDimensionPixelOffset(R.dimen.progress_margin_bottom)
                    + marginTop);
            int maxProgressH = layout.getResources()
                    .getDimensionPixelOffset(R.dimen.progress_max_height);
            int progressH = Math.min(btnPanelH, maxProgressH);

            if (controls.lightProgress != null) {
                controls.lightProgress.getLayoutParams().height = progressH;
            }
            if (controls.volumeProgress != null) {
                controls.volumeProgress.getLayoutParams().height = progressH;
            }
        }

        textureView.setLayoutParams(layoutParams);

        getBinding().videoImage.getLayoutParams().width = layoutParams.width;
        getBinding().videoImage.getLayoutParams().height = layoutParams.height;

        if (getContext() != null) {
            ((AppCompatActivity) getContext()).supportStartPostponedEnterTransition();
        }

        // With animateIn, the texture starts fully transparent and a task is posted for 400 ms
        // later.
        if (animateIn) {
            textureView.setAlpha(0.0f);
            textureView.postDelayed(new androidx.appcompat.widget.z0_2(26, this), 400L);
        }
    }

    /**
     * Shows the placeholder image even when no usable snapshot exists; a recycled bitmap is never
     * set on the view.
     */
    public final void showSnapshot() {
        if (snapshot != null && !snapshot.isRecycled()) {
            getBinding().videoImage.setImageBitmap(snapshot);
        }
        getBinding().videoImage.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches the surface and sizes the view, then picks where to resume: first the player's own
     * position, then the controls' saved position (used once), else 0. A nonzero position seeks
     * and sets pendingSeek so onSeekComplete starts playback; position 0 starts at once.
     */
    public void startPlayback() {
        if (player == null || textureView == null) return;


        if (surface != null && player != null) {
            player.setSurface(surface);
        }

        adjustVideoSize();

        // A finished player is moved back to 0, so the position check below starts from the
        // beginning.
        if (player.state == VideoMediaPlayer.PlayerState.PLAYBACK_COMPLETED) {
            player.seekTo(0);
        }

        int seekPosition;
        if (player.getCurrentPosition() != 0) {
            seekPosition = player.getCurrentPosition();
        } else if (controls == null) {
            seekPosition = 0;
        } else if (controls.savedPosition > 0) {
            seekPosition = controls.savedPosition;
            controls.savedPosition = 0;
        } else {
            seekPosition = 0;
        }

        if (seekPosition != 0) {
            showControls(false);
            player.seekTo(seekPosition);
            pendingSeek = true;
        } else {
            if (player != null && !player.isPlaying()) {
                player.start();
            }
            showControls(false);
        }

        // Hides the placeholder and the loading view once playback has been requested.
        getBinding().videoImage.setVisibility(View.GONE);
        player.setControlVisibility(View.GONE);
    }

    // --- Playback callbacks ---

    @Override
    public final void onPlayingChanged(boolean playing) {
        if (player == null) return;
        player.startSuppressed = false;
        updateProgress();
        getBinding().videoImage.setVisibility(View.GONE);

        if (playing) {
            if (videoWidth != player.getVideoWidth()
                    || videoHeight != player.getVideoHeight()) {
                adjustVideoSize();
            }
        }
    }

    @Override
    public void onPlay() {
        startPlayback();
    }

    @Override
    public void onPause() {
        if (player == null) return;
        player.pause();
        showControls(false);
        getBinding().playButton.setVisibility(View.VISIBLE);
        getBinding().pauseButton.setVisibility(View.GONE);
    }

    @Override
    public final void onPlaybackError() {
        getBinding().playButton.setVisibility(View.VISIBLE);
        getBinding().pauseButton.setVisibility(View.GONE);
    }

    @Override
    public final void onPlaybackPaused() {

    }

    @Override
    public final void onPlaybackComplete() {
        LogCodeResolver.PageCode page = this.getPageCode();
        ClickLogAction clickAction = ClickLogAction._VV_A_81;
        LogCodeResolver.ActionCode code = LogCodeResolver.ActionCode.Companion.create(clickAction);
        PageLogger.logClick(page, code);

        releasePlayer();

        if (listener == null) return;
        VideoFullViewActivity activity = (VideoFullViewActivity) ((ListenerAdapter) listener).target;
        int DEFAULT_VALUE = VideoFullViewActivity.DEFAULT_VALUE;
        activity.sendTransitionFinish();
        activity.finish();
    }

    // --- MediaPlayer.OnPreparedListener ---

    @Override
    public void onPrepared(MediaPlayer mp) {
        VideoMediaPlayer v = player;
        if (v != null) {
            v.notifyPrepared();
        }
        startPlayback();
    }

    // --- MediaPlayer.OnVideoSizeChangedListener ---

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes are skipped; the layout follows the player's reported size, not the callback
        // arguments.
        if (width == 0 || height == 0) return;
        if (videoWidth != player.getVideoWidth()
                || videoHeight != player.getVideoHeight()) {
            adjustVideoSize();
        }
    }

    // --- MediaPlayer.OnSeekCompleteListener ---

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        if (controls != null && controls.seekState != VideoControls.SeekState.NONE) {
            return;
        }

        if (player != null && !player.isPlaying() && (wasPlaying || pendingSeek)) {
            player.start();
            player.skipLog = false;
            wasPlaying = false;
            pendingSeek = false;
        }

        if (player != null && player.isPlaying()) {
            getBinding().playButton.setVisibility(View.GONE);
            getBinding().pauseButton.setVisibility(View.VISIBLE);
        } else {
            getBinding().playButton.setVisibility(View.VISIBLE);
            getBinding().pauseButton.setVisibility(View.GONE);
        }
    }

    // --- SurfaceTextureListener ---

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Once frames arrive during playback, the placeholder image is no longer needed.
        if (getBinding().videoImage.getVisibility() != View.GONE) {
            if (player != null && player.isPlaying()) {
                getBinding().videoImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);

        if (!surfaceDestroyed) {
            if (player != null) {
                player.setSurface(this.surface);
            }
            new Handler().postDelayed(new androidx.appcompat.widget.y0_2(26, this), 10L);
        } else {
            setupPlayer();
            showSnapshot();

            if (player == null) return;
            player.setControlVisibility(View.GONE);

            // A player that is not ready gets the surface now; a ready one gets it later in
            // startPlayback.
            if (!player.isReadyState()) {
                if (this.surface != null && player != null) {
                    player.setSurface(this.surface);
                }
            }

            if (activity != null) {
                EmbeddedObject obj = activity.getObject();
                if (obj != null
                        && EmbeddedObject.ObjectType.PROFILE_PROFILE_VIDEO_PATH.equals(obj.getObjectType())) {
                    return;
                }
            }

            if (!compact) {
                showControls(false);
            }
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceDestroyed = true;
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    // --- SeekBar.OnSeekBarChangeListener ---

    @Override
    public final void onProgressChanged(SeekBar seekBar, int seekProgress, boolean fromUser) {
        if (player == null) return;
        float durationSec = player.getDuration() / 1000;
        if (durationSec <= 0.0f) return;
        float positionSec = (float) seekProgress / (100.0f / durationSec);
        int estimatedSec = (int) positionSec;
        getBinding().currentTime.setText(formatTime(estimatedSec));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        cancelHide();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }

        if (player != null) {
            wasPlaying = player.isPlaying();
            player.skipLog = true;
            player.pause();
        }

        if (player != null && player.isPlaying()) {
            getBinding().playButton.setVisibility(View.GONE);
            getBinding().pauseButton.setVisibility(View.VISIBLE);
        } else {
            getBinding().playButton.setVisibility(View.VISIBLE);
            getBinding().pauseButton.setVisibility(View.GONE);
        }

        if (controls != null) {
            controls.seekState = VideoControls.SeekState.SEEK_DRAGGING;
        }

        LogCodeResolver.PageCode page = getPageCode();
        ClickLogAction clickAction = ClickLogAction._VV_A_283;
        LogCodeResolver.ActionCode code = LogCodeResolver.ActionCode.Companion.create(clickAction);
        PageLogger.logClick(page, code);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        toggleControls(true);

        int progressPct = seekBar.getProgress();
        if (duration != 0 && duration != -1 && player != null) {
            float seekTarget = ((float) duration * progressPct) / 100.0f;
            pendingSeek = true;
            player.seekTo((int) seekTarget);
        }

        // Starts the player right away; onSeekComplete then finds it playing and does not start it
        // again.
        if (player != null && player.isPaused() && wasPlaying) {
            player.start();
            player.skipLog = false;
        }

        timer = new Timer();
        progressTask = new ProgressTask(this);
        timer.scheduleAtFixedRate(progressTask, 0, 250);

        if (controls != null) {
            controls.seekState = VideoControls.SeekState.NONE;
        }

        if (player != null && player.isPlaying()) {
            getBinding().playButton.setVisibility(View.GONE);
            getBinding().pauseButton.setVisibility(View.VISIBLE);
        } else {
            getBinding().playButton.setVisibility(View.VISIBLE);
            getBinding().pauseButton.setVisibility(View.GONE);
        }
    }
}
