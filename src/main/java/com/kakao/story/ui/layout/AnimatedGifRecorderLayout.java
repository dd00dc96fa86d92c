/*
 * Builds the screen that records an animated GIF from the camera. It inflates the layout, places a
 * GifRecorder preview in the placeholder, and wires buttons for close, camera switch, torch and
 * record. Work is coordinated through shared public state: recorder.camera gates the torch and
 * record actions, flashOn and recording track toggles, and callback receives cancel and switch
 * requests. A record tap locks every other control and puts the recorder into RECORDING as its own
 * preview callback. No code in this class unlocks those controls again.
 */
package com.kakao.story.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.story.ui.feature.widget.GifRecorder;
import app.story.ui.feature.media.GifRecorderListener;

import com.kakao.story.R;
import com.kakao.story.ui.activity.CameraHolder;
import com.kakao.story.ui.widget.FocusingDrawView;

public class AnimatedGifRecorderLayout extends BaseLayout {
    public FrameLayout previewPanel;
    public FrameLayout focusingDrawingPanel;
    public ImageButton switchCameraButton;
    public final ImageView flashButton;
    public FrameLayout previewPlaceholder;
    public View bottomMask;
    public View recordButton;

    public interface RecorderCallback {
        void onSwitchCamera();

        void onCancel();

        void onComplete();
    }

    /**
     * The close handler calls this without a null check, so it must be set before close is tapped.
     * The switch handler tolerates null.
     */
    public RecorderCallback callback;

    public final View closeButton;
    public TextView currentFrameText;

    public GifRecorder recorder;

    /**
     * Measured from the context cast to Activity, so the constructor needs an Activity context or
     * it throws ClassCastException.
     */
    public final int screenWidth;
    public final int screenHeight;

    public FocusingDrawView drawingView;

    public boolean flashOn;
    public boolean recording;

    /**
     * Reset to 0 at the start of each recording.
     */
    public int frameCount = 0;
    /**
     * Setting alpha to 1 before animating to 0 restarts the fade each time this runs, even if an
     * earlier fade is still going.
     */
    public Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            currentFrameText.setAlpha(1);
            currentFrameText.animate().alpha(0).setInterpolator(new AccelerateInterpolator()).start();
        }
    };
    public Handler handler;

    public AnimatedGifRecorderLayout(Context context) {
        super(context, R.layout.animated_gif_recorder_activity);
        // The no-argument Handler binds to the constructing thread's Looper, so the layout must be
        // built on a thread that has one.
        handler = new Handler();
        previewPanel = (FrameLayout) findViewById(R.id.fl_preview_panel);
        focusingDrawingPanel = (FrameLayout) findViewById(R.id.fl_focusing_drawing_panel);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        switchCameraButton = (ImageButton) findViewById(R.id.ib_switch_camera);
        previewPlaceholder = (FrameLayout) findViewById(R.id.fl_preview_placeholder);
        bottomMask = findViewById(R.id.ll_bottom_mask);
        recordButton = findViewById(R.id.ib_record);
        currentFrameText = (TextView) findViewById(R.id.tv_current_frame);
        drawingView = (FocusingDrawView) findViewById(R.id.drawing_view);

        closeButton = findViewById(R.id.ib_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });
        // The switch button gets a listener only on devices that report a second camera; otherwise
        // it is hidden.
        if (CameraHolder.hasSecondaryCamera()) {
            switchCameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.onSwitchCamera();
                }
            });
        } else {
            switchCameraButton.setVisibility(View.GONE);
        }
        flashButton = (ImageView) findViewById(R.id.ib_flash);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flashOn and the button's selected state flip even when no camera is open, so the
                // shown state can differ from the torch.
                flashOn = !flashOn;
                // Turn the camera torch on or off
                Camera camera = recorder.camera;
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters != null) {
                        // "torch" and "off" are the Camera.Parameters flash mode values that keep
                        // the light on steadily or turn it off.
                        parameters.setFlashMode(flashOn ? "torch" : "off");
                        recorder.camera.setParameters(parameters);
                    }
                }
                flashButton.setSelected(flashOn);
            }
        });
        recorder = new GifRecorder(getContext(), 350000000, 10);
        // The recorder is itself a view, so adding it here puts the camera preview on screen.
        previewPlaceholder.addView(recorder);
        recorder.setFocusingView(drawingView);
        // The listener receives this layout, giving it access to the public fields above.
        recorder.setListener(new GifRecorderListener(this));
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no open camera the tap is ignored and no control is locked.
                if (recorder.camera == null) {
                    return;
                }
                // The controls are locked and recording set before the state check. An
                // UNINITIALIZED recorder then throws IllegalStateException with the controls
                // already disabled.
                frameCount = 0;
                flashButton.setEnabled(false);
                switchCameraButton.setEnabled(false);
                recordButton.setSelected(true);
                recordButton.setEnabled(false);
                closeButton.setEnabled(false);
                closeButton.setAlpha(0.3f);
                recording = true;
                GifRecorder.State state = recorder.state;
                if (state == GifRecorder.State.UNINITIALIZED) {
                    throw new IllegalStateException("cannot start uninitialized recorder");
                }
                // If the recorder is already RECORDING, only the UI changes above take effect.
                // Otherwise the frame counter is reset, the recorder is registered as the preview
                // callback so camera frames reach it, and the start time is taken from
                // System.nanoTime.
                if (state != GifRecorder.State.RECORDING) {
                    recorder.recordedFrameCount.set(0);
                    recorder.setState(GifRecorder.State.RECORDING);
                    recorder.camera.setPreviewCallback(recorder);
                    recorder.recordStartTime = System.nanoTime();
                }
            }
        });
        // Sets the ready state; the click handler changes both flags once recording starts.
        recordButton.setSelected(false);
        recordButton.setEnabled(true);
    }

    /**
     * This layout registers nothing with an event bus, so both registration hooks are empty.
     */
    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {

    }

}
