/*
 * Full-screen video recording screen. `onCreate` builds the camera layout, makes the output video
 * file and thumbnail file, and finishes early if the device has no camera; otherwise it hands the
 * layout a `RecordingConfig`. `onResume` and camera switching each start a `CameraOpenTask`. That
 * task opens the camera and, until it succeeds once, loads the native recorder off the main
 * thread, then gives the camera to the layout only if it is still the current task. Layout
 * callbacks close the screen, reset it for a retake, or register the video and open the review
 * screen.
 */
package com.kakao.story.ui.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.googlecode.javacv.FrameRecorder;
import com.googlecode.javacv.cpp.avcodec;
import com.kakao.base.application.ApplicationHolder;
import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.recorder.VideoRecorder;
import com.kakao.story.ui.layout.CameraLayout;
import com.kakao.story.ui.widget.RecordControlView;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.MediaFileUtil;

import java.io.File;
import java.io.IOException;

public class CamcorderActivity extends BaseActivity implements CameraLayout.CameraLayoutListener {
    private RecordingConfig recordConfig;
    /**
     * Becomes true once the native recorder has loaded; it is read and written only on the
     * `CameraOpenTask` background thread.
     */
    public boolean prepared;
    /**
     * Starts at the int default 0, which equals `CAMERA_FACING_BACK`, so the first open uses the
     * back camera.
     */
    private int cameraFacing;
    private CameraLayout layout;
    private File videoFile;
    private File thumbnailFile;
    /**
     * The most recently started task. A finished task that no longer matches this field releases
     * its camera instead of showing a preview.
     */
    private CameraOpenTask cameraOpenTask;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.layout = new CameraLayout(this);
        this.layout.setListener(this);
        this.setContentView(this.layout.getView());

        // Both files are created before the camera check, so they exist even when the screen
        // closes for lack of a camera.
        this.videoFile = MediaFileUtil.createMediaFile("mp4");
        ApplicationHolder.getInstance();
        this.thumbnailFile = ApplicationHolder.getFile("video_thumbnail");

        final PackageManager pm = GlobalApplication.getInstance().getPackageManager();
        boolean hasCamera;
        // On API 9 and later, the camera count decides; older versions fall back to the system
        // feature flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            hasCamera = Camera.getNumberOfCameras() > 0;
        } else {
            hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                hasCamera |= pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
            }
        }

        if (!hasCamera) {
            Toast.makeText(this, R.string.message_temporal_problem_try_again, Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }

        // `recordConfig` is only set when a camera exists; without one the activity has already
        // finished.
        this.recordConfig = new RecordingConfig(this.videoFile.getAbsolutePath(), this.thumbnailFile.getAbsolutePath());
        this.layout.setRecordingConfig(this.recordConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // No camera is opened while the layout reports `PROCESSING`.
        if (this.layout.getState() != RecordControlView.State.PROCESSING) {
            this.cameraOpenTask = new CameraOpenTask();
            this.cameraOpenTask.execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the field marks any running task as stale. When it finishes, it releases the
        // camera it opened instead of starting a preview on a paused screen.
        this.cameraOpenTask = null;
        this.layout.releaseCamera();
    }

    @Override
    public void onBackPressed() {
        // The layout gets the first chance to handle Back; only if it declines does the activity
        // handle it.
        if (this.layout.handleBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public final void onClose() {
        this.finish();
    }

    @Override
    public final void onRetake() {
        this.layout.reset();
    }

    @Override
    public final void onComplete() {
        // The video file is registered as media before the review screen is launched with its
        // path.
        MediaFileUtil.registerMediaFile(this.videoFile);
        Intent intent = MovieReviewActivity.createIntent(this, this.videoFile.getAbsolutePath(), this.thumbnailFile.getAbsolutePath());
        this.startActivityWithTransition(intent, ActivityTransition.MEDIA_REVIEW);
        // Finishing after the start lets the review screen replace this one.
        this.finish();
    }

    @Override
    @TargetApi(9)
    public final void onSwitchCamera() {
        // Toggles the facing: anything other than back becomes back.
        if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        // The new task replaces the field, so any task still running becomes stale and will
        // release its camera when it completes.
        this.cameraOpenTask = new CameraOpenTask();
        this.cameraOpenTask.execute();
    }

    private final class CameraOpenTask extends AsyncTask<Void, Void, Camera> {
        private ProgressDialog progressDialog;

        @Override
        protected final void onPreExecute() {
            // A non-cancelable, indeterminate dialog blocks input until `onPostExecute` dismisses
            // it.
            this.progressDialog = new ProgressDialog(CamcorderActivity.this.activity);
            this.progressDialog.setMessage(CamcorderActivity.this.getText(R.string.message_preparing_camera));
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }

        @Override
        protected final Camera doInBackground(final Void... params) {
            return this.openCamera();
        }

        @Override
        protected final void onPostExecute(final Camera result) {
            // The dialog is dismissed first, whatever the outcome below.
            this.progressDialog.dismiss();

            // A task replaced by `onPause` or a camera switch must not start a preview; it
            // releases whatever camera it got.
            if (CamcorderActivity.this.cameraOpenTask != this) {
                if (result != null) {
                    result.release();
                }
                return;
            }

            // A null camera means the open failed, so the user is told and the screen closes.
            if (result == null) {
                Toast.makeText(CamcorderActivity.this, R.string.message_temporal_problem_try_again, Toast.LENGTH_LONG).show();
                CamcorderActivity.this.finish();
                return;
            }

            try {
                // An `IOException` while starting the preview closes the screen without a message.
                CamcorderActivity.this.layout.startPreview(result, cameraFacing);
            } catch (final IOException e) {
                CamcorderActivity.this.finish();
            }
        }

        @TargetApi(16)
        private Camera openCamera() {
            // The layout's previous camera is released before the new open, for example when
            // switching between front and back.
            CamcorderActivity.this.layout.releaseCamera();

            final Camera camera = CameraHelper.open(CamcorderActivity.this.cameraFacing);
            // Native recorder setup runs on the background thread until it succeeds once. A load
            // failure is only logged, and prepared stays false so the load is tried again.
            if (!prepared) {
                try {
                    VideoRecorder.Loader.load();
                    prepared = true;
                } catch (final FrameRecorder.Exception e) {
                    Logger.debug(e);
                }
                // allocate one AVPicture so avcodec is set up before recording starts
                new avcodec.AVPicture(1);
            }
            return camera;
        }
    }

    public static final class RecordingConfig {
        /**
         * Default capture settings are 640x480 at 24 fps with a video bitrate of 400000.
         */
        public int width = 640;
        public int height = 480;
        public int frameRate = 24;
        public int videoBitrate = 400000;
        public int sampleRate = 44100;
        /**
         * Computed once at construction from the default sample rate: 44100 * 8 * 2 = 705600.
         * Changing `sampleRate` later leaves this value unchanged.
         */
        public int audioBitrate = sampleRate * 8 * 2;

        public String videoPath;
        public String thumbnailPath;

        public RecordingConfig(String videoPath, String thumbnailPath) {
            this.videoPath = videoPath;
            this.thumbnailPath = thumbnailPath;
        }
    }
}
