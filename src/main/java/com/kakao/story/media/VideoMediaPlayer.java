/*
 * Wraps MediaPlayer with a hand-kept PlayerState so that calls the native player would reject in
 * the wrong state are skipped, and many native calls catch their exceptions instead of throwing.
 * Local paths are set as the data source directly. Remote sources are fetched as a File through
 * ImageLoader inside prepareAsync and then prepared through private helpers. Errors, completion,
 * pauses and rendering start fan out to PlaybackListeners, while start, pause and completion feed
 * JSON records to an optional VideoLogListener. Audio focus and ducking apply only when the
 * constructor was allowed to create an AudioManager, and several native calls are bracketed by
 * MediaExceptionPreference.setMethodCalling.
 */
package com.kakao.story.media;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.kakao.story.R;
import com.kakao.story.android.receiver.NetworkConnectivityReceiver;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.util.DialogUtilsKt;

import app.prefs2.CachedPreferences;
import app.util2.DiagnosticsReporter;
import event.TransitionEvent;
import app.glide.transform.ImageLoader;
import com.bumptech.glide.request.RequestListener;
import app.logging.AppLog;
import messaging.DeleteInstanceTask;
import app.prefs.MediaExceptionPreference;
import app.tasks.DispatchRunnable;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.bumptech.glide.request.target.Target;

public final class VideoMediaPlayer extends MediaPlayer implements
        AudioManager.OnAudioFocusChangeListener {

    /**
     * onPlayLog receives makeVideoLog(false) from start. onPauseLog receives makeVideoLog(true)
     * from pause and from onPlaybackCompleted, with pd already turned into elapsed milliseconds.
     */
    public interface VideoLogListener {
        void onPauseLog(JsonObject logData);

        void onPlayLog(JsonObject logData);
    }

    /**
     * Tracked by hand in the overrides rather than read from the native player. getDuration,
     * start, prepareAsync and togglePlayback branch on it.
     */
    public enum PlayerState {
        IDLE,
        ERROR,
        INITIALIZED,
        PREPARING,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED,
        PLAYBACK_COMPLETED,
        END
    }

    /**
     * Listeners are held in a copy-on-write list, so one may unregister during a notification.
     * release clears the list.
     */
    public interface PlaybackListener {
        void onPlayingChanged(boolean playing);

        void onPlaybackPaused();

        void onPlaybackComplete();

        void onPlaybackError();
    }

    public interface PlayConfirmCallback {
        void onConfirmed();
    }

    /* ANR 방지를 위한 camcorderProfile 호출 여부 결정 . */
    public static boolean camcorderProfileChecked = false;
    public static boolean camcorderProfileAvailable = false;

    /**
     * Probes CamcorderProfile.get once per process and caches the answer. An exception leaves the
     * result false, and later calls return the cached value without probing again.
     */
    public static boolean isCamcorderProfileAvailable() {
        if (!camcorderProfileChecked) {
            camcorderProfileChecked = true;

            try {
                MediaExceptionPreference.Companion.getInstance().setMethodCalling(true);
                CamcorderProfile camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
                if (camcorderProfile != null) {
                    camcorderProfileAvailable = true;
                } else {
                    camcorderProfileAvailable = false;
                }
            } catch (Exception e) {

            } finally {
                MediaExceptionPreference.Companion.getInstance().setMethodCalling(false);
            }
        }

        return camcorderProfileAvailable;
    }

    /**
     * Decides once per process whether media methods may run on this device, caching the answer in
     * mediaMethodChecked and mediaMethodAllowed.
     */
    public static boolean isMediaMethodAllowed() {
        if (!mediaMethodChecked) {
            mediaMethodAllowed = true;
            // These two models are refused without reading any stored flag.
            if (Build.MODEL.equals("KM-S330") || Build.MODEL.equals("HW-H60-J1")) {
                mediaMethodAllowed = false;
            }

            if (mediaMethodAllowed) {
                MediaExceptionPreference helper = MediaExceptionPreference.Companion.getInstance();
                if (helper.getBoolean("media_method_anr_occurred", false) || helper.getBoolean("media_method_calling", false)) {
                    boolean fromCallingMethodAnr = helper.getBoolean("media_method_calling", false);
                    // 1.ANR을 유발할 수 있는 로직 실행을 차단 하기 위해, 먼저 ANR을 발생 시켰던 이력을 Preference에 저장 한다.
                    // (예상 하지 못한 상황에서 프로세스가 종료 되거나해서, 처리를 완료 하지 못하면 이후에 호출 되지 않는다.)
                    helper.putBoolean("media_method_anr_occurred", true);
                    // Clearing the calling flag means the next process sees only
                    // media_method_anr_occurred. That flag still blocks media methods, but the
                    // case is no longer reported.
                    helper.setMethodCalling(false);
                    mediaMethodAllowed = false;

                    if (fromCallingMethodAnr) {
                        RuntimeException e = new RuntimeException("mediaplayer-anr");
                        DiagnosticsReporter.logException(e);
                    }
                }
            }

            mediaMethodChecked = true;
        }
        return mediaMethodAllowed;
    }

    public static boolean mediaMethodAllowed;

    public static boolean mediaMethodChecked;


    public final Context context;
    public final CopyOnWriteArrayList<PlaybackListener> listeners;
    public String lastPath;
    public String videoId;
    public boolean remoteSource;
    public VideoThumbnailTarget thumbnailTarget;
    public ImageView thumbnailView;
    public RequestManager glideRequests;
    /**
     * A value of -1 means no play has been logged since the last completion or release. A logged
     * start stores the first play time here, and makeVideoLog sends it as vts.
     */
    public long videoStartTimestamp = -1;
    public boolean skipLog = false;
    public boolean looping;
    public int startPosition;

    public boolean autoPlayEnabled = false;
    public boolean resumeAfterSeek = false;
    public boolean resumePending;
    public boolean playbackActive = true;
    public boolean startSuppressed;
    public boolean debugFlag = false;
    public boolean suppressLog = false;
    public boolean pendingLog = false;
    /**
     * Position in ms to restore after the next prepare. A value of 0 or less means none, and it is
     * set to -1 once used.
     */
    public int seekPosition = 0;
    public View controlView;
    /**
     * Counts I/O error retries since the last successful prepare; the error listener stops
     * retrying at 3.
     */
    public int retryCount = 0;
    /**
     * Stays null until setMuted first changes it; start and the focus gain case treat null as
     * unmuted.
     */
    public Boolean muted;
    public PlayerState state;
    /**
     * Guards focusGranted and focusLost between requestAudioFocus and the focus callbacks.
     */
    public final Object focusLock = new Object();
    public boolean focusGranted = false;
    public boolean focusLost = false;

    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;
    public VideoLogListener logListener;

    /**
     * Holds the wall-clock start time while playing. Just before a pause log it is replaced by the
     * elapsed time, and makeVideoLog then resets it to 0.
     */
    public long playStartMillis;

    public VideoMediaPlayer(Context context, boolean disableAudioFocus) {
        super();
        // new Handler() binds the focus callbacks to the constructing thread's Looper, so the
        // player must be built on a thread that has one.
        Handler handler = new Handler();
        this.listeners = new CopyOnWriteArrayList<>();

        if (!disableAudioFocus) {
            this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();
            focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(playbackAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(this, handler)
                            .build();
        }

        this.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // This runs before state is assigned below, so the END check in setMuted passes. The
        // volume goes to 0 unless the audio preference makes setMuted return early.
        this.setMuted(true);
        this.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = PlayerState.ERROR;
                // This what/extra pair is reported and posted as an ERROR_38 TransitionEvent with
                // no reset, so the state stays ERROR.
                if (what == -38 && extra == 0) {
                    Throwable throwable = new IllegalStateException("Video -38 Error : " + buildErrorInfo().toString());
                    DiagnosticsReporter.logException(throwable);
                    EventBus.getDefault().post(new TransitionEvent(TransitionEvent.TransitionType.ERROR_38));
                } else if (extra == MEDIA_ERROR_IO) {
                    /* 미디어 I/O 오류 발생시 재생 재시도 (최대 3회) */
                    if (retryCount < 3) {
                        retryCount++;
                        // The current position is kept for the prepared callback. For example, an
                        // error at 4200 ms with retryCount 0 becomes retry 1 resuming at 4200, and
                        // a fourth I/O error without a successful prepare in between falls through
                        // to handleError.
                        seekPosition = getCurrentPosition();
                        reset();
                        openDataSource(lastPath, null);
                        prepareAsync();
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // invoke the completion listener.
                        return true;
                    }
                    HashMap info = buildErrorInfo();
                    info.put("what", String.valueOf(what));
                    info.put("extra", String.valueOf(extra));
                    handleError(info);
                } else {
                    HashMap info = buildErrorInfo();
                    info.put("what", String.valueOf(what));
                    info.put("extra", String.valueOf(extra));
                    handleError(info);
                }
                return true;
            }
        });
        this.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With looping set, the completion bookkeeping is skipped here. playbackActive
                // still drops to false, and later onPlayingChanged calls report that value.
                playbackActive = false;
                if (!looping) {
                    onPlaybackCompleted();
                }
            }
        });

        this.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The first rendered frame hides the loading control shown by prepareAsync and
                // tells listeners that playback has begun. This covers the first start after
                // prepare, which start itself does not announce.
                if (MEDIA_INFO_VIDEO_RENDERING_START == what) {
                    setControlVisibility(View.GONE);
                    for (PlaybackListener playListener : listeners) {
                        playListener.onPlayingChanged(playbackActive);
                    }

                } else if (MEDIA_INFO_BUFFERING_START == what) {
                } else if (MEDIA_INFO_BUFFERING_END == what) {
                }

                return false;
            }
        });

        state = PlayerState.IDLE;
        this.context = context;
    }

    public boolean isPaused() {
        return state == PlayerState.PAUSED;
    }

    /**
     * These are the states from which start and togglePlayback can resume, and from which
     * setPathAndPrepare stops before reopening.
     */
    public boolean isReadyState() {
        return state == PlayerState.PREPARED || state == PlayerState.STARTED || state == PlayerState.PAUSED || state == PlayerState.PLAYBACK_COMPLETED;
    }

    @Override
    public int getCurrentPosition() {
        try {
            return super.getCurrentPosition();
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public int getDuration() {
        // Outside these states -1 is returned without asking the native player, so a log built
        // while PREPARING reports d as -1.
        if (state == PlayerState.PREPARED || state == PlayerState.STARTED || state == PlayerState.PAUSED || state == PlayerState.STOPPED || state == PlayerState.PLAYBACK_COMPLETED) {
            return super.getDuration();
        }
        return -1;
    }

    @Override
    public int getVideoHeight() {
        try {
            return super.getVideoHeight();
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        try {
            return super.getVideoWidth();
        } catch (Exception e) {

        }
        return 0;
    }

    public HashMap buildErrorInfo() {
        HashMap info = new HashMap();
        info.put("lastPath", lastPath);
        info.put("state", String.valueOf(state));
        return info;
    }


    /**
     * Builds the analytics record. auto_play is true in ALWAYS mode, copies
     * NetworkConnectivityReceiver.networkChanged in WIFI mode, and is false otherwise.
     */
    public JsonObject makeVideoLog(boolean isPause) {

        JsonObject data = new JsonObject();
        data.addProperty("src", "kage");
        data.addProperty("id", videoId);
        data.addProperty("d", getDuration());
        data.addProperty("sts", startPosition);
        data.addProperty("vts", videoStartTimestamp);

        final Boolean autoPlay;
        UserSettingPreference.VideoPlayAutoMode mode = UserSettingPreference.getInstance().getVideoPlayAutoMode();
        if (mode == UserSettingPreference.VideoPlayAutoMode.ALWAYS) {
            autoPlay = true;
        } else if (mode == UserSettingPreference.VideoPlayAutoMode.WIFI) {
            autoPlay = NetworkConnectivityReceiver.networkChanged;
        } else {
            autoPlay = false;
        }

        data.add("auto_play", new JsonPrimitive(autoPlay));

        // Pause records add the end position ets and, when set, pd. A start at 1,000,000 ms and a
        // pause at 1,004,500 ms give pd 4500; playStartMillis is then zeroed, so a later pause or
        // completion log without a new start omits pd.
        if (isPause) {
            data.addProperty("ets", getCurrentPosition());
            if (playStartMillis != 0) {
                data.addProperty("pd", playStartMillis);
                playStartMillis = 0;
            }
        }

        Log.w("jdoe", "isPause : " + isPause + " makeVideoLog : " + data.toString());
        return data;
    }

    @Override
    public boolean isPlaying() {
        try {
            return super.isPlaying();
        } catch (Exception e) {

        }
        return false;
    }

    public void reportException(Exception e) {
        HashMap info = buildErrorInfo();
        info.put("Exception", e.toString());
        handleError(info);
    }

    /**
     * Reports the error, notifies listeners, hides the control, then resets and reopens lastPath.
     * The player is left INITIALIZED for a local path or IDLE for a remote one, so the next
     * togglePlayback prepares again.
     */
    public void handleError(HashMap info) {
        Throwable throwable = new IllegalStateException("Video On Error Things : " + info.toString());
        DiagnosticsReporter.logException(throwable);

        for (PlaybackListener listener : listeners) {
            listener.onPlaybackError();
        }
        setControlVisibility(View.GONE);
        try {

            reset();
            openDataSource(lastPath, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyPrepared() {
        state = PlayerState.PREPARED;

        if (seekPosition > 0) {
            seekTo(seekPosition);
            seekPosition = -1;
        }

        retryCount = 0;
    }

    public void setPathAndPrepare(String path, boolean playNow) {
        // For the same path the data source is kept and only togglePlayback runs. The player is
        // stopped and reset only when it is in a ready state. togglePlayback always receives true
        // here.
        if (lastPath == null || !lastPath.equals(path)) {
            try {
                if (isReadyState()) {
                    stop();
                    reset();
                }
                // lastPath is recorded even for remote sources, and it is the path that
                // prepareAsync later downloads.
                openDataSource(path, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        togglePlayback(true);
    }

    public void togglePlayback(boolean playNow) {
        // A playing player pauses. A prepared, paused or completed player seeks and starts, unless
        // startSuppressed is set. Any other state prepares.
        if (isPlaying()) {
            pause();
        } else if (isPaused() || state == PlayerState.PLAYBACK_COMPLETED || state == PlayerState.PREPARED) {
            if (playNow) {
                try {
                    int position = getCurrentPosition();
                    // When the player reads 0, as after a reset, a stored seekPosition such as
                    // 4200 is used instead. seekPosition itself is not cleared here.
                    if (position <= 0 && seekPosition > 0) {
                        position = seekPosition;
                    }
                    seekTo(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!startSuppressed) {
                start();
            }
        } else {
            // Preparation alone does not start playback. start must come from a prepared callback,
            // as in ProfileVideoTextureView.onPrepared.
            prepareAsync();
        }
    }

    /**
     * Does nothing when focus was disabled at construction. Only a delayed grant changes state: it
     * sets focusGranted, so the later AUDIOFOCUS_GAIN callback has a pending grant to clear.
     */
    public void requestAudioFocus() {
        if (audioManager != null) {
            int focusRequestValue = audioManager.requestAudioFocus(focusRequest);
            synchronized (focusLock) {
                switch (focusRequestValue) {
                    case AudioManager.AUDIOFOCUS_REQUEST_FAILED:

                        break;

                    case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:

                        break;

                    case AudioManager.AUDIOFOCUS_REQUEST_DELAYED:
                        focusGranted = true;

                        break;
                }
            }
        }
    }

    @Override
    public void onAudioFocusChange(int i) {
        switch (i) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                if (focusGranted || focusLost) {
                    synchronized (focusLock) {
                        focusGranted = false;
                        focusLost = false;
                    }
                }
                if (isPaused()) {
                    start();
                }
                // Full volume returns when focus comes back, for example after ducking.
                if (state != PlayerState.END && !Boolean.TRUE.equals(muted)) {
                    setVolume(1.0f, 1.0f);
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                // END means release has run, so the volume changes in these focus cases are
                // skipped.
                if (state != PlayerState.END) {
                    setVolume(1.0f, 1.0f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (state != PlayerState.END) {
                    // Ducking lowers both channels to 0.1 and keeps playing; a later gain restores
                    // 1.0 unless the player is muted.
                    setVolume(0.1f, 0.1f);
                }
                break;

            // Lose audio focus
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                synchronized (focusLock) {
                    // Transient and permanent loss are handled alike: the flags record the loss,
                    // and a playing player pauses, which may also send a pause log.
                    focusLost = true;
                    focusGranted = false;
                }
                if (isPlaying()) {
                    pause();
                }
                break;
        }
    }

    public void onPlaybackCompleted() {

        // The completion log reuses the pause format, converting playStartMillis to elapsed time
        // first.
        if (logListener != null && !skipLog) {
            if (playStartMillis != 0) {
                playStartMillis = System.currentTimeMillis() - playStartMillis;
            }
            logListener.onPauseLog(makeVideoLog(true));
        }
        // Resetting to -1 lets the next start stamp a fresh vts, and the seek to 0 makes a later
        // togglePlayback restart from the beginning.
        videoStartTimestamp = -1;
        seekTo(0);
        try {
            // super.pause is called directly because the override returns early once isPlaying is
            // false, and it would also send a second pause log.
            super.pause();
        } catch (Exception e) {
        }
        state = PlayerState.PLAYBACK_COMPLETED;
        for (PlaybackListener playListener : listeners) {
            playListener.onPlaybackComplete();
        }
    }

    @Override
    public void pause() {
        // Pausing an idle or already paused player does nothing, so listeners and the log see each
        // pause once.
        if (!isPlaying()) {
            return;
        }
        for (PlaybackListener playListener : listeners) {
            playListener.onPlaybackPaused();
        }
        try {
            super.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        state = PlayerState.PAUSED;
        // Pause logs are sent only for local sources with a path. suppressLog skips the log, and
        // only the next start clears it.
        if (!remoteSource && lastPath != null) {
            if (logListener != null && !skipLog) {
                if (!suppressLog) {
                    if (playStartMillis != 0) {
                        playStartMillis = System.currentTimeMillis() - playStartMillis;
                    }

                    logListener.onPauseLog(makeVideoLog(true));
                }
            }
            pendingLog = false;
        }
    }

    @Override
    public void prepareAsync() {
        // An already prepared or preparing player is left as is. Otherwise the control view shows
        // and the state becomes PREPARING. With a remote source and a null lastPath, the state
        // returns to IDLE.
        if (state == PlayerState.PREPARED || state == PlayerState.PREPARING) {
            return;
        }
        setControlVisibility(View.VISIBLE);

        state = PlayerState.PREPARING;
        if (remoteSource) {
            if (lastPath == null) {
                state = PlayerState.IDLE;
                return;
            }

            if (thumbnailView == null) {
                thumbnailView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
                thumbnailView.setLayoutParams(params);
            }
            if (thumbnailTarget == null) {
                thumbnailTarget = new VideoThumbnailTarget(thumbnailView);
            }
            if (glideRequests == null) {
                glideRequests = ImageLoader.getRequestManager(context);
            }

            String loadImagePath = null;
            String lastPath = this.lastPath;
            if (lastPath != null) {
                // The query string is cut before loading, so video.mp4?token=a and
                // video.mp4?token=b request the same path.
                String[] paths = lastPath.split("\\?");
                loadImagePath = paths[0];
            }
            ImageLoader.loadFileIntoTarget(glideRequests, loadImagePath, thumbnailTarget, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    RuntimeException throwable = new RuntimeException("video is empty");
                    // A failed download goes through handleError, which resets the player and
                    // leaves it IDLE for the next attempt.
                    reportException(throwable);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target,
                                               DataSource dataSource, boolean isFirstResource) {
                    File file = (File) resource;
                    if (file == null) {
                        RuntimeException throwable = new RuntimeException("video is empty");
                        reportException(throwable);
                    } else {
                        setDataSourceAndPrepare(VideoMediaPlayer.this, file.getAbsolutePath());
                    }
                    return false;
                }
            });
        } else {
            try {
                // Local sources prepare natively, and an invalid-state exception is reported
                // through handleError instead of being thrown.
                super.prepareAsync();
            } catch (Exception e) {
                reportException(e);
            }
        }
    }

    /**
     * The private helpers are used because the overrides would do nothing here. openDataSource
     * returns early for remote sources, and prepareAsync returns while the state is PREPARING.
     */
    public static void setDataSourceAndPrepare(VideoMediaPlayer videoMediaPlayer, String sourcePath)
    {
        try {
            videoMediaPlayer.superSetDataSource(sourcePath);
            videoMediaPlayer.superPrepareAsync();
        } catch (Exception e) {
            videoMediaPlayer.reportException(e);
        }
    }

    public void openDataSource(String path, FileDescriptor fd) {
        lastPath = path;
        if (remoteSource) {
            return;
        }
        if (path == null) {
            return;
        }
        try {

            if (fd != null) {
                setDataSource(fd);
            } else {
                super.setDataSource(path);
            }
            // INITIALIZED is set only when the native call succeeded. On failure the state stays
            // as it was and the error is only logged.
            state = PlayerState.INITIALIZED;
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public void setControlView(View controlView) {
        this.controlView = controlView;
        if (controlView != null) {
            controlView.setOnClickListener(null);
        }
    }

    @Override
    public void release() {
        try {
            // The Glide target, audio focus and listeners are let go before the native release.
            // END is set before that release so setMuted and the focus volume cases skip the
            // released player.
            videoStartTimestamp = -1;
            if (thumbnailTarget != null && glideRequests != null) {
                glideRequests.clear(thumbnailTarget);
            }
            if (audioManager != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);

            }
            listeners.clear();
            setControlVisibility(View.GONE);
            state = PlayerState.END;
            MediaExceptionPreference.Companion.getInstance().setMethodCalling(true);
            super.release();
        } catch (Exception e) {
        } finally {
            MediaExceptionPreference.Companion.getInstance().setMethodCalling(false);
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.setAudioStreamType(AudioManager.STREAM_MUSIC);
        setControlVisibility(View.GONE);

        state = PlayerState.IDLE;
    }

    public void setControlVisibility(int value) {
        if (controlView != null) {
            if (controlView.getVisibility() != value) {
                controlView.setVisibility(value);
            }
        }
    }

    @Override
    public void seekTo(int milis) {
        try {
            super.seekTo(milis);
        } catch (Exception e) {
            DiagnosticsReporter.logException(e);
        }
    }

    @Override
    public void setDataSource(String path) {
        this.openDataSource(path, null);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        try {
            super.setDisplay(holder);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        try {
            // Only the flag is stored here: start passes it to the native player, and the
            // completion listener reads it.
            this.looping = looping;
        } catch (Exception e) {
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            // The native call is bracketed by setMethodCalling(true) and setMethodCalling(false).
            // The second call sits in finally, so it runs even if the native call throws.
            MediaExceptionPreference.Companion.getInstance().setMethodCalling(true);
            super.setSurface(surface);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        } finally {
            MediaExceptionPreference.Companion.getInstance().setMethodCalling(false);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        try {
            MediaExceptionPreference.Companion.getInstance().setMethodCalling(true);
            super.setVolume(leftVolume, rightVolume);
        } catch (Exception e) {
        } finally {
            MediaExceptionPreference.Companion.getInstance().setMethodCalling(false);
        }
    }

    @Override
    public void start() {
        // Calls from other states, including IDLE and PREPARING, are ignored. This is why prepared
        // callbacks set PREPARED before calling start.
        if (state == PlayerState.PREPARED || state == PlayerState.STARTED || state == PlayerState.PAUSED || state == PlayerState.PLAYBACK_COMPLETED) {
            try {
                super.setLooping(looping);
                // A null muted counts as unmuted, so focus is requested unless setMuted(true) has
                // taken effect.
                if (!Boolean.TRUE.equals(muted)) {
                    requestAudioFocus();
                }
                super.start();
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
            if (state != PlayerState.PREPARED) {
                setControlVisibility(View.GONE);
                for (PlaybackListener playListener : listeners) {
                    playListener.onPlayingChanged(playbackActive);
                }
            }
            resumePending = false;
            state = PlayerState.STARTED;
            if (!remoteSource && lastPath != null) {
                if (logListener != null && !skipLog && !suppressLog) {
                    playStartMillis = System.currentTimeMillis();
                    // vts keeps the first play time until completion or release resets it to -1,
                    // so resumes after a pause share one vts.
                    if (videoStartTimestamp == -1L) {
                        videoStartTimestamp = playStartMillis;
                    }
                    startPosition = getCurrentPosition();
                    logListener.onPlayLog(makeVideoLog(false));
                }
                suppressLog = false;
            }
        }
    }

    public void setMuted(boolean mute) {
        // With the allow_video_play_audio preference on, only focus is requested; volume and muted
        // are left unchanged.
        if (UserSettingPreference.getInstance().getBoolean("allow_video_play_audio", false)) {
            requestAudioFocus();
            return;
        }
        if (state == PlayerState.END) {
            return;
        }
        // A repeated value does nothing, but a null muted counts as different, so the first call
        // applies.
        if (muted != null && muted.booleanValue() == mute) {
            return;
        }
        if (mute) {
            // Muting gives up focus before silencing; unmuting requests focus before restoring
            // full volume.
            if (audioManager != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
            setVolume(0.0f, 0.0f);
        } else {
            requestAudioFocus();
            setVolume(1.0f, 1.0f);
        }
        muted = mute;
    }

    /**
     * When networkChanged is not set and the allow_video_play_3g preference is off, the callback
     * is handed to the confirm dialog instead of being run. If createDialog returns null, nothing
     * runs.
     */
    public static void checkMobilePlayAndRun(Context context, PlayConfirmCallback playConfirmCallback) {
        if (!NetworkConnectivityReceiver.networkChanged) {
            CachedPreferences userSettingPreference = UserSettingPreference.getInstance();
            View confirmView = View.inflate(context, R.layout.network_video_play_check_dialog, null);
            if (!userSettingPreference.getBoolean("allow_video_play_3g", false)) {

                Dialog dialog = DialogUtilsKt.createDialog(context, -1,
                        new DispatchRunnable(confirmView, 13, playConfirmCallback), new DeleteInstanceTask(1), context.getString(R.string.label_for_video_play_3g), context.getString(R.string.cancel), confirmView);

                if (dialog != null) {
                    dialog.show();
                }
                return;
            }
        }
        playConfirmCallback.onConfirmed();

    }

    /**
     * Returns (true, autoplayPath) in ALWAYS mode or in WIFI mode with networkChanged set, and
     * (false, defaultPath) in every other case.
     */
    public static Pair<Boolean, String> resolveAutoPlayPath(String autoplayPath, String defaultPath) {
        boolean useAutoPlay = true;
        String pathToUse = autoplayPath;
        final UserSettingPreference.VideoPlayHighMode mode = UserSettingPreference.getInstance().getVideoPlayHighMode();
        if (mode != UserSettingPreference.VideoPlayHighMode.ALWAYS
                && (mode != UserSettingPreference.VideoPlayHighMode.WIFI || !NetworkConnectivityReceiver.networkChanged)) {
            useAutoPlay = false;
            pathToUse = defaultPath;
        }

        return Pair.create(useAutoPlay, pathToUse);
    }

    // Hands the downloaded file straight to MediaPlayer, bypassing the overrides above.
    private void superSetDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        super.setDataSource(path);
    }

    private void superPrepareAsync() throws IllegalStateException {
        super.prepareAsync();
    }

}
