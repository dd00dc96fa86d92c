/*
 * Runs a camera screen that records a video as a series of clips. It shows the camera preview
 * through a GL view and writes each clip to its own mp4 file on a background thread through
 * VideoRecorder. It keeps the recorded clips, their total length and the segmented progress bars
 * in step with each other. The constructor sets up the recorder and starts an asynchronous lookup
 * of preview sizes. Resuming the activity opens the camera, and the record button calls
 * startRecording to start or stop a clip. finishRecording and cancelRecording reset the controls
 * afterwards, and the Next button passes the clip list, mode, profile id and rotation to the
 * callback.
 */
package com.kakao.story.ui.video;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import app.base.data.storage.ActivityStack;
import app.base.story.common.util.ActivityUtils;
import app.base.story.helper.CameraManager;
import app.base.story.helper.OrientationListener;
import app.base.story.helper.PreviewSize;
import app.base.story.helper.ToastHelper;
import app.base.story.media.filter.CameraProfile;
import app.base.story.media.filter.ClipRecorderSetup;
import app.base.story.media.loader.EffectLoader;
import app.base.story.recorder.FrameCallback;
import app.base.story.recorder.PreviewCallback;
import app.base.story.recorder.VideoRecorder;
import app.base.story.recorder.codec.gl.GLPreviewRenderer;
import app.base.story.recorder.codec.media.encoder.VideoEncoder;
import app.base.story.recorder.codec.media.encoder.VideoEncoderBase;
import app.base.story.ui.video.CameraOpenErrorListener;
import app.base.story.ui.video.ColorAnimatorUpdate;
import app.base.story.ui.video.GestureListener;
import app.base.story.ui.video.LayoutListener;
import app.base.story.ui.video.LowStorageRunnable;
import app.base.story.ui.video.OnCancelConfirmRunnable;
import app.base.story.ui.video.OnCancelRunnable;
import app.base.story.ui.video.OnRecordStopListener;
import app.base.story.ui.video.OrientationChangeListener;
import app.base.story.ui.video.PreviewSizeConsumer;
import app.base.story.ui.video.PreviewSizeMapper;
import app.base.story.ui.video.RecordTouchListener;
import app.base.story.ui.video.RecordingErrorListener;
import app.base.story.ui.video.RecordingListener;
import app.base.story.ui.video.ShowControlsRunnable;
import app.base.story.ui.video.TouchListener;
import app.base.story.ui.widget.ProgressDrawable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.story.R;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.AspectRatioRelativeLayout;
import com.kakao.story.ui.widget.SegmentedProgressBar;
import com.squareup.phrase.Phrase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen layout that wires the bound views to the camera, the recorder and the clip list. It also
 * acts as the RecordingListener that restores saved state and opens the clip editor.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoRecorderLayout extends BaseLayout implements RecordingListener {

    /**
     * Views that updateOrientation turns together so their content stays upright when the device
     * rotates.
     */
    @BindViews({R.id.iv_btn_movie, R.id.iv_btn_flash, R.id.iv_btn_grid, R.id.iv_btn_camera,
            R.id.iv_btn_delete_clip, R.id.iv_btn_landscape_delete_clip, R.id.pb_clip_progress,
            R.id.tv_time, R.id.tv_landscape_time,
            R.id.ll_btn_time_2, R.id.ll_btn_time_3, R.id.ll_btn_time_5,
            R.id.iv_btn_mode_cancel, R.id.iv_btn_mode_done, R.id.tv_clip_sec, R.id.tv_filter_title })
    public List<View> rotateBtns;
    /**
     * The close buttons in bind order, meaning the portrait header, then the left header, then the
     * right header.
     */
    @BindViews({ R.id.iv_btn_close, R.id.iv_left_btn_close, R.id.iv_right_btn_close })
    public List<View> closeBtns;
    /**
     * The Next buttons in the same order as closeBtns. updateOrientation uses index 1 for the left
     * header and index 2 for the right header.
     */
    @BindViews({ R.id.tv_btn_next, R.id.tv_left_btn_next, R.id.tv_right_btn_next })
    public List<View> btnsNext;
    /**
     * Mode buttons in bind order: 2, 3 and 5. setControlsHidden picks index 1, the 3 button, as
     * the default in free mode.
     */
    @BindViews({ R.id.ll_btn_time_2, R.id.ll_btn_time_3, R.id.ll_btn_time_5 })
    public List<View> modeBtns;
    @BindView(R.id.gl_view)                     public GLSurfaceView glSurfaceView;
    @BindView(R.id.ll_video_container)          public AspectRatioRelativeLayout videoContainer;
    @BindView(R.id.rl_header)                   public ViewGroup header;
    @BindView(R.id.rl_left_header)              public ViewGroup leftHeader;
    @BindView(R.id.rl_right_header)             public ViewGroup rightHeader;
    @BindView(R.id.v_helper)                    public View sizeHelper;
    @BindView(R.id.tv_filter_title)             public TextView filterTitle;
    @BindView(R.id.tv_time)                     public TextView timeView;
    @BindView(R.id.tv_landscape_time)           public TextView landscapeTimeView;
    @BindView(R.id.ll_option_view)              public ViewGroup optionView;
    @BindView(R.id.ll_left_option_view)         public ViewGroup leftOptionView;
    @BindView(R.id.fl_record_action)            public ViewGroup recordAction;
    @BindView(R.id.ll_bottom_mask)              public ViewGroup recControlView;
    @BindView(R.id.ll_video_mode)               public ViewGroup recModeView;
    @BindView(R.id.ll_video_mode_1)             public ViewGroup recModeView1;
    @BindView(R.id.ll_video_mode_2)             public ViewGroup recModeView2;
    @BindView(R.id.ll_rec_info_view)            public ViewGroup recInfoView;
    @BindView(R.id.iv_btn_camera)               public ImageView btnCamera;
    @BindView(R.id.iv_btn_delete_clip)          public ImageView btnDeleteClip;
    @BindView(R.id.iv_left_btn_camera)          public ImageView leftBtnCamera;
    @BindView(R.id.iv_btn_record)               public ImageView btnRecord;
    @BindView(R.id.iv_btn_flash)                public ImageView btnFlash;
    @BindView(R.id.iv_left_btn_flash)           public ImageView leftBtnFlash;
    @BindView(R.id.iv_btn_grid)                 public ImageView btnGrid;
    @BindView(R.id.iv_left_btn_grid)            public ImageView leftBtnGrid;
    @BindView(R.id.iv_grid)                     public ImageView grid;
    @BindView(R.id.pb_progress)                 public SegmentedProgressBar portraitProgressBar;
    @BindView(R.id.pb_left_progress)            public SegmentedProgressBar leftProgressBar;
    @BindView(R.id.pb_right_progress)            public SegmentedProgressBar rightProgressBar;
    @BindView(R.id.iv_btn_movie)                public ImageView btnMovie;
    @BindView(R.id.iv_left_btn_movie)           public ImageView leftBtnMovie;
    @BindView(R.id.pb_clip_progress)            public ProgressBar clipProgress;
    @BindView(R.id.tv_clip_sec)                 public TextView clipSec;
    @BindView(R.id.iv_btn_mode_done)            public ImageView btnModeDone;
    @BindView(R.id.iv_btn_landscape_delete_clip) public ImageView landscapeBtnDeleteClip;

    /**
     * Receives onNext and onStateChanged. Both calls are skipped while it is null.
     */
    public RecordingListener.RecordingCallback callback;

    /**
     * Either 1 or 2. startCamera passes it to CameraManager.setFacing, and onCameraClick flips it.
     */
    public int cameraFacing = 1;
    /**
     * Rotation in degrees that restoreState receives. It drives updateOrientation and is added to
     * deviceRotation for each clip's orientation.
     */
    public int baseRotation = 0;
    /**
     * Signed angle that the rotating views are animated to, such as -90 or 90. It can go outside
     * 0..359 so that an animation takes the short way round.
     */
    public int rotation = 0;

    public OrientationListener orientationListener;
    /**
     * Display rotation in degrees at construction time. The switch in the constructor converts it
     * from a Surface constant.
     */
    public int deviceRotation;

    public VideoRecorder videoRecorder;
    // 1: portrait, 2: landscape
    public int layoutMode = 1;

    /**
     * Filter profiles loaded in the constructor and in restoreState. profileIndex selects one of
     * them and wraps at both ends.
     */
    public CameraProfile[] profiles;
    public int profileIndex = 0;
    public VideoEditInfo.Mode mode;
    public ObjectAnimator recordAnimator;
    public CameraManager cameraManager;
    public SurfaceTexture surfaceTexture;

    /**
     * While this is true, startCamera and startRecording do nothing. This class never assigns it
     * after this initialiser.
     */
    public boolean paused = true;

    /**
     * True from startRecording until cancelRecording. It blocks switching camera, closing,
     * deleting clips and pressing Next.
     */
    public boolean recording = false;
    public boolean controlsHidden = false;
    /**
     * Sum of durationUS over all kept clips, in microseconds. It is checked against the mode
     * limits.
     */
    public long recordedUS = 0;
    /**
     * Length in microseconds of the clip being recorded now. startRecording resets it to 0, and
     * hasMinimumClip compares it with one second.
     */
    public long clipUS = 0;

    public ArrayList<VideoEditInfo.Clip> clips = new ArrayList<>();
    public boolean flashOn = false;

    /**
     * Cleared when Next is pressed and set again on resume, so a clip cannot be deleted while the
     * clips are being handed off.
     */
    public boolean canDelete = true;
    /**
     * True when updateOrientation chose a landscape arrangement. landscapeLeft then tells which
     * side header is in use.
     */
    public boolean landscape = false;
    public boolean landscapeLeft = false;
    public PreviewSize previewSize;
    /**
     * The preview size used while layoutMode is 1. Its width and height go to the callback
     * unchanged.
     */
    public PreviewSize portraitPreviewSize;
    /**
     * The preview size used while layoutMode is 2. Its width and height are swapped when sent to
     * the callback.
     */
    public PreviewSize landscapePreviewSize;
    /**
     * Colour fade on the control background. setChromeVisible starts a new one only when none is
     * running.
     */
    public ValueAnimator colorAnimator = null;
    /**
     * Subscription created at the end of the constructor. onActivityDestroy calls c() on it.
     */
    public t.c.m.b disposable;
    public ToastHelper toastHelper;
    /**
     * Set on the first Next press to ignore later presses. This class never clears it.
     */
    public boolean nextPressed = false;

    public GestureDetectorCompat gestureDetector;

    /**
     * The fields used everywhere else are set up here in order: views are bound first, so the
     * fields below are usable. A finishing activity returns early, after only the mode is stored.
     * The rest loads effects and profiles, builds the progress drawable and listeners, applies the
     * mode, then prepares the recorder and starts the preview-size lookup.
     */
    public VideoRecorderLayout(Context context, VideoEditInfo.Mode mode) {
        super(context, R.layout.video_recorder_activity);

        ButterKnife.bind(this, getView());

        this.mode = mode;

        // From here on, nothing else is initialised if the activity is already finishing.
        if (ActivityUtils.isFinishing(getRecordActivity())) return;

        EffectLoader.load();
        ClipRecorderSetup.load();
        profiles = ActivityUtils.getCameraProfiles();

        // Turns the Surface rotation constant into degrees, for example ROTATION_270 into 270. The
        // result is stored in deviceRotation.
        int rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }
        toastHelper = new ToastHelper(getContext());
        deviceRotation = rotation;
        orientationListener = new OrientationListener(getContext());
        orientationListener.orientationChangeListener = new OrientationChangeListener(this);
        // The clip progress ring is a solid purple arc on a translucent track, starting at 55
        // degrees. It is set to 100 here, which is what setMode uses for modes without a fixed
        // clip count.
        ProgressDrawable progressDrawable = new ProgressDrawable();
        int color = context.getResources().getColor(R.color.purple);
        ProgressDrawable.State state = progressDrawable.state;
        state.useSolidColor = true;
        state.solidColor = color;
        state.colors = null;
        progressDrawable.paint.setColor(color);
        progressDrawable.invalidateSelf();
        progressDrawable.trackColor = context.getResources().getColor(R.color.black_10);
        progressDrawable.state.startAngle = 55.0f;
        progressDrawable.strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.video_progress_stroke);
        clipProgress.setProgressDrawable(progressDrawable);
        clipProgress.setProgress(100);
        // Moves the mode picker down by the view height so it begins out of sight.
        // setControlsHidden slides it in later.
        recModeView.setTranslationY(view.getHeight());

        // The delete buttons stay hidden and disabled until updateRecordButtons finds at least one
        // clip.
        btnDeleteClip.setEnabled(false);
        btnDeleteClip.setVisibility(View.GONE);
        landscapeBtnDeleteClip.setEnabled(false);
        landscapeBtnDeleteClip.setVisibility(View.GONE);

        recModeView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

        if (!CameraManager.canSwitchCamera) {
            btnCamera.setEnabled(false);
            leftBtnCamera.setEnabled(false);
        }

        // Taps and gestures on the preview go to GestureListener. The record button has its own
        // touch handling.
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener(this, getContext()));
        videoContainer.setOnTouchListener(new TouchListener(this));
        btnRecord.setOnTouchListener(new RecordTouchListener(this));

        btnModeDone.setEnabled(false);
        // Profile mode cannot switch to the fixed-clip modes, so the movie button is disabled for
        // the whole session.
        if (this.mode.isProfileMode()) {
            btnMovie.setEnabled(false);
            leftBtnMovie.setEnabled(false);
        }

        setMode(this.mode);

        // The recorder gets its renderer and error listener first. Then it gets a 480x640 frame
        // size and a 480x480 video size, and updateOrientation may replace the video size later.
        videoRecorder = new VideoRecorder();
        videoRecorder.clipRecorderSetup = new ClipRecorderSetup();
        videoRecorder.glView = new GLPreviewRenderer(glSurfaceView);
        videoRecorder.errorListener = new RecordingErrorListener(this);
        videoRecorder.setFrameSize(480, 640);
        videoRecorder.setVideoSize(480, 480);

        // Every size must be non-zero and the GL view set before the recorder is marked as state
        // 2. Otherwise construction fails with IllegalStateException.
        if (videoRecorder.frameHeight == 0 || videoRecorder.frameWidth == 0 || videoRecorder.videoWidth == 0
                || videoRecorder.videoHeight == 0 || videoRecorder.glView == null) {
            throw new IllegalStateException("Set frame size, video size, glsurfaceview before calling prepare");
        }
        videoRecorder.state = 2;
        // Connects the GL view to the recorder's frame, preview and render callbacks. It must
        // happen before any frame is drawn.
        GLPreviewRenderer glView = videoRecorder.glView;
        if (glView != null) {
            glView.setClientVersion(2);
            glView.setFrameCallback(new FrameCallback(videoRecorder));
            glView.setPreviewCallback(new PreviewCallback(videoRecorder));
            glView.setRenderer(videoRecorder.renderCallback = videoRecorder.new RenderCallback());
            glView.setRenderMode(0);
        }

        // Shows the waiting dialog while preview sizes are looked up in the background.
        // PreviewSizeMapper transforms the result, PreviewSizeConsumer receives it, and
        // OnCancelConfirmRunnable is the second handler passed to f.
        showWaitingDialog();
        t.c.e source = t.c.o.e.b.c.b;
        disposable = new t.c.o.e.b.n<>(source, "default").h(t.c.q.a.c).d(new PreviewSizeMapper(this))
                .e(t.c.l.b.a.a())
                .f(new PreviewSizeConsumer(this), new OnCancelConfirmRunnable(this));
    }

    /**
     * Converts elapsed microseconds to a percentage of the mode's total length and sets it on all
     * three bars. For example, 15,000,000 µs in free mode, whose limit is 30,000,000, gives 50. A
     * fixed mode with 3 clips of 10,000,000 µs also totals 30,000,000.
     */
    public static void updateProgress(VideoRecorderLayout layout, long timeUS) {
        long us = layout.maxDurationUS();
        if (layout.mode.isFixedClipMode()) {
            us = layout.mode.clipCount * layout.mode.durationPerClipUS;
        }
        float progress = (timeUS / (float) us) * 100f;
        layout.portraitProgressBar.setProgress(progress);
        layout.leftProgressBar.setProgress(progress);
        layout.rightProgressBar.setProgress(progress);
    }

    /**
     * Moves to the next profile and wraps to 0 past the end. With 5 profiles, index 4 becomes 0.
     * Then it tells the callback and applies the profile with a delayed control refresh.
     */
    public static void nextProfile(VideoRecorderLayout layout) {
        layout.profileIndex++;
        if (layout.profileIndex >= layout.profiles.length) {
            layout.profileIndex = 0;
        }

        layout.notifyClipsChanged();
        layout.applyProfile(true);
    }

    /**
     * Moves to the previous profile, and going below 0 wraps to the last one. With 5 profiles,
     * index 0 becomes 4. When there are no profiles, Math.max keeps the index at 0.
     */
    public static void previousProfile(VideoRecorderLayout layout) {
        layout.profileIndex--;
        if (layout.profileIndex < 0) {
            layout.profileIndex = Math.max(layout.profiles.length - 1, 0);
        }

        layout.notifyClipsChanged();
        layout.applyProfile(true);
    }

    /**
     * Switches between the recording controls and the mode picker. Hiding swaps the bottom bar for
     * the picker, shows the dim view and hides close, Next and, in landscape, the side options.
     * Showing does the reverse.
     */
    public final void setControlsHidden(boolean hidden) {
        for (View v : closeBtns) {
            v.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }

        for (View v : btnsNext) {
            v.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }

        if (leftOptionView != null && landscape) {
            leftOptionView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }

        View dimView = findViewById(R.id.camera_dim_view);
        if (dimView != null) {
            dimView.setVisibility(hidden ? View.VISIBLE : View.GONE);
        }

        if (hidden) {
            controlsHidden = true;
            ActivityUtils.slideOut(recControlView, null);
            ActivityUtils.slideIn(recModeView, null);
            // In free mode no mode button is selected yet, so the 3 button is preselected. This
            // also enables the done button.
            if (mode == VideoEditInfo.Mode.MODE_FREE) {
                onModeBtnClick(modeBtns.get(1));
            }
        } else {
            controlsHidden = false;
            ActivityUtils.slideIn(recControlView, null);
            ActivityUtils.slideOut(recModeView, null);
        }
    }

    public final void setNextEnabled(boolean enabled) {
        for (View v : btnsNext) {
            v.setEnabled(enabled);
        }
    }

    /**
     * Fades the view in or out over 300 ms. The call is ignored for a null view or while an
     * animation on it has already started, so repeated calls do not restart the fade.
     */
    public final void fadeView(final View view, final boolean visible) {
        if (view == null || view.getAnimation() != null && view.getAnimation().hasStarted()) return;

        // The view must be visible before the fade-in, or the animation would not show. A fade-out
        // hides the view with GONE only in onAnimationEnd.
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }

        boolean alphaVisible = visible;

        AlphaAnimation aa = new AlphaAnimation(alphaVisible? 0f : 1f, alphaVisible? 1f : 0f);
        aa.setDuration(300);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null && !visible) {
                    view.setVisibility(View.GONE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(aa);
    }

    /**
     * Opens the camera only while the screen is not paused and no camera is held. Calling it twice
     * therefore keeps one CameraManager. If the open fails, the manager is released and an alert
     * finishes the activity.
     */
    public final void startCamera() {
        if (cameraManager != null || paused) return;

        cameraManager = new CameraManager();

        if (cameraFacing == 1) {
            cameraManager.setFacing(1);
        } else {
            cameraManager.setFacing(2);
        }

        boolean opened = cameraManager.open();
        if (opened) {
            // Flash buttons follow what the opened camera supports.
            if (cameraManager.isFlashSupported()) {
                btnFlash.setEnabled(true);
                leftBtnFlash.setEnabled(true);
            } else {
                btnFlash.setEnabled(false);
                leftBtnFlash.setEnabled(false);
            }

            // The preview starts here only if the GL surface texture already exists.
            if (surfaceTexture != null) {
                startPreview();
            }
        } else {
            cameraManager.release();
            cameraManager = null;
            ActivityUtils.showAlert(getContext(), R.string.video_rec_error,new Runnable() {
                @Override
                public void run() {
                    getRecordActivity().finish();
                }
            });
        }
    }

    /**
     * Sets up and starts the preview in the needed order: preview size, display orientation,
     * texture, then startPreview. Each step logs instead of calling a camera that is not open. The
     * previewing flag keeps startPreview from being called twice. Any exception shows the camera
     * error alert and skips the flash and profile restore.
     */
    public final void startPreview() {
        if (previewSize == null) {
            return;
        }

        try {
            cameraManager.setPreviewSize(previewSize.width, previewSize.height, false);
            Camera camera = cameraManager.camera;
            if (camera == null) {
                Log.e(CameraManager.TAG, "Call setDisplayOrientation after opening camera.");
            } else {
                camera.setDisplayOrientation(cameraManager.getDisplayOrientation(deviceRotation, true));
            }
            camera = cameraManager.camera;
            if (camera == null) {
                Log.e(CameraManager.TAG, "Camera is not opened.");
            } else {
                try {
                    camera.setPreviewTexture(surfaceTexture);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            camera = cameraManager.camera;
            if (camera == null) {
                Log.e(CameraManager.TAG, "Camera is not opened.");
            } else if (!cameraManager.previewing) {
                camera.startPreview();
                cameraManager.previewing = true;
            }
        } catch (Exception e) {
            b.g.b.f.b.b.Y(e, false);

            ActivityUtils.showAlert(getContext(), R.string.video_rec_error, new CameraOpenErrorListener(this));
            return;
        }
        // releaseCamera clears the flash button selection but keeps flashOn. So onFlashClick here
        // turns the torch on again for the new camera.
        if (flashOn) {
            onFlashClick();
        }
        // Index 0 needs no reapplying. Other profiles are pushed to the recorder again without a
        // delayed refresh.
        if (profileIndex > 0) {
            applyProfile(false);
        }
    }

    /**
     * Clears the flash selection but not flashOn, so the torch state can be restored after the
     * camera reopens.
     */
    public final void releaseCamera() {
        if (cameraManager != null) {
            cameraManager.release();
            cameraManager = null;
        }

        btnFlash.setSelected(false);
        leftBtnFlash.setSelected(false);
    }

    /**
     * Used only in fixed-clip modes. toHtml fills the clip_count and total_count placeholders of a
     * string resource with Phrase and renders it as HTML. Otherwise it writes plain text such as
     * "2/3".
     */
    public final void updateClipCount(int clipCount, boolean toHtml) {
        if (mode.isFixedClipMode()) {
            if (toHtml) {
                Spanned formatTitle = Html.fromHtml(Phrase.from(getContext(), R.string.video_rec_clip_count)
                        .put("clip_count", clipCount).put("total_count", mode.clipCount).format().toString());

                timeView.setText(formatTitle);
                landscapeTimeView.setText(formatTitle);
            } else {
                String formatTitle = String.format("%d/%d", clipCount, mode.clipCount);
                timeView.setText(formatTitle);
                landscapeTimeView.setText(formatTitle);
            }
        }
    }

    /**
     * Marks the edit info as made by the user and opens the clip editor, waiting for a result
     * under request code 1000.
     */
    @Override public void openClipEditor(VideoEditInfo editInfo) {
        editInfo.setCreatedByUser(true);
        Intent intent = VideoClipEditorActivity.newIntent(getContext(), editInfo);
        getRecordActivity().startActivityForResult(intent, 1000);
    }

    /**
     * Shows elapsed time in free and profile modes, converting µs to ms first. For example,
     * 4,500,000 µs is passed as 4500. Fixed modes show the clip count instead.
     */
    public final void updateTime(long timeUS) {
        if (!mode.isFixedClipMode()) {
            timeView.setText(ActivityUtils.formatDuration(timeUS / 1000));
            landscapeTimeView.setText(ActivityUtils.formatDuration(timeUS / 1000));
        }
    }

    /**
     * Rebuilds the screen from saved state. It reloads profiles, reapplies rotation and mode,
     * finds the profile by id, and replays the clips into the progress bars and duration total.
     */
    @Override public void restoreState(int width, int height, List<VideoEditInfo.Clip> clips, VideoEditInfo.Mode mode, int profileId, int rotation) {
        EffectLoader.load();
        ClipRecorderSetup.load();
        profiles = ActivityUtils.getCameraProfiles();
        baseRotation = rotation;
        updateOrientation();

        this.clips.clear();
        this.clips.addAll(clips);

        setMode(mode);

        // Linear search for the saved profile id. If no id matches, the index ends equal to the
        // length and falls back to 0.
        int profileIndex = 0;
        for (CameraProfile profile : profiles) {
            if (profile.id == profileId) {
                break;
            }
            profileIndex++;
        }
        if (profileIndex >= profiles.length) {
            profileIndex = 0;
        }
        this.profileIndex = profileIndex;

        applyProfile(false);

        recordedUS = 0;
        portraitProgressBar.reset();
        leftProgressBar.reset();
        rightProgressBar.reset();
        long us = maxDurationUS();
        if (mode.isFixedClipMode()) {
            us = mode.clipCount * mode.durationPerClipUS;
        }

        // Each clip after the first starts a new bar segment, and progress is set to the running
        // total. For example, clips of 5 s and 10 s in free mode give 16.7, then a new segment,
        // then 50.
        int index = 0;
        for (VideoEditInfo.Clip clip : clips) {
            recordedUS += clip.durationUS;
            if (!mode.isFixedClipMode()) {
                if (index != 0) {
                    portraitProgressBar.addSegment();
                    leftProgressBar.addSegment();
                    rightProgressBar.addSegment();
                }
                float progress = (recordedUS / (float) us) * 100f;
                portraitProgressBar.setProgress(progress);
                leftProgressBar.setProgress(progress);
                rightProgressBar.setProgress(progress);
            }

            index++;
        }

        if (!mode.isFixedClipMode()) {
            updateTime(recordedUS);
        } else {
            // Fixed modes show the last filled segment, which is clips.size() - 1. With no clips
            // this is -1.
            portraitProgressBar.setSegmentIndex(clips.size() - 1);
            leftProgressBar.setSegmentIndex(clips.size() - 1);
            rightProgressBar.setSegmentIndex(clips.size() - 1);
            updateClipCount(clips.size(), true);
        }

        updateRecordButtons(false);
    }

    @Override public boolean isProfile() {
        return mode.isProfileMode();
    }

    /**
     * Hands the selected profile id and an intensity of 1 to the recorder and sets effectChanged
     * so it notices the change. Only delay=true posts ShowControlsRunnable, after 100 ms.
     */
    public final void applyProfile(boolean delay) {
        if (ActivityUtils.isFinishing(getRecordActivity())) return;

        HashMap<String, String> visualEffect = new HashMap<>();
        visualEffect.put("intensity", String.valueOf(1));

        videoRecorder.profileId = currentProfileId();
        videoRecorder.effectParams = visualEffect;
        videoRecorder.effectChanged = true;

        if (!delay) return;

        getView().postDelayed(new ShowControlsRunnable(this), 100);
    }

    /**
     * Enables and shows the controls that depend on the clip list and duration, and optionally
     * warns when a clip is too short. Next needs 3 s in free mode, 1 s in profile mode, or every
     * clip in fixed modes. Finally it refreshes the time or clip-count label.
     */
    public final void updateRecordButtons(boolean showToast) {
        // With no clips, orientation tracking is turned back on, so the layout can rotate again
        // until the first clip is recorded.
        if (clips.isEmpty()) {
            if (!orientationListener.enabled) {
                orientationListener.eventListener.enable();
                orientationListener.enabled = true;
            }
            btnDeleteClip.setEnabled(false);
            landscapeBtnDeleteClip.setEnabled(false);
            btnDeleteClip.setVisibility(View.GONE);
            landscapeBtnDeleteClip.setVisibility(View.GONE);

            if (!mode.isProfileMode()) {
                btnMovie.setEnabled(true);
                leftBtnMovie.setEnabled(true);
            }
        } else {
            btnDeleteClip.setEnabled(true);
            landscapeBtnDeleteClip.setEnabled(true);
            // The delete button is shown only on the side matching the current orientation.
            if (landscape) {
                landscapeBtnDeleteClip.setVisibility(View.VISIBLE);
            } else {
                btnDeleteClip.setVisibility(View.VISIBLE);
            }
            btnMovie.setEnabled(false);
            leftBtnMovie.setEnabled(false);
        }

        btnDeleteClip.setSelected(false);
        landscapeBtnDeleteClip.setSelected(false);

        if (mode == VideoEditInfo.Mode.MODE_FREE) {
            // 3,000,000 µs is 3 s, the same number given to the toast's placeholder.
            if (recordedUS < 3000000) {
                if (showToast) {
                    toastHelper.cancel();
                    toastHelper.show(Phrase.from(getContext(), R.string.video_rec_min_duration).put("second", 3).format().toString());
                }
                setNextEnabled(false);
            } else {
                setNextEnabled(true);
            }
        } else if (mode == VideoEditInfo.Mode.MODE_PROFILE) {
            if (recordedUS < 1000000) {
                if (showToast) {
                    toastHelper.cancel();
                    toastHelper.show(Phrase.from(getContext(), R.string.video_rec_min_duration).put("second", 1).format().toString());
                }
                setNextEnabled(false);
            } else {
                setNextEnabled(true);
            }
        } else {
            if (clips.size() >= mode.clipCount) {
                setNextEnabled(true);
            } else {
                setNextEnabled(false);
            }
        }

        if (mode.isFixedClipMode()) {
            updateClipCount(clips.size(), true);
        } else {
            updateTime(recordedUS);
        }
    }

    public final StoryBaseFragmentActivity getRecordActivity() {
        return  (StoryBaseFragmentActivity) getContext();
    }

    /**
     * Returns 0 when profiles are null or empty or when the index is out of range. Otherwise it
     * returns the id at profileIndex.
     */
    public final int currentProfileId() {
        return profiles != null && profileIndex < profiles.length && profiles.length > 0? profiles[profileIndex].id : 0;
    }

    @Override public boolean hasObserver() {
        return true;
    }

    @Override public void registerEventBus() {}

    @Override public void unRegisterEventBus() {}

    @Override public void onActivityDestroy() {
        super.onActivityDestroy();
        if (disposable != null) {
            disposable.c();
        }
    }

    /**
     * An active recording is aborted and rolled back, then the GL view pauses, orientation
     * tracking stops and the camera is released. A later resume opens a fresh camera.
     */
    @Override public void onActivityPause() {
        super.onActivityPause();

        if (ActivityUtils.isFinishing(getRecordActivity())) return;

        if (videoRecorder != null) {
            if (recording) {
                videoRecorder.abortRecording();
                cancelRecording();
            }
        }

        glSurfaceView.onPause();

        if (orientationListener.enabled) {
            orientationListener.eventListener.disable();
            orientationListener.enabled = false;
        }
        releaseCamera();
    }

    /**
     * Refreshes the time and resumes the GL view. Orientation tracking comes back only when no
     * clips exist, and deletion is allowed again. It warns when free storage is under 150 * 1024 *
     * 1024 = 157,286,400 bytes, and -1 skips the check. Then it tries to open the camera.
     */
    @Override public void onActivityResume() {
        super.onActivityResume();

        if (ActivityUtils.isFinishing(getRecordActivity())) return;

        updateTime(recordedUS);

        glSurfaceView.onResume();

        if (clips.isEmpty()) {
            if (!orientationListener.enabled) {
                orientationListener.eventListener.enable();
                orientationListener.enabled = true;
            }
        }

        canDelete = true;

        long remain = ActivityStack.getInstance().getAvailableSize();
        if (remain != -1 && remain < 150 * 1024 * 1024) {
            ActivityUtils.showAlert(getRecordActivity(), R.string.video_rec_lack_of_disk_space,
                    new LowStorageRunnable(this));
        }

        startCamera();
    }

    /**
     * Flips between facing 2 (selected) and 1 (unselected) and reopens the camera. It is ignored
     * while recording or when the device cannot switch.
     */
    @OnClick({R.id.iv_btn_camera, R.id.iv_left_btn_camera})
    public void onCameraClick() {
        if (recording || !CameraManager.canSwitchCamera) return;

        if (btnCamera.isSelected()) {
            cameraFacing = 1;

            btnCamera.setSelected(false);
            leftBtnCamera.setSelected(false);
        } else {
            cameraFacing = 2;

            btnCamera.setSelected(true);
            leftBtnCamera.setSelected(true);
        }

        releaseCamera();
        startCamera();
    }

    /**
     * Highlights the last segment and asks for confirmation. On confirm it drops the newest clip,
     * deletes its file, subtracts its length, trims the bars and notifies the callback. The
     * emptiness check is repeated inside because the list can change while the dialog is open.
     */
    @OnClick({R.id.iv_btn_delete_clip, R.id.iv_btn_landscape_delete_clip})
    public void onClipDeleteClick() {
        if (recording || !canDelete || clips.isEmpty()) return;
        portraitProgressBar.setFocusLast(true);
        leftProgressBar.setFocusLast(true);
        rightProgressBar.setFocusLast(true);
        ActivityUtils.showConfirm(getContext(), 0, R.string.video_rec_delete_confirm_msg, new Runnable() {
            @Override public void run() {
                if(clips.isEmpty()){
                    return;
                }
                VideoEditInfo.Clip removed = clips.remove(clips.size() - 1);
                ActivityUtils.deleteFile(removed.videoPath);
                recordedUS -= removed.durationUS;

                portraitProgressBar.removeLastSegment();
                leftProgressBar.removeLastSegment();
                rightProgressBar.removeLastSegment();

                portraitProgressBar.setFocusLast(false);
                leftProgressBar.setFocusLast(false);
                rightProgressBar.setFocusLast(false);

                updateRecordButtons(false);

                notifyClipsChanged();
            }
        }, new Runnable() {
            @Override public void run() {
            }
        }, R.string.text_delete, R.string.cancel).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                portraitProgressBar.setFocusLast(false);
                leftProgressBar.setFocusLast(false);
                rightProgressBar.setFocusLast(false);
            }
        });
    }

    @OnClick({R.id.iv_btn_close, R.id.iv_left_btn_close, R.id.iv_right_btn_close})
    public void onCloseClick() {
        if (recording) return;
        handleCancel();
    }

    /**
     * Toggles between torch and off, with the buttons' selected state as the source of truth, and
     * records the result in flashOn. It does nothing without an open camera that supports flash.
     */
    @OnClick({R.id.iv_btn_flash, R.id.iv_left_btn_flash})
    public void onFlashClick() {
        if (cameraManager == null) return;
        if (!cameraManager.isFlashSupported()) return;

        if (btnFlash.isSelected()) {
            btnFlash.setSelected(false);
            leftBtnFlash.setSelected(false);
            cameraManager.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

            flashOn = false;
        } else {
            btnFlash.setSelected(true);
            leftBtnFlash.setSelected(true);
            cameraManager.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

            flashOn = true;
        }
    }

    @OnClick({R.id.iv_btn_grid, R.id.iv_left_btn_grid})
    public void onGridClick() {
        if (btnGrid.isSelected()) {
            btnGrid.setSelected(false);
            leftBtnGrid.setSelected(false);
            grid.setVisibility(View.GONE);
        } else {
            btnGrid.setSelected(true);
            leftBtnGrid.setSelected(true);
            grid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the mode buttons act as a single choice and enables the done button.
     */
    @OnClick({R.id.ll_btn_time_2, R.id.ll_btn_time_3, R.id.ll_btn_time_5})
    public void onModeBtnClick(View v) {
        for (View btn : modeBtns) {
            if (btn.getId() == v.getId()) {
                btn.setSelected(true);
            } else {
                btn.setSelected(false);
            }
        }

        btnModeDone.setEnabled(true);
    }

    /**
     * Returns to the recording controls and reapplies the current mode, which resets the picker
     * selection.
     */
    @OnClick(R.id.iv_btn_mode_cancel)
    public void onModeCancelClick() {
        setControlsHidden(false);
        setMode(mode);
    }

    /**
     * Applies the mode of the first selected button. If none is selected, free mode is used.
     */
    @OnClick(R.id.iv_btn_mode_done)
    public void onModeDoneClick() {
        setControlsHidden(false);
        for (View btn : modeBtns) {
            if (btn.isSelected()) {
                switch (btn.getId()) {
                    case R.id.ll_btn_time_2:
                        setMode(VideoEditInfo.Mode.MODE_2X15);
                        break;
                    case R.id.ll_btn_time_3:
                        setMode(VideoEditInfo.Mode.MODE_3X10);
                        break;
                    case R.id.ll_btn_time_5:
                        setMode(VideoEditInfo.Mode.MODE_5X6);
                        break;
                }
                return;
            }
        }

        setMode(VideoEditInfo.Mode.MODE_FREE);
    }

    /**
     * Allowed only before any clip and outside recording. A selected movie button means a fixed
     * mode is active, so it returns to free mode. Otherwise it opens the mode picker.
     */
    @OnClick({R.id.iv_btn_movie, R.id.iv_left_btn_movie})
    public void onMovieClick() {
        if (!clips.isEmpty()) return;
        if (recording) return;

        if (btnMovie.isSelected()) {
            setMode(VideoEditInfo.Mode.MODE_FREE);
        } else {
            setControlsHidden(true);
        }
    }

    /**
     * Sends the clips and settings to the callback once. In landscape layout the width and height
     * are swapped, so the callback always gets the same orientation. Deletion is locked so the
     * clip list stays fixed during the hand-off.
     */
    @OnClick({R.id.tv_btn_next, R.id.tv_left_btn_next, R.id.tv_right_btn_next})
    public void onNextClick() {
        if (nextPressed) return;
        nextPressed = true;

        if (recording) return;

        canDelete = false;
        if (callback != null) {
            if (layoutMode == 1) {
                callback.onNext(portraitPreviewSize.width, portraitPreviewSize.height,
                        clips, mode, currentProfileId(), baseRotation);
            } else {
                callback.onNext(landscapePreviewSize.height, landscapePreviewSize.width,
                        clips, mode, currentProfileId(), baseRotation);
            }
        }
    }

    /**
     * Profile mode allows twice the configured profile duration, multiplied by 1,000,000. For
     * example, 10 gives 20,000,000 µs. Every other mode allows 30,000,000 µs.
     */
    public final long maxDurationUS() {
        if (mode == VideoEditInfo.Mode.MODE_PROFILE) {
            return AppConfigPreference.obtain().getProfileDuration() * 1000000L * 2;
        } else {
            return 30 * 1000000L;
        }
    }

    /**
     * Free and profile clips can be stopped by hand after one second. Fixed modes always return
     * false, so their clips cannot be stopped by hand.
     */
    public final boolean hasMinimumClip() {
        if (mode == VideoEditInfo.Mode.MODE_FREE) {
            return clipUS >= 1000000;
        } else if (mode == VideoEditInfo.Mode.MODE_PROFILE) {
            return clipUS >= 1000000;
        } else {
            return false;
        }
    }

    /**
     * Backs out one step at a time. First it closes the mode picker, then it clears a pending
     * delete selection. Next it asks before discarding recorded clips, with a different prompt in
     * profile mode. With nothing recorded it closes the activity.
     */
    public void handleCancel() {
        if (recording) return;

        if (controlsHidden) {
            setControlsHidden(false);
            setMode(mode);
            return;
        }

        if (btnDeleteClip.isSelected()) {
            btnDeleteClip.setSelected(false);
            landscapeBtnDeleteClip.setSelected(false);
            return;
        }

        if (!clips.isEmpty()) {
            if (mode.isProfileMode()) {
                ActivityUtils.showConfirm(getContext(), -1, R.string.message_ask_cancel_recording,
                        new OnRecordStopListener(this), null, R.string.ok,  R.string.cancel);
            } else {
                ActivityUtils.showConfirm(getContext(), -1, R.string.video_rec_cancel_confirm_msg,
                        new OnCancelRunnable(this), null, R.string.ok,  R.string.cancel);
            }
            return;
        }

        getRecordActivity().finish();
    }

    /**
     * Stores the mode, selects its button and sets up the ring, labels and bars. Free and other
     * modes fall into the default branch with btnId -1, so no button matches. Fixed modes use type
     * 2 bars with clipCount segments and an empty ring. The other modes use a type 1 bar and a
     * full ring.
     */
    public final void setMode(VideoEditInfo.Mode mode) {
        this.mode = mode;

        int btnId = -1;
        switch (mode) {
            default:
            case MODE_FREE: {
                break;
            }
            case MODE_2X15: {
                btnId = R.id.ll_btn_time_2;
                break;
            }
            case MODE_3X10: {
                btnId = R.id.ll_btn_time_3;
                break;
            }
            case MODE_5X6: {
                btnId = R.id.ll_btn_time_5;
                break;
            }
        }

        for (View btn : modeBtns) {
            if (btn.getId() == btnId) {
                btn.setSelected(true);
            } else {
                btn.setSelected(false);
            }
        }

        if (!mode.isFixedClipMode()) {
            clipProgress.setProgress(100);

            clipSec.setVisibility(View.GONE);
            btnMovie.setSelected(false);
            leftBtnMovie.setSelected(false);
            btnRecord.setSelected(false);
            clipProgress.setVisibility(View.GONE);
            portraitProgressBar.setType(1, 0);
            leftProgressBar.setType(1, 0);
            rightProgressBar.setType(1, 0);
            updateTime(0);

            btnModeDone.setEnabled(false);
        } else {
            clipProgress.setProgress(0);

            clipSec.setVisibility(View.VISIBLE);
            clipProgress.setVisibility(View.VISIBLE);
            // Shows whole seconds per clip. For example, 10,000,000 µs becomes "10".
            clipSec.setText(String.valueOf(mode.durationPerClipUS / 1000000L));
            btnMovie.setSelected(true);
            leftBtnMovie.setSelected(true);
            btnRecord.setSelected(true);
            portraitProgressBar.setType(2, mode.clipCount);
            leftProgressBar.setType(2, mode.clipCount);
            rightProgressBar.setType(2, mode.clipCount);
            updateClipCount(0, true);

            btnModeDone.setEnabled(true);
        }
    }

    /**
     * Makes the waiting dialog's window fullscreen.
     */
    @Override public void showWaitingDialog() {
        waitingDialogHelper.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Starts a clip, or stops the current one when called during recording. Stopping applies only
     * outside fixed modes and after the minimum length. It refuses a start that would leave under
     * one second: free mode past 29,000,000 µs, profile mode once a clip exists, or fixed modes
     * when full. It then sets up the output file, orientation and bitrate, locks the UI and starts
     * the encoder on a worker thread.
     */
    public final void startRecording() {
        if (paused || cameraManager == null) return;

        if (recording) {
            if (!mode.isFixedClipMode() && hasMinimumClip()) {
                setChromeVisible(true);

                videoRecorder.stopRecording();
            }
            return;
        }

        if (mode == VideoEditInfo.Mode.MODE_FREE) {
            if (recordedUS > maxDurationUS() - 1000000) {
                return;
            }
        } else if (mode == VideoEditInfo.Mode.MODE_PROFILE) {
            if (clips.size() > 0) {
                return;
            }
        } else {
            if (clips.size() >= mode.clipCount || recordedUS > mode.clipCount * mode.durationPerClipUS - 1000000) {
                return;
            }
        }

        clipUS = 0;
        // The first clip fills the initial segment. Each later clip opens a new one.
        if (!clips.isEmpty()) {
            portraitProgressBar.addSegment();
            leftProgressBar.addSegment();
            rightProgressBar.addSegment();
        }

        // The file is named after the current time in milliseconds plus ".mp4", inside the video
        // directory.
        String outputFile = new File(ActivityStack.getInstance().getVideoDirectory(), String.valueOf(System.currentTimeMillis())).getAbsolutePath()+".mp4";

        int previewRotation = cameraManager.getDisplayOrientation(deviceRotation, false);
        // Combines the restored rotation with the display rotation. For example, 90 + 270 = 360
        // gives 0.
        int videoRotation = (baseRotation + deviceRotation) % 360;

        switch (previewRotation) {
            default: {
                videoRecorder.orientationHint = videoRotation;
                videoRecorder.applyOrientation();
                break;
            }
            case 90: {
                videoRecorder.orientationHint = videoRotation;
                videoRecorder.applyOrientation();
                break;
            }
            case 180: {
                videoRecorder.orientationHint = videoRotation;
                videoRecorder.applyOrientation();
                break;
            }
            case 270: {
                videoRecorder.orientationHint = videoRotation;
                videoRecorder.applyOrientation();
                break;
            }
        }

        videoRecorder.outputPath = outputFile;

        // Bitrate is pixels times 8. For example, 480 x 480 gives 1,843,200.
        int bitrate;
        if (layoutMode == 1) {
            bitrate = portraitPreviewSize.width * portraitPreviewSize.height * 8;
        } else {
            bitrate = landscapePreviewSize.width * landscapePreviewSize.height * 8;
        }
        videoRecorder.videoBitrate = bitrate;

        recording = true;

        // The layout may not rotate during a clip, so orientation tracking is paused.
        if (orientationListener.enabled) {
            orientationListener.eventListener.disable();
            orientationListener.enabled = false;
        }

        if (mode.isFixedClipMode()) {
            updateClipCount(clips.size() + 1, true);
        } else {
            btnMovie.setEnabled(false);
            leftBtnMovie.setEnabled(false);
        }

        if (CameraManager.canSwitchCamera) {
            btnCamera.setEnabled(false);
            leftBtnCamera.setEnabled(false);
        }
        getRecordActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (recordAnimator != null) {
            recordAnimator.cancel();
        }

        btnRecord.setSelected(true);

        // The record action pulses between full and 0.3 alpha every 500 ms, back and forth, until
        // finishRecording cancels it.
        recordAnimator = ObjectAnimator.ofFloat(recordAction, "alpha", 1.0f, 0.3f).setDuration(500);
        recordAnimator.setRepeatCount(Animation.INFINITE);
        recordAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        recordAnimator.start();

        portraitProgressBar.setRecording(true);
        leftProgressBar.setRecording(true);
        rightProgressBar.setRecording(true);
        cameraManager.setState(2);
        setChromeVisible(false);

        // Encoder setup and thread startup run off the UI thread. An exception thrown here ends
        // only this worker thread. States 6 and 7 skip the work, and any other state than 3 is
        // rejected.
        new Thread(new Runnable() {
            @Override public void run() {
                VideoRecorder recorder = videoRecorder;
                int state = recorder.state;
                if (state != 6 && state != 7) {
                    if (state != 3) {
                        throw new IllegalStateException("Call prepare() before calling startRecording()");
                    }
                    if (recorder.outputPath == null) {
                        throw new IllegalStateException("Set output file path before starting");
                    }
                    VideoEncoder newEncoder = new VideoEncoder();
                    recorder.encoder = newEncoder;
                    newEncoder.setOutputPath(recorder.outputPath);
                    VideoEncoderBase encoderBase = recorder.encoder;
                    VideoEncoder encoder = (VideoEncoder) encoderBase;
                    encoder.enabled = true;
                    int videoWidth = recorder.videoWidth;
                    int videoHeight = recorder.videoHeight;
                    // When the video is taller than wide, the encoder gets the longer side as
                    // width and the hint turns by 90 degrees. For example, 480x640 with hint 90
                    // becomes 640x480 with hint 180.
                    if (videoWidth < videoHeight) {
                        encoder.orientationHint = (recorder.orientationHint + 90) % 360;
                    } else {
                        encoder.orientationHint = recorder.orientationHint;
                    }
                    // the encoder always gets the longer side as width
                    int width = videoWidth < videoHeight ? videoHeight : videoWidth;
                    int height = videoWidth < videoHeight ? videoWidth : videoHeight;
                    // A failed video or audio setup releases the encoder, clears it, reports code
                    // 3 with the exception message, and stops.
                    try {
                        ((VideoEncoder) encoderBase).prepareVideo(width, height, 30, recorder.videoBitrate, 1, 2130708361, 3, 1);
                    } catch (Exception e) {
                        ((VideoEncoder) recorder.encoder).release();
                        recorder.encoder = null;
                        VideoRecorder.ErrorListener listener = recorder.errorListener;
                        if (listener != null) {
                            String message = e.getMessage();
                            ((RecordingErrorListener) listener).onError(recorder, 3, message);
                        }
                        e.printStackTrace();
                        return;
                    }
                    try {
                        ((VideoEncoder) recorder.encoder).prepareAudio(44100, 128000, 1);
                    } catch (Exception e) {
                        ((VideoEncoder) recorder.encoder).release();
                        recorder.encoder = null;
                        VideoRecorder.ErrorListener listener = recorder.errorListener;
                        if (listener != null) {
                            String message = e.getMessage();
                            ((RecordingErrorListener) listener).onError(recorder, 3, message);
                        }
                        e.printStackTrace();
                        return;
                    }
                    ((VideoEncoder) recorder.encoder).start();
                    (recorder.videoThread = recorder.new VideoThread()).start();
                    (recorder.audioThread = recorder.new AudioThread()).start();
                    // If the audio thread failed, message 3 goes to the video thread, the audio
                    // thread is told to stop, both references are cleared, and the encoder is
                    // released. Otherwise the recorder moves to state 4.
                    if (recorder.audioThread.failed) {
                        VideoRecorder.VideoThread videoThread = recorder.videoThread;
                        if (videoThread != null) {
                            Handler handler = videoThread.handler;
                            if (handler != null) {
                                Message message = handler.obtainMessage(3);
                                videoThread.handler.sendMessage(message);
                            }
                            recorder.videoThread = null;
                        }
                        VideoRecorder.AudioThread audioThread = recorder.audioThread;
                        if (audioThread != null) {
                            audioThread.stopRequested = true;
                            recorder.audioThread = null;
                        }
                        recorder.releaseEncoder();
                    } else {
                        recorder.state = 4;
                    }
                }
            }
        }).start();
    }

    /**
     * Ends the current clip by hand, only outside fixed modes and once the minimum length is
     * reached. The controls are shown again unless the recorder is already in state 5.
     */
    public final void stopRecordingIfAllowed() {
        if (!recording) return;

        if (mode.isFixedClipMode()) return;

        if (hasMinimumClip()) {
            if (videoRecorder.state != 5) {
                setChromeVisible(true);
            }

            videoRecorder.stopRecording();
        }
    }

    /**
     * Returns the UI to idle after a clip ends. It refreshes buttons, showing the short-clip toast
     * only when not cancelled, lets the screen sleep, notifies the callback, stops the bar and
     * pulse animations, re-enables camera switching and puts the camera back to state 1.
     */
    public final void finishRecording(boolean canceled) {
        updateRecordButtons(!canceled);

        getRecordActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        notifyClipsChanged();

        portraitProgressBar.setRecording(false);
        leftProgressBar.setRecording(false);
        rightProgressBar.setRecording(false);

        if (recordAnimator != null) {
            recordAnimator.cancel();
            recordAnimator = null;
        }

        if (CameraManager.canSwitchCamera) {
            btnCamera.setEnabled(true);
            leftBtnCamera.setEnabled(true);
        }

        // In fixed modes the record button stays selected between clips, as setMode set it.
        btnRecord.setSelected(mode.isFixedClipMode());
        recordAction.animate().alpha(1).setDuration(100).start();

        if (cameraManager != null) {
            cameraManager.setState(1);
        }
    }

    /**
     * Clears the recording flag and undoes the progress display of the discarded clip before the
     * normal finish. In free and profile modes the last bar segment is removed; in fixed modes the
     * ring is reset.
     */
    public final void cancelRecording() {
        recording = false;

        if (!mode.isFixedClipMode()) {
            portraitProgressBar.removeLastSegment();
            leftProgressBar.removeLastSegment();
            rightProgressBar.removeLastSegment();
        } else {
            clipProgress.setProgress(0);
        }

        finishRecording(true);
    }

    /**
     * Turns baseRotation into a signed view angle: 0 and 180 stay, 90 becomes -90 and 270 becomes
     * 90. It rotates the controls, picks the portrait, right or left arrangement, and changes
     * layoutMode and the recorder's video size when the orientation class changes.
     */
    public final void updateOrientation() {
        int to = baseRotation;

        if (baseRotation != 0 && baseRotation != 180) {
            to = baseRotation == 90 ? -90 : 90;
        }

        // A 270-degree gap is shortened by moving the target 360 the other way. For example, from
        // -90 to 180, |-270| = 270, so the target becomes -180. The animation then turns 90
        // degrees instead of 270.
        if (rotation != to && Math.abs(rotation - to) % 270 == 0) {
            to = to < 0 ? to + 360 : to - 360;
        }

        rotation = to;

        for (View v : rotateBtns) {
            v.animate().rotation(rotation).setDuration(200).start();
        }

        // 회전처리시 UI 보정
        if (Math.abs(rotation) % 360 == 0) {
            rotation = 0;
        }

        // An upright or upside-down angle uses the portrait header, option row, time label and
        // single progress bar.
        if (rotation == 0 || rotation == 180 || rotation == -180) {

            recControlView.setBackgroundColor(0);
            portraitProgressBar.setVisibility(View.VISIBLE);
            leftProgressBar.setVisibility(View.INVISIBLE);
            rightProgressBar.setVisibility(View.INVISIBLE);

            header.setVisibility(View.VISIBLE);
            leftHeader.setVisibility(View.INVISIBLE);
            rightHeader.setVisibility(View.INVISIBLE);

            optionView.setVisibility(View.VISIBLE);
            leftOptionView.setVisibility(View.GONE);

            timeView.setVisibility(View.VISIBLE);
            landscapeTimeView.setVisibility(View.GONE);

            btnDeleteClip.setVisibility(btnDeleteClip.isEnabled() ? View.VISIBLE : View.GONE);
            landscapeBtnDeleteClip.setVisibility(View.GONE);

            landscape = false;
        } else if (rotation == 90 || rotation == -270) {
            recControlView.setBackgroundColor(getContext().getResources().getColor(R.color.white_80));
            portraitProgressBar.setVisibility(View.INVISIBLE);
            leftProgressBar.setVisibility(View.VISIBLE);
            leftProgressBar.setDividerColor(getContext().getResources().getColor(R.color.white_30));
            rightProgressBar.setVisibility(View.INVISIBLE);

            header.setVisibility(View.GONE);
            leftHeader.setVisibility(View.INVISIBLE);
            rightHeader.setVisibility(View.VISIBLE);

            if (btnsNext.get(2) != null) {
                btnsNext.get(2).animate().rotation(90)
                        .translationX((btnsNext.get(2).getWidth() - btnsNext.get(2).getHeight()) / 2)
                        .translationY(- (btnsNext.get(2).getWidth() - btnsNext.get(2).getHeight()) / 2)
                        .setDuration(0).start();
            }
            int w = optionView.getWidth();
            int h = optionView.getHeight();
            optionView.setVisibility(View.GONE);
            leftOptionView.setVisibility(View.VISIBLE);
            leftOptionView.animate().rotation(90).translationX(-((w - h) / 2)).setDuration(0).start();

            if (controlsHidden) {
                leftOptionView.setVisibility(View.GONE);
            }

            timeView.setVisibility(View.GONE);
            landscapeTimeView.setVisibility(View.VISIBLE);

            btnDeleteClip.setVisibility(View.GONE);
            landscapeBtnDeleteClip.setVisibility(landscapeBtnDeleteClip.isEnabled() ? View.VISIBLE : View.GONE);

            landscape = true;
            landscapeLeft = false;
        } else if (rotation == 270 || rotation == -90) {
            recControlView.setBackgroundColor(getContext().getResources().getColor(R.color.white_80));
            portraitProgressBar.setVisibility(View.INVISIBLE);
            leftProgressBar.setVisibility(View.INVISIBLE);
            rightProgressBar.setVisibility(View.VISIBLE);
            rightProgressBar.setDividerColor(getContext().getResources().getColor(R.color.white_30));

            header.setVisibility(View.GONE);
            leftHeader.setVisibility(View.VISIBLE);
            rightHeader.setVisibility(View.INVISIBLE);

            if (btnsNext.get(1) != null) {
                btnsNext.get(1).animate().rotation(-90)
                        .translationX(-(btnsNext.get(1).getWidth() - btnsNext.get(1).getHeight()) / 2)
                        .translationY((btnsNext.get(1).getWidth() - btnsNext.get(1).getHeight()) / 2)
                        .setDuration(0).start();
            }

            int w = optionView.getWidth();
            int h = optionView.getHeight();
            int dist = (w - h) / 2;
            int pad = getContext().getResources().getDimensionPixelOffset(R.dimen.video_option_view_left_margin);

            optionView.setVisibility(View.GONE);
            leftOptionView.setVisibility(View.VISIBLE);
            leftOptionView.animate().rotation(-90).translationX(Hardware.INSTANCE.getScreenWidth() - (dist + h + 2 * pad)).setDuration(0).start();

            if (controlsHidden) {
                leftOptionView.setVisibility(View.GONE);
            }

            timeView.setVisibility(View.GONE);
            landscapeTimeView.setVisibility(View.VISIBLE);

            btnDeleteClip.setVisibility(View.GONE);
            landscapeBtnDeleteClip.setVisibility(landscapeBtnDeleteClip.isEnabled() ? View.VISIBLE : View.GONE);

            landscape = true;
            landscapeLeft = true;
        }

        // On the first switch to a landscape base rotation, the container takes the landscape
        // aspect ratio and is centred when the view is wider than that ratio allows. For example,
        // a 1000x700 view with a 640x480 preview: 0.7 < 0.75, so the video width is 933 and each
        // margin is 33.
        if (layoutMode == 1 && (baseRotation == 90 || baseRotation == 270)) {
            layoutMode = 2;

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
            videoContainer.setHeightRatio(landscapePreviewSize.height / (float) landscapePreviewSize.width);

            if (getView().getHeight() / (float) getView().getWidth() < landscapePreviewSize.height / (float) landscapePreviewSize.width) {
                int videoFullWidth = (int) (getView().getHeight() * (landscapePreviewSize.width / (float) landscapePreviewSize.height));
                lp.leftMargin = lp.rightMargin = (getView().getWidth() - videoFullWidth) / 2;
            }

            videoContainer.requestLayout();

            videoRecorder.setVideoSize(landscapePreviewSize.width, landscapePreviewSize.height);

            ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) recControlView.getLayoutParams();
            // On a tall screen, the bottom controls start below the video. For example, 1920 -
            // 1080 * 0.75 = 1110. On a wide screen the margin is left unchanged and the method
            // returns.
            if (lp2 != null) {
                int h = Hardware.INSTANCE.getScreenHeight();
                int w = Hardware.INSTANCE.getScreenWidth();

                if (h > w) {
                    lp2.bottomMargin = h - (int) (w * videoContainer.getHeightRatio());
                } else {
                    return;
                }

                recControlView.setLayoutParams(lp2);
            }
        } else if (layoutMode == 2 && (baseRotation == 0 || baseRotation == 180)) {
            layoutMode = 1;

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
            lp.leftMargin = lp.rightMargin = 0;

            videoContainer.setHeightRatio(1.0f);
            videoContainer.requestLayout();

            videoRecorder.setVideoSize(portraitPreviewSize.width, portraitPreviewSize.height);

            ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) recControlView.getLayoutParams();
            if (lp2 != null) {
                lp2.bottomMargin = 0;
                recControlView.setLayoutParams(lp2);
            }
        }
    }

    /**
     * Reports the current clip list and settings to the callback. It uses the same width and
     * height swap as onNextClick.
     */
    public final void notifyClipsChanged() {
        if (callback != null) {
            if (layoutMode == 1) {
                callback.onStateChanged(portraitPreviewSize.width, portraitPreviewSize.height,
                        clips, mode, currentProfileId(), baseRotation);
            } else {
                callback.onStateChanged(landscapePreviewSize.height, landscapePreviewSize.width,
                        clips, mode, currentProfileId(), baseRotation);
            }
        }
    }

    /**
     * Hides or shows the surrounding controls while a clip records. In landscape it fades the
     * close and Next buttons on the active side and the option column, and fades the bar
     * background between white_30 and white_80 over 300 ms. In portrait it dims and disables close
     * and disables Next.
     */
    public final void setChromeVisible(boolean visible) {
        if (landscape) {
            View closeBtn = findViewById(landscapeLeft ? R.id.iv_left_btn_close : R.id.iv_right_btn_close);
            View nextBtn = findViewById(landscapeLeft ? R.id.tv_left_btn_next : R.id.tv_right_btn_next);

            fadeView(closeBtn, visible);
            fadeView(nextBtn, visible);

            if (null != leftOptionView) {
                if(visible){
                    leftOptionView.setVisibility(View.VISIBLE);
                }
                fadeView(leftOptionView, visible);
            }

            if (null != recControlView) {
                recControlView.setBackgroundColor(Color.WHITE);
                int togglebBGColorV = getContext().getResources().getColor(R.color.white_80);
                int togglebBGColorH = getContext().getResources().getColor(R.color.white_30);
                ViewGroup layout = recControlView;
                int fromColor = visible ? togglebBGColorH : togglebBGColorV;
                int toColor = visible ? togglebBGColorV : togglebBGColorH;

                if (layout != null) {
                    // Starting a second colour fade during a running one would fight over the
                    // background, so a call made during a running fade is dropped.
                    if (colorAnimator == null || !colorAnimator.isRunning()) {
                        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
                        colorAnimator.setDuration(300);
                        colorAnimator.addUpdateListener(new ColorAnimatorUpdate(this, layout));
                        colorAnimator.start();
                    }
                }
            }
        } else {
            View closeBtn = findViewById(R.id.iv_btn_close);
            if (closeBtn != null) {
                closeBtn.setAlpha(visible ? 1.0f : 0.3f);
                closeBtn.setEnabled(visible);
            }

            View nextBtn = findViewById(R.id.tv_btn_next);
            if (nextBtn != null) {
                nextBtn.setEnabled(visible);
            }
        }
    }
}
