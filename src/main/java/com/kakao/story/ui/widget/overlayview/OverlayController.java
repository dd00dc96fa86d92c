/*
 * Turns a two-finger touch on a view into an overlay pinch. The second finger down opens the
 * overlay through OverlayViewActivity.show. Each move then hands the current overlay a scale and
 * an offset, measured against the span and focus saved at the start. The last finger but one
 * lifting, an up or a cancel ends it with OverlayViewActivity.release. The pinching flag and the
 * saved start values are shared between these steps, so moves are only passed on after a pinch has
 * begun at ACTION_POINTER_DOWN.
 */
package com.kakao.story.ui.widget.overlayview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * The touch listener on feed and article images: a two-finger pinch on an image or GIF opens
 * OverlayViewActivity with the image's URL (the touched view's tag, else the target's) and passes
 * it the gesture until the fingers lift. Other touches are left to the view.
 */
public class OverlayController implements View.OnTouchListener {
    public final Context context;
    /** The view whose place on screen the overlay starts from. */
    public View target;
    /**
     * A null mode or NONE keeps start from opening any overlay.
     */
    public OverlayViewActivity.OverlayMode mode;

    /**
     * True from a successful start until end; while it is set, onTouch consumes the events so the
     * view does not act on them.
     */
    private boolean pinching;
    /**
     * Finger distance at the start, kept at least 1 so the scale division never divides by zero.
     */
    private float startSpan;
    private float startFocusX;
    private float startFocusY;

    public OverlayController(Context context, View target, OverlayViewActivity.OverlayMode mode) {
        this.context = context;
        this.target = target;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the step from one finger to two starts a pinch; a third finger during a
                // pinch is just consumed.
                if (!pinching && event.getPointerCount() == 2) {
                    return start(v, event);
                }
                return pinching;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    OverlayViewActivity overlay = OverlayViewActivity.getCurrent();
                    if (overlay != null) {
                        // Example: a start span of 100 and a current span of 250 give scale 2.5,
                        // and the offsets are the screen pixels the finger midpoint has moved.
                        // Nothing is sent while no overlay has registered yet.
                        overlay.onPinch(span(event) / startSpan, focusX(event) - startFocusX, focusY(event) - startFocusY);
                    }
                }
                return pinching;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the lifting finger, so with three down and one lifting,
                // two remain and the pinch goes on.
                if (pinching && event.getPointerCount() - 1 < 2) {
                    end(v);
                    return true;
                }
                return pinching;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pinching) {
                    end(v);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean start(View v, MotionEvent event) {
        if (mode == null || mode == OverlayViewActivity.OverlayMode.NONE) {
            return false;
        }
        View shown = target != null ? target : v;
        // The URL comes from the touched view's String tag first, else from the tag of the view
        // being shown.
        Object tag = v.getTag() instanceof String ? v.getTag() : shown.getTag();
        if (!(tag instanceof String) || shown.getWidth() == 0 || shown.getHeight() == 0) {
            return false;
        }
        pinching = true;
        startSpan = Math.max(1f, span(event));
        startFocusX = focusX(event);
        startFocusY = focusY(event);
        // The list must not scroll away with the gesture while the overlay follows it.
        ViewParent parent = v.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        v.cancelLongPress();
        int[] location = new int[2];
        shown.getLocationOnScreen(location);
        OverlayViewActivity.show(context, (String) tag, mode,
                new int[] {location[0], location[1], shown.getWidth(), shown.getHeight()});
        return true;
    }

    private void end(View v) {
        pinching = false;
        ViewParent parent = v.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        OverlayViewActivity.release();
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float focusX(MotionEvent event) {
        // Pointer 0's screen X plus half its gap to pointer 1, which is the midpoint on screen:
        // raw 100, x0 40 and x1 140 give 150.
        return (event.getRawX() + event.getX(1) - event.getX(0) + event.getRawX()) / 2f;
    }

    private static float focusY(MotionEvent event) {
        return (event.getRawY() + event.getY(1) - event.getY(0) + event.getRawY()) / 2f;
    }
}
