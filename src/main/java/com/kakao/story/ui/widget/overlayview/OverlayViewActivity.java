package com.kakao.story.ui.widget.overlayview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.bumptech.glide.Glide;
import com.kakao.story.R;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;

import java.lang.ref.WeakReference;

import app.overlayview.ActivityFinishRunnable;
import app.overlayview.AnimationEndRunner;
import app.overlayview.BitmapReadyListener;
import app.overlayview.FinishIfNotDismissedRunnable;
import app.overlayview.GifReadyListener;

/**
 * The pinch overlay: while two fingers pinch a feed image, the image is shown above everything on a
 * dimmed background and follows the fingers. OverlayController starts it and hands it the gesture;
 * when the fingers lift, the image goes back to where it came from and the activity finishes.
 */
public class OverlayViewActivity extends StoryBaseFragmentActivity {

    public enum OverlayMode {
        NONE,
        IMAGE,
        GIF
    }

    public static final String EXTRA_URL = "overlay_url";
    public static final String EXTRA_MODE = "overlay_mode";
    /** left, top, width and height of the pinched view on screen */
    public static final String EXTRA_BOUNDS = "overlay_bounds";

    /** The overlay on screen, which the controller hands the gesture to. */
    private static WeakReference<OverlayViewActivity> current = new WeakReference<>(null);
    /** Set when the fingers lift before the overlay has been created. */
    private static boolean releasedBeforeShown;

    public Handler handler;
    /** Set once the closing animation has finished the activity. */
    public boolean dismissed;

    private View background;
    private OverlayPinchZoomImageView imageView;
    /** Where the pinched view stands, in this window's coordinates. */
    private RectF startRect;
    private String url;
    private boolean closing;

    public static OverlayViewActivity getCurrent() {
        return current.get();
    }

    /** Starts the overlay for the view at bounds showing url. */
    static void show(android.content.Context context, String url, OverlayMode mode, int[] bounds) {
        releasedBeforeShown = false;
        Intent intent = new Intent(context, OverlayViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_MODE, mode.name())
                .putExtra(EXTRA_BOUNDS, bounds)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The fingers lifted: the overlay on screen closes, or the one being started closes on creation. */
    static void release() {
        OverlayViewActivity activity = current.get();
        if (activity != null) {
            activity.close();
        } else {
            releasedBeforeShown = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.overlay_view_activity);
        background = findViewById(R.id.v_overlay_background);
        imageView = findViewById(R.id.iv_overlay_image);
        background.setAlpha(0f);
        // The image stays hidden until Glide has it, so no empty frame is shown.
        imageView.setVisibility(View.INVISIBLE);

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // what 1: the image for the tag in obj is ready
                if (msg.what == 1 && msg.obj != null && msg.obj.equals(url) && !closing) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        };

        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        int[] bounds = intent.getIntArrayExtra(EXTRA_BOUNDS);
        if (url == null || bounds == null || bounds.length < 4 || releasedBeforeShown) {
            releasedBeforeShown = false;
            finishWithoutAnimation();
            return;
        }
        current = new WeakReference<>(this);
        placeImage(bounds);

        OverlayMode mode = OverlayMode.IMAGE;
        try {
            mode = OverlayMode.valueOf(intent.getStringExtra(EXTRA_MODE));
        } catch (RuntimeException ignored) {
            // an unknown or missing mode shows a still image
        }
        if (mode == OverlayMode.GIF) {
            Glide.with(this).asGif().load(url).listener(new GifReadyListener(this, url)).into(imageView);
        } else {
            Glide.with(this).asBitmap().load(url).listener(new BitmapReadyListener(this, url)).into(imageView);
        }
    }

    /** Shows the image over the pinched view: same size, same place on screen. */
    private void placeImage(final int[] bounds) {
        startRect = new RectF(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + bounds[3]);
        imageView.showRect(startRect);
        final View root = findViewById(R.id.vg_overlay_root);
        root.post(() -> {
            // bounds are on screen; the window may start below the status bar
            int[] origin = new int[2];
            root.getLocationOnScreen(origin);
            startRect.offset(-origin[0], -origin[1]);
            if (!closing) {
                imageView.showRect(startRect);
            }
        });
    }

    /**
     * Follows the pinch: scale is the finger span over the span at the start, dx and dy how far the
     * fingers' midpoint has moved. The background darkens as the image grows.
     */
    public void onPinch(float scale, float dx, float dy) {
        if (closing || imageView == null || startRect == null) {
            return;
        }
        float s = Math.max(1f, Math.min(scale, 5f));
        float halfWidth = startRect.width() * s / 2f;
        float halfHeight = startRect.height() * s / 2f;
        float centerX = startRect.centerX() + dx;
        float centerY = startRect.centerY() + dy;
        imageView.showRect(new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight));
        background.setAlpha(Math.min(1f, (s - 1f) * 1.5f) * 0.8f);
    }

    /** Animates the image back into place and finishes when that ends. */
    public void close() {
        if (closing) {
            return;
        }
        closing = true;
        if (imageView == null || startRect == null) {
            finishWithoutAnimation();
            return;
        }
        background.animate().alpha(0f).setDuration(200L);
        android.animation.ValueAnimator animator = imageView.animateRect(startRect, 200L);
        animator.addListener(new AnimationEndRunner(new ActivityFinishRunnable(this)));
        animator.start();
        // In case the animation never ends (the view gone from the window), finish anyway.
        handler.postDelayed(new FinishIfNotDismissedRunnable(this), 400L);
    }

    private void finishWithoutAnimation() {
        dismissed = true;
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onDestroy() {
        if (current.get() == this) {
            current = new WeakReference<>(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
