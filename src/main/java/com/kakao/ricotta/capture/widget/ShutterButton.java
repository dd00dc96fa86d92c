/*
 * An image button that reports press, long-press and release to a ShutterActionListener and draws
 * a chain of arc progress segments around its image. An accepted touch-down marks the button
 * pressed and queues ShutterHandler messages 1 and 2 at the tap and long-press timeouts. Release,
 * cancel, outside or a move past the slop removes those messages. addProgressDrawable appends a
 * segment, setProgress sets the level of the last segment, and onDraw rotates each segment so it
 * starts after the earlier ones. A shrink state is merged into the drawable state of the image,
 * and highlightAnimator cycles the segments' appearance through listeners that receive the segment
 * list.
 */
package com.kakao.ricotta.capture.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.kakao.story.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

/**
 * 사진 촬영 버튼
 * 
 */
public final class ShutterButton extends AppCompatImageView {

    /**
     * Read once when the class loads; message 1 is queued for this many milliseconds after the
     * down time.
     */
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    public static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();

    /**
     * Merged into the drawable state while isShrunk is true, so a state-list image can pick a
     * shrunk appearance.
     */
    public static final int[] SHRINK_STATE_SET = new int[] {
        R.attr.state_shrink
    };

    /**
     * Kept squared so ACTION_MOVE can compare a squared distance without taking a square root.
     */
    public final int touchSlopSquared;

    /**
     * The inset on each side: segments are squares of width − 2 × padding, drawn translated by the
     * padding.
     */
    public final float progressPadding;
    /**
     * Ordered segments whose levels use the Drawable scale of 0 to 10000. Only the last segment is
     * changed by setProgress.
     */
    public final List<Drawable> progressDrawables;
    public final ValueAnimator highlightAnimator;
    /**
     * A Kotlin Lazy holding the boxed colour from HighlightColorProvider. It is first read in the
     * constructor through getHighlightColor.
     */
    public final Lazy highlightColor$delegate;

    public Drawable imageDrawable;
    public boolean isShrunk;
    /**
     * A copy made with MotionEvent.obtain and recycled on the next down. It supplies the down time
     * for the timers and the reference point for the slop test.
     */
    public MotionEvent lastDownEvent;
    public ShutterActionListener actionListener;

    public final ShutterHandler handler;

    public static final class ShutterHandler extends Handler {

        /**
         * A weak reference, so queued messages do not keep the button reachable. Once it is
         * cleared, handleMessage ignores every message.
         */
        public final WeakReference<ShutterButton> buttonRef;

        public ShutterHandler(ShutterButton button) {
            super();
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            ShutterButton button = buttonRef.get();
            if (button == null) {
                return;
            }
            // Message 1, sent after the tap timeout, calls onPress again; message 2, sent after
            // the long-press timeout, calls onLongPress. Other codes are ignored.
            switch (msg.what) {
                case 1:
                    ShutterActionListener actionListener = button.getActionListener();
                    if (actionListener != null) {
                        actionListener.onPress();
                    }
                    break;
                case 2:
                    actionListener = button.getActionListener();
                    if (actionListener != null) {
                        actionListener.onLongPress();
                    }
                    break;
            }
        }
    }

    public final ShutterActionListener getActionListener() {
        return actionListener;
    }

    public final void setActionListener(ShutterActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateProgressBounds(w, h);
    }

    /**
     * Centres the image at its intrinsic size: a 200 px view with a 120 px image gets left 40 and
     * right 160. Every segment gets the same square at the origin, and onDraw adds the padding
     * translation.
     */
    public final void updateProgressBounds(int width, int height) {
        Drawable drawable = imageDrawable;
        if (drawable != null) {
            int left = (int) ((width - drawable.getIntrinsicWidth()) / 2F);
            int top = (int) ((height - drawable.getIntrinsicHeight()) / 2F);
            drawable.setBounds(
                left,
                top,
                left + drawable.getIntrinsicWidth(),
                top + drawable.getIntrinsicHeight()
            );
        }
        // For example, width 200 and padding 10 give 180 × 180 segments.
        int progressSize = (int) (width - progressPadding * 2F);
        Iterator<Drawable> it = progressDrawables.iterator();
        while (it.hasNext()) {
            it.next().setBounds(
                0,
                0,
                progressSize,
                progressSize
            );
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = 0;
        int drawnLevel = 0;
        // index counts every segment, while drawnLevel sums only the levels of segments that were
        // drawn. Segments at level 0 are skipped but still count toward the gap term.
        for (Drawable progress : progressDrawables) {
            if (progress.getLevel() != 0) {
                float padding = progressPadding;
                // Saving and restoring the canvas keeps each segment's translation and rotation
                // from carrying over to the next segment or to the image.
                int saveCount = canvas.save();
                canvas.translate(padding, padding);
                try {
                    if (index > 0) {
                        // 앞서 그린 구간들 뒤에 이어지도록 회전
                        float degrees = (index * 30 + drawnLevel) / 10000F * 360F;
                        // Example: the third segment, after levels 2000 and 3000, turns by (2 × 30
                        // + 5000) / 10000 × 360 = 182.16 degrees, turning about the centre of its
                        // own bounds.
                        canvas.rotate(
                            degrees,
                            progress.getBounds().exactCenterX(),
                            progress.getBounds().exactCenterY()
                        );
                    }
                    progress.draw(canvas);
                } finally {
                    canvas.restoreToCount(saveCount);
                }
                drawnLevel += progress.getLevel();
            }
            index++;
        }
        // The image is drawn after the segments, so it sits on top of them.
        Drawable drawable = imageDrawable;
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    public final void setProgress(float fraction) {
        if (progressDrawables.isEmpty()) {
            return;
        }
        // Maps the fraction onto 0–10000, minus the same 30 as the per-index term in onDraw,
        // clamped at 0. A fraction of 0.5 gives 4970, and any fraction below 0.003 gives 0, which
        // onDraw skips. An empty list ignores the call.
        CollectionsKt.last(progressDrawables).setLevel(
            Math.max(0, (int) (fraction * 10000F) - 30)
        );
        invalidate();
    }

    public final void addProgressDrawable() {
        Context context = getContext();
        // A null drawable adds nothing.
        Drawable animatable = ContextCompat.getDrawable(context, R.drawable.rct_capture_shutter_progress);
        if (animatable == null) {
            return;
        }
        List<Drawable> drawables = progressDrawables;
        // mutate gives this segment its own drawable state, so setting its level does not affect
        // other drawables loaded from the same resource.
        Drawable mutate = animatable.mutate();
        // Sized from the current width. Before layout, width 0 gives a negative size until
        // onSizeChanged resets the bounds. No invalidate happens here, and the segment is not
        // drawn until it has a non-zero level.
        int progressSize = (int) (getWidth() - progressPadding * 2F);
        mutate.setBounds(
            0,
            0,
            progressSize,
            progressSize
        );
        drawables.add(mutate);
    }

    public final void removeProgressDrawable() {
        if (progressDrawables.isEmpty()) {
            return;
        }
        // Drops the newest segment, so the one before it becomes the target of setProgress.
        progressDrawables.remove(CollectionsKt.getLastIndex(progressDrawables));
        invalidate();
    }

    private final int getHighlightColor() {
        // The first read makes the Lazy invoke HighlightColorProvider.
        return ((Number) highlightColor$delegate.getValue()).intValue();
    }

    public final void setShrink(boolean isShrunk) {
        this.isShrunk = isShrunk;
        // refreshDrawableState runs onCreateDrawableState again, which sends the shrink flag on to
        // the image drawable.
        refreshDrawableState();
        invalidate();
    }

    public final void clearProgress() {
        if (progressDrawables.isEmpty()) {
            return;
        }
        progressDrawables.clear();
        invalidate();
    }

    public final void setHighlightRunning(boolean highlighting) {
        // With no segments, a call does nothing in either direction.
        if (progressDrawables.isEmpty()) {
            return;
        }
        if (highlighting) {
            highlightAnimator.start();
        } else {
            highlightAnimator.cancel();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // super is not called, so ImageView's own drawable is left unchanged; this field is what
        // onDraw paints.
        imageDrawable = drawable;
        if (drawable != null) {
            drawable.setState(getDrawableState());
            int width = getWidth();
            int height = getHeight();
            // Before layout the size is 0, so the drawable's minimum size is used for centring
            // instead.
            if (width == 0) {
                width = drawable.getMinimumWidth();
            }
            updateProgressBounds(width, height == 0 ? drawable.getMinimumHeight() : height);
            // Skips any state-change animation, so the new image shows its current state at once.
            drawable.jumpToCurrentState();
        }
        invalidate();
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        Drawable drawable = this.imageDrawable;
        if (drawable != null) {
            drawable.setState(getDrawableState());
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for state_shrink, which mergeDrawableStates fills when isShrunk
        // is true.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isShrunk) {
            drawableState = mergeDrawableStates(drawableState, SHRINK_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = imageDrawable;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    @Override
    @SuppressLint(value = {"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                MotionEvent lastDownEvent = this.lastDownEvent;
                if (lastDownEvent != null) {
                    lastDownEvent.recycle();
                }
                this.lastDownEvent = MotionEvent.obtain(event);
                ShutterActionListener listener = this.actionListener;
                // The down is accepted only when a listener exists and its onPress returns true.
                // Otherwise the method returns false, and later events of this gesture are not
                // sent here.
                if ((listener != null && listener.onPress()) ? true : false) {
                    setPressed(true);
                    MotionEvent motionEvent = this.lastDownEvent;
                    long downTimeMs = motionEvent.getDownTime();
                    // Both times are taken from the down event; for example, a down at 5000 ms
                    // with a 100 ms tap timeout queues message 1 at 5100 ms.
                    this.handler.sendEmptyMessageAtTime(1, downTimeMs + ((long) TAP_TIMEOUT));
                    this.handler.sendEmptyMessageAtTime(2, downTimeMs + ((long) LONG_PRESS_TIMEOUT));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                ShutterActionListener listener2 = this.actionListener;
                if (listener2 != null) {
                    listener2.onRelease();
                }
                // Removes the queued press and long-press messages, so a quick release does not
                // fire them afterwards.
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                return true;
            case MotionEvent.ACTION_MOVE:
                MotionEvent motionEvent2 = this.lastDownEvent;
                if (motionEvent2 == null) {
                    return false;
                }
                // The distance is measured from the original down point, not from the previous
                // move.
                float deltaX = motionEvent2.getX() - event.getX();
                float deltaY = motionEvent2.getY() - event.getY();

                // Inside the slop the gesture stays live. Past it the timers are dropped and false
                // is returned, but the pressed state is left as it was.
                if ((deltaX * deltaX) + (deltaY * deltaY) <= ((float) touchSlopSquared)) {
                    return true;
                }
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                setPressed(false);
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                return false;
        }
        // Any other action, such as a second pointer going down, is consumed.
        return true;
    }

    public ShutterButton(
        Context context,
        AttributeSet attrs,
        int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        progressPadding = getResources().getDimension(R.dimen.rct_shutter_padding_progress_bar);
        progressDrawables = new ArrayList<>();
        // The Lazy must exist before getHighlightColor reads it a few lines below.
        highlightColor$delegate = LazyKt.lazy(new HighlightColorProvider(context));
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // The handler uses the no-argument Handler constructor, so it is bound to the Looper of
        // the thread that creates the view.
        this.handler = new ShutterHandler(this);

        setScaleType(ScaleType.CENTER_INSIDE);
        int highlightColor = getHighlightColor();
        ValueAnimator animator;
        // ValueAnimator.ofArgb exists from API 21 on. This check uses a strict greater-than, so
        // API 21 itself takes the integer 0–255 branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            animator = ValueAnimator.ofArgb(new int[] {
                Color.parseColor("#FFFFFF"),
                highlightColor
            });
            animator.addUpdateListener(new ColorUpdateListener(progressDrawables, this));
            animator.addListener(new ColorAnimatorListener(progressDrawables, this));
        } else {
            animator = ValueAnimator.ofInt(new int[] {
                0,
                255
            });
            animator.addUpdateListener(new ProgressUpdateListener(progressDrawables, this));
            animator.addListener(new LegacyAnimatorListener(
                progressDrawables,
                this,
                progressDrawables,
                highlightColor,
                this
            ));
        }
        // REVERSE with INFINITE makes the animator run forward and back, 450 ms per leg, until
        // setHighlightRunning(false) cancels it.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateInterpolator(0.25F));
        animator.setDuration(450L);
        highlightAnimator = animator;

        int slop = viewConfiguration.getScaledTouchSlop();
        // For example, a slop of 24 px gives a squared threshold of 576.
        touchSlopSquared = slop * slop;
    }

    public ShutterButton(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied.
        this(
            context,
            attrs,
            0
        );
    }
}
