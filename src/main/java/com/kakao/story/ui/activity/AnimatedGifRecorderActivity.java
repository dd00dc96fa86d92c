/*
 * Runs a full-screen recording screen, hands the recording to the review screen, and relays the
 * review's result to its own caller. onCreate builds the layout, quits with a toast when the
 * device reports no camera, and passes a preview setup task to ViewLayoutUtils.runOnLayout.
 * Switching cameras toggles cameraId and reopens the camera through startLoadCamera, which shows a
 * waiting dialog until the new camera reaches the layout's recorder or the open fails. onComplete
 * starts AnimatedGifReviewActivity with request code 101, and an OK result is passed back to the
 * caller, cut down to a single selection for message targets.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;
import android.widget.Toast;

import shared.common.app.ui.tracking.ScreenCode;
import shared.common.app.ui.tracking.TrackScreen;
import shared.common.app.ui.widget.GifRecorder;
import shared.common.app.ui.gif.PreviewSetupTask;
import shared.common.app.util.ViewLayoutUtils;

import com.kakao.story.R;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.layout.AnimatedGifRecorderLayout;
import com.kakao.story.ui.layout.AnimatedGifRecorderLayout.RecorderCallback;
import com.kakao.story.util.ActivityTransition;

import java.util.Objects;

import t.c.i;
import t.c.m.b_2;

@TrackScreen(ScreenCode._1)
public class AnimatedGifRecorderActivity extends StoryBaseFragmentActivity implements RecorderCallback {
    public MediaTargetType targetType;

    /**
     * Handle kept from the camera-opening chain; onDestroy calls c() on it when it is set.
     */
    public b_2 cameraOpenDisposable = null;
    /**
     * Index passed to Camera.open; it starts at 0, and onSwitchCamera flips it between 0 and 1.
     */
    public int cameraId;
    public AnimatedGifRecorderLayout layout;

    public static Intent getIntent(Context context, MediaTargetType targetType) {
        Intent intent = new Intent(context, AnimatedGifRecorderActivity.class);
        intent.putExtra("EXTRA_IMAGE_TARGET", targetType);
        intent.setType("image/*");
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetType = (MediaTargetType) getIntent().getSerializableExtra("EXTRA_IMAGE_TARGET");
        // The keep-screen-on flag stops the display from sleeping while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        layout = new AnimatedGifRecorderLayout(this);
        layout.callback = this;
        setContentView(layout.getView());
        // The check comes after setContentView, so layout exists for onDestroy's closeDialog even
        // when the activity finishes here.
        if (!CameraHolder.hasCamera()) {
            Toast.makeText(this, R.string.message_temporal_problem_try_again, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        ViewLayoutUtils.runOnLayout(layout.getView(), new PreviewSetupTask(layout, 640, 480));
    }

    @Override
    public void onDestroy() {
        // The waiting dialog is hidden before the window goes away.
        closeDialog();
        super.onDestroy();
        if (layout != null) {
            GifRecorder animatedGifMaker = layout.animatedGifMaker;
            if (animatedGifMaker != null) {
                // Unregisters the recorder from its surface holder so surface callbacks stop
                // reaching it after destroy.
                animatedGifMaker.surfaceHolder.removeCallback(animatedGifMaker);
            }
        }
        if (cameraOpenDisposable != null) {
            cameraOpenDisposable.c();
        }
    }

    @Override
    public void onBackPressed() {
        Objects.requireNonNull(layout);
        super.onBackPressed();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onComplete() {
        Intent intent = AnimatedGifReviewActivity.getIntent(this, targetType);
        intent.putExtra("EXTRA_IMAGE_TARGET", targetType);
        Intent camIntent = getIntent();
        // The caller's origin extra, when present, is forwarded unchanged to the review screen.
        if (camIntent.hasExtra("origin")) {
            intent.putExtra(
                "origin",
                (Parcelable) camIntent.getParcelableExtra("origin")
            );
        }
        // Request code 101 is the one matched in onActivityResult.
        startActivityForResult(intent, 101, ActivityTransition.e);
    }

    @Override
    public void onSwitchCamera() {
        // Any id other than 0 switches back to 0: 0 becomes 1 and 1 becomes 0.
        if (cameraId == 0) {
            cameraId = 1;
        } else {
            cameraId = 0;
        }
        startLoadCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                onActivityResultForMovieReview(data);
            }
        }
    }

    public final void onActivityResultForMovieReview(Intent data) {
        // For message targets the selection extra is replaced by its first item, so the caller
        // gets one item rather than the whole selection, and missing data is reported as a cancel.
        if (targetType == MediaTargetType.MESSAGE) {
            if (data != null) {
                MediaSelectionInfo mediaSelectionInfo = data.getParcelableExtra(MediaPickerActivity.MEDIA_SELECTION);
                data.putExtra(MediaPickerActivity.MEDIA_SELECTION, mediaSelectionInfo.get(0));
            } else {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        // Other targets pass the review's data through unchanged.
        setResult(RESULT_OK, data);
        finish();
    }

    public void showDialog() {
        layout.showWaitingDialog();
    }

    public final void closeDialog() {
        layout.hideWaitingDialog();
    }

    public void startLoadCamera() {
        showDialog();

        // The camera is opened off the main thread and handed to the preview on the main thread
        cameraOpenDisposable = i.c(cameraId)
                .h(t.c.q.a.c)
                .d(id -> {
                    // The current camera is released before the next one is opened, since
                    // Camera.open throws while the device is still held, and getCamera would turn
                    // that into null.
                    releaseCameraAndPreview();
                    return CameraHolder.getCamera(id);
                })
                .e(t.c.l.b.a.a())
                .f(camera -> {
                    layout.animatedGifMaker.setCamera(cameraId, camera);
                    closeDialog();
                }, throwable -> {
                    // On failure only the stack trace is printed, and the dialog is still closed
                    // so the screen does not stay blocked.
                    throwable.printStackTrace();
                    closeDialog();
                });
    }

    public final void releaseCameraAndPreview() {
        // Does nothing while the layout has no recorder.
        if (layout.animatedGifMaker != null) {
            layout.animatedGifMaker.releaseCamera();
        }
    }
}
