// Stand-in for the ad SDK's ViewableTracker (com.kakao.adfit.m), whose class the first commit lacks:
// while its lifecycle is started and someone listens, it tells them every 200 ms what share (0..1)
// of the view is on screen. The share at which the ad counts as viewable is the threshold.
package com.kakao.adfit.m;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewableTracker {
    private static final long INTERVAL = 200L;

    private final View view;
    private final Lifecycle lifecycle;
    private final float threshold;
    private final List<Function1<? super Float, Unit>> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect rect = new Rect();
    private final Runnable tick = this::check;
    private boolean running;

    public ViewableTracker(View view, Lifecycle lifecycle, float threshold) {
        this.view = view;
        this.lifecycle = lifecycle;
        this.threshold = threshold;
    }

    public static float getThreshold(ViewableTracker tracker) {
        return tracker.threshold;
    }

    public Subscription subscribe(Function1<? super Float, Unit> listener) {
        listeners.add(listener);
        start();
        return () -> {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                stop();
            }
        };
    }

    /** Ends every subscription. */
    public void release() {
        listeners.clear();
        stop();
    }

    /** The share of the view on screen: 0 when it is not shown. */
    public float getVisibleRatio() {
        int area = view.getWidth() * view.getHeight();
        if (area <= 0 || !view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return 0f;
        }
        return Math.min(1f, (float) (rect.width() * rect.height()) / area);
    }

    private void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, INTERVAL);
        }
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void check() {
        if (!running) {
            return;
        }
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            release();
            return;
        }
        float ratio = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED) ? getVisibleRatio() : 0f;
        for (Function1<? super Float, Unit> listener : new ArrayList<>(listeners)) {
            listener.invoke(ratio);
        }
        if (running) {
            handler.postDelayed(tick, INTERVAL);
        }
    }
}
