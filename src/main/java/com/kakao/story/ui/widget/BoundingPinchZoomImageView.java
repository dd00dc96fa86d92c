/*
 * Shows the drawable through an image matrix, fits it into the view or into a bounding rectangle
 * at a given rotation, and lets the user pinch-zoom and pan it. Setting an image, the bounding
 * rectangle or the orientation calls fitToBounds, which waits for the next pre-draw pass to build
 * baseMatrix (the fitted placement) and copies it into displayMatrix. Touches reach the scale and
 * gesture detectors only after that first fit. onScale post-scales displayMatrix and tracks the
 * zoom in currentScale, while onScroll runs each drag step through clampToBounds before
 * translating. onScaleEnd animates the zoom back into range when a pinch ends outside 1 to 8.
 */
package com.kakao.story.ui.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;

import androidx.core.view.GestureDetectorCompat;

import util.DensityUtil;

public class BoundingPinchZoomImageView extends ImageView implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnDoubleTapListener {
    public static final int defaultOrientation = 0;
    /**
     * Zoom limits are relative to the fitted placement, where currentScale 1 means displayMatrix
     * equals baseMatrix.
     */
    private static final float MAX_ZOOM_SCALE = 8;
    private static final float MIN_ZOOM_SCALE = 1;

    /**
     * Displayed image width in pixels, saved by clampToBounds; -1 means no width is saved, and
     * onScaleEnd resets it to that.
     */
    public int lastImageWidth = -1;

    /**
     * True while the scale-back animation runs; onTouchEvent then drops every event except
     * ACTION_UP.
     */
    public boolean animating;

    public float minScale;
    /** Crop zone where a zoom animation (CropZoomAnimator) starts. */
    public Rect cropRect;
    /**
     * Zoom factor relative to baseMatrix; fitToBounds resets it to 1, and onScale and the
     * scale-back animation multiply it.
     */
    public float currentScale;

    /**
     * Rotation in degrees; the size getters handle 0, 90, 180, 270 and 360 and return 0 for any
     * other value.
     */
    public int orientation;

    /**
     * Stored by the setOnClickListener override and called from onSingleTapConfirmed instead of
     * through the view's own click handling.
     */
    public View.OnClickListener clickListener;

    /**
     * The constructor fixes the scale type to MATRIX through super, so overriding this keeps XML
     * attributes or callers from replacing it.
     */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // ignore
    }

    public interface OnLongPressListener {
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
    }

    /**
     * Gates panning in onScroll and is the answer onScaleBegin gives the scale detector.
     */
    public boolean zoomPanEnabled;
    /**
     * In view coordinates; null makes the fit and the clamping use the view's own bounds.
     */
    public RectF boundingRect;
    /**
     * Fit scale from the last fitToBounds pass, before any zoom.
     */
    public float initialScale;
    /**
     * Center of the clip rectangle at the last fit; focusCenterY below pairs with it.
     */
    public float focusCenterX;
    public float focusCenterY;

    /**
     * Drawable bounds mapped through displayMatrix at the end of each fit; zooming and panning do
     * not update it.
     */
    public final RectF imageRect = new RectF();
    public final Matrix scratchMatrix = new Matrix();
    public final Matrix tempMatrix = new Matrix();

    public void setZoomPanEnabled(boolean enable) {
        zoomPanEnabled = enable;
    }

    /**
     * Refits right away, because the rotation is built into baseMatrix.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        fitToBounds();
    }

    /**
     * The two detectors are created only outside edit mode.
     */
    public GestureDetectorCompat gestureHelper;
    public ScaleGestureDetector scaleDetector;

    /**
     * displayMatrix is the live matrix that zoom and pan change, and baseMatrix holds the fitted
     * placement; both stay null until the first fit pass runs.
     */
    public Matrix displayMatrix;
    public Matrix baseMatrix;

    public interface OnScaleChangeListener {
    }

    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
    }

    public BoundingPinchZoomImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoundingPinchZoomImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Calls super directly because this class's own setScaleType ignores every call.
        super.setScaleType(ScaleType.MATRIX);
        if (!isInEditMode()) {
            gestureHelper = new GestureDetectorCompat(getContext(), this);
            gestureHelper.setOnDoubleTapListener(this);
            scaleDetector = new ScaleGestureDetector(getContext(), this);
        }

        zoomPanEnabled = true;
        animating = false;

        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);
        paint.setTextSize(DensityUtil.dpToPx(13.0F));
        paint.setFakeBoldText(true);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Until a fit has run there is no matrix to change, so the view does not take the gesture.
        if (displayMatrix == null || baseMatrix == null) {
            return false;
        }
        // Letting ACTION_UP through while animating allows the detectors to close the gesture they
        // were tracking.
        if (animating && event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The non-short-circuit | makes all three handlers see every event, even after one of them
        // has consumed it.
        return scaleDetector.onTouchEvent(event) | gestureHelper.onTouchEvent(event)
                | super.onTouchEvent(event);
    }

    /**
     * Each image setter refits, so any earlier zoom and pan is dropped.
     */
    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToBounds();
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        super.setImageBitmap(bm);
        fitToBounds();
    }

    @Override
    public void setImageResource(final int resId) {
        super.setImageResource(resId);
        fitToBounds();
    }

    @Override
    public void setImageURI(final Uri imageUri) {
        super.setImageURI(imageUri);
        fitToBounds();
    }

    /**
     * false disables zoom and pan and shows the image with the fitted matrix; currentScale and
     * displayMatrix keep their values.
     */
    public void setBound(boolean isBound) {
        setZoomPanEnabled(isBound);
        if (!isBound) {
            setImageMatrix(baseMatrix);
        }
    }

    /**
     * Copies the rectangle into a RectF, and null goes back to the view bounds; both cases refit.
     */
    public void setBoundingRect(final Rect boundingRect) {
        if (boundingRect == null) {
            this.boundingRect = null;
        } else {
            this.boundingRect = new RectF(boundingRect);
        }
        fitToBounds();
    }

    public Rect getCropZone() {
        return null;
    }

    /**
     * For 90 and 270 the drawable's height becomes the width on screen; a 400x300 drawable at 90
     * degrees reports a width of 300.
     */
    public int getCurrentImageWidth() {
        if (getDrawable() == null) {
            return 0;
        }
        int width = 0;
        switch (orientation) {
            case 0:
            case 180:
            case 360: {
                width = getDrawable().getIntrinsicWidth();
                break;
            }
            case 90:
            case 270: {
                width = getDrawable().getIntrinsicHeight();
                break;
            }
        }
        return width;
    }

    public int getCurrentImageHeight() {
        if (getDrawable() == null) {
            return 0;
        }
        int height = 0;
        switch (orientation) {
            case 0:
            case 180:
            case 360: {
                height = getDrawable().getIntrinsicHeight();
                break;
            }
            case 90:
            case 270: {
                height = getDrawable().getIntrinsicWidth();
                break;
            }
        }
        return height;
    }

    /**
     * Casting cuts each edge toward zero, so 10.7 becomes 10 and -2.5 becomes -2.
     */
    public static Rect toRect(final RectF rect) {
        final Rect integerRect = new Rect();
        integerRect.left = (int) rect.left;
        integerRect.top = (int) rect.top;
        integerRect.right = (int) rect.right;
        integerRect.bottom = (int) rect.bottom;
        return integerRect;
    }

    /**
     * Gives static access to the private mapping below.
     */
    public static RectF imagePositionOf(BoundingPinchZoomImageView view) {
        return view.getImagePositionOnDisplay();
    }

    /**
     * Maps the intrinsic size through the current image matrix, giving the image's on-screen
     * rectangle, or null when there is no drawable.
     */
    private RectF getImagePositionOnDisplay() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }

        // 왼쪽 위 점을 0, 0으로 해야 matrix.mapRect 할때 결과 rect 값이 제대로 나온다.
        RectF drawRect = new RectF(0.0F, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(drawRect);
        return drawRect;
    }

    /**
     * Limits the move offset so the image stays inside the crop zone or the bounding rect.
     * Returns true if the offset was changed.
     */
    public final boolean clampToBounds(PointF offsetMove) {
        // Below the fitted scale, within a small tolerance, no clamping is done.
        if (currentScale + 1e-6f < 1) {
            // in pinch zoom mode
            return false;
        }

        if (getDrawable() == null) {
            return false;
        }

        // Without a bounding rect the view's own bounds, in view coordinates, serve as the
        // clip.
        RectF clipRect = boundingRect;
        if (clipRect == null) {
            clipRect = new RectF(0, 0, getWidth(), getHeight());
        }

        boolean clamped = false;
        // Uses the drawable's bounds mapped through displayMatrix, which is the live placement
        // before this step is applied.
        RectF drawRect = new RectF(getDrawable().getBounds());
        displayMatrix.mapRect(drawRect);

        // When zoomed in and the width matches the saved width (or none is saved), the offset is
        // limited against the crop zone's edges instead of the clip.
        if (currentScale > 1.0f && (lastImageWidth == (int) drawRect.width() || lastImageWidth == -1)) {
            Rect cropZone = getCropZone();
            if (offsetMove.x < drawRect.left - cropZone.left) {
                offsetMove.x = drawRect.left - cropZone.left;
                clamped = true;
            } else if (offsetMove.x > drawRect.right - cropZone.right) {
                offsetMove.x = drawRect.right - cropZone.right;
                clamped = true;
            }

            if (offsetMove.y < drawRect.top - cropZone.top) {
                offsetMove.y = drawRect.top - cropZone.top;
                clamped = true;
            } else if (offsetMove.y > drawRect.bottom - cropZone.bottom) {
                offsetMove.y = drawRect.bottom - cropZone.bottom;
                clamped = true;
            }

            lastImageWidth = (int) drawRect.width();
            return clamped;
        }

        // When the image is narrower than the clip (with 1 px tolerance), the offset centers it.
        // With clipRect.left 0 and a clip width of 1000, an image at left 100 and width 600 gives
        // 100 + 0 - 200 = -100, and translating by +100 puts the left edge at 200.
        if (drawRect.width() < clipRect.width() - 1) { // 이미지 와이드가 보여주는 뷰의 폭보다 작을때
            offsetMove.x = drawRect.left + clipRect.left - (clipRect.width() - drawRect.width()) / 2.0f;
            clamped = true;
        } else if (offsetMove.x < drawRect.left - clipRect.left) {
            offsetMove.x = drawRect.left - clipRect.left;
            clamped = true;
        } else if (offsetMove.x > drawRect.right - clipRect.right) {
            offsetMove.x = drawRect.right - clipRect.right;
            clamped = true;
        }

        // The vertical checks mirror the horizontal ones. Any vertical adjustment makes the method
        // return true, but the fall-through branch returns only the horizontal result.
        if (drawRect.height() < clipRect.height() - 1) {
            offsetMove.y = drawRect.top + clipRect.top - (clipRect.height() - drawRect.height()) / 2.0f;
        } else if (offsetMove.y < drawRect.top - clipRect.top) {
            offsetMove.y = drawRect.top - clipRect.top;
        } else if (offsetMove.y > drawRect.bottom - clipRect.bottom) {
            offsetMove.y = drawRect.bottom - clipRect.bottom;
        } else {
            setCropZoneOffsetByBounds(offsetMove);
            lastImageWidth = (int) drawRect.width();
            return clamped;
        }

        setCropZoneOffsetByBounds(offsetMove);
        lastImageWidth = (int) drawRect.width();
        clamped = true;
        return clamped;
    }

    public void setCropZoneOffsetByBounds(PointF offsetMove) {
    }

    /**
     * Align to vertical center of viewport (that's how the viewport initially is)
     */
    public final void fitToBounds() {
        if (getDrawable() == null) {
            return;
        }

        // Waits for a pre-draw pass so that getWidth and getHeight hold measured sizes. The
        // listener removes itself, so each call fits once.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);

                currentScale = 1.0f;

                if (baseMatrix == null) {
                    baseMatrix = new Matrix();
                } else {
                    baseMatrix.reset();
                }

                RectF clipRect = new RectF(0, 0, getWidth(), getHeight());
                if (getDrawable() == null) {
                    return true;
                }
                RectF intrinsicRect = new RectF(getDrawable().getBounds());
                intrinsicRect.toString();
                final RectF orientedRect = DensityUtil.rotateRect(intrinsicRect, intrinsicRect.centerX(), intrinsicRect.centerY(), orientation);

                float scale;

                // With no bounding rectangle, the image is fitted to the view's width. Otherwise
                // the aspect ratios pick the scale so the image covers the rectangle. For a
                // 300x300 rectangle and a 600x400 image, 1 < 1.5 picks 300/400 = 0.75, giving
                // 450x300, which overflows sideways.
                if (boundingRect == null) {
                    scale = clipRect.width() / orientedRect.width();
                } else {
                    scale = (boundingRect.width() / boundingRect.height() < orientedRect.width()
                            / orientedRect.height()) ? boundingRect.height() / orientedRect.height()
                            : boundingRect.width() / orientedRect.width();
                    clipRect = boundingRect;
                }

                // Moves the rectangle from DensityUtil.rotateRect so its center sits on the clip
                // center. The scale and rotation then pivot on that center, which keeps it in
                // place.
                float translationX = clipRect.centerX() - orientedRect.centerX();
                float translationY = clipRect.centerY() - orientedRect.centerY();

                initialScale = scale;

                focusCenterX = clipRect.centerX();
                focusCenterY = clipRect.centerY();

                baseMatrix.postTranslate(translationX, translationY);
                baseMatrix.postScale(scale, scale, clipRect.centerX(), clipRect.centerY());
                baseMatrix.postRotate(orientation, clipRect.centerX(), clipRect.centerY());

                if (displayMatrix == null) {
                    displayMatrix = new Matrix(baseMatrix);
                } else {
                    displayMatrix.set(baseMatrix);
                }

                setImageMatrix(displayMatrix);

                // Saves the fitted on-screen rectangle of the drawable bounds.
                displayMatrix.mapRect(imageRect, intrinsicRect);
                return true;
            }
        });

        // Asks for a draw so the pre-draw listener gets a chance to run.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Converts the touch x into drawable coordinates using only the matrix's x scale and
        // translation. With MSCALE_X 2 and MTRANS_X -100, a touch at 120 gives 60 + 50 = 110.
        // Within 10 drawable pixels of the left or right edge, the parent may intercept the
        // gesture. Otherwise the parent is blocked only while zoomed past 1. The method always
        // returns true so the detector keeps tracking the gesture.
        float[] values = new float[9];
        if (displayMatrix != null && getDrawable() != null) {
            displayMatrix.getValues(values);
            // touch x in drawable coordinates
            float x = e.getX() / values[Matrix.MSCALE_X] - values[Matrix.MTRANS_X] / values[Matrix.MSCALE_X];

            RectF intrinsicRect = new RectF(getDrawable().getBounds());
            if (Math.abs(intrinsicRect.left - x) < 10 || Math.abs(intrinsicRect.right - x) < 10) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        if (currentScale > 1.00001) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    /**
     * Works like getImagePositionOnDisplay but reads displayMatrix and the drawable's bounds, and
     * returns null before the first fit.
     */
    public RectF getDrawRect() {
        if (getDrawable() == null || displayMatrix == null) {
            return null;
        }
        RectF intrinsicRect = new RectF(getDrawable().getBounds());
        displayMatrix.mapRect(intrinsicRect);
        return intrinsicRect;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!zoomPanEnabled) {
            return false;
        }

        if (currentScale + 1e-6f < 1.0f) {
            // in pinch zoom mode
            return false;
        }

        // Steps larger than 100 px in one event are dropped. The distance is the previous position
        // minus the current one, so it is negated when translating.
        if (Math.abs(distanceX) > 100 || Math.abs(distanceY) > 100) {
            return false;
        }

        final PointF offset = new PointF(distanceX, distanceY);
        // The return value is ignored; only the offset, changed in place, matters.
        clampToBounds(offset);
        displayMatrix.postTranslate(-offset.x, -offset.y);
        setImageMatrix(displayMatrix);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    /**
     * Returns true without moving the image.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    /**
     * The double-tap listener is registered, so this fires only after the double-tap timeout, once
     * a second tap has been ruled out.
     */
    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent ev) {
        if (clickListener != null) {
            clickListener.onClick(this);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onDoubleTap(final MotionEvent ev) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(final MotionEvent ev) {
        return false;
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        this.clickListener = listener;
    }

    // ScaleGestureDetector.OnScaleGestureListener
    //-------------------------------------------------------------

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // From 1.2 with a factor of 0.5, the new scale 0.6 is below 1, so the factor becomes
        // 1/1.2, pivots on the view center, and lands exactly on 1. From 7 with a factor of 1.5,
        // 10.5 exceeds 8, so the factor becomes 1 and the step is dropped instead of capped.
        float newScaleFactor = scaleGestureDetector.getScaleFactor();
        float currentScale = this.currentScale;
        float newScale = newScaleFactor * currentScale;

        if (newScale < MIN_ZOOM_SCALE) {
            newScaleFactor = MIN_ZOOM_SCALE / currentScale;
        } else if (newScale > MAX_ZOOM_SCALE && newScale > currentScale) {
            newScaleFactor = 1.0f;
        }

        float pivotX;
        float pivotY;

        if (newScale < MIN_ZOOM_SCALE) {
            pivotX = getWidth() / 2.0f;
            pivotY = getHeight() / 2.0f;
        } else {
            pivotX = scaleGestureDetector.getFocusX();
            pivotY = scaleGestureDetector.getFocusY();
        }

        this.currentScale *= newScaleFactor;

        displayMatrix.postScale(newScaleFactor, newScaleFactor, pivotX, pivotY);
        setImageMatrix(displayMatrix);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Blocks parent interception even when zoom is disabled; returning false then makes the
        // detector ignore the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return zoomPanEnabled;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Clears the saved width so the next clamp does not compare against the width from before
        // the pinch.
        lastImageWidth = -1;
        if (getParent() == null) {
            return;
        }
        getParent().requestDisallowInterceptTouchEvent(false);

        if (currentScale >= MIN_ZOOM_SCALE && currentScale <= MAX_ZOOM_SCALE) {
            return;
        }

        // Registered as both the update listener and the lifecycle listener. lastScale holds the
        // previous animated value, so each frame post-scales by the ratio between the new and
        // previous values. Frames below 1 (the interpolator overshoots) pivot on the view center,
        // and the others pivot on the pinch's last focus. Each frame is clamped to bounds.
        AnimatorListenerBase endListener = new AnimatorListenerBase() {
            private final PointF focusCenter = new PointF();
            private float lastScale = currentScale;
            private final PointF displacement = new PointF();

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;

            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float newScale = (Float) animation.getAnimatedValue();
                focusCenter.set(0, 0);
                if (newScale < MIN_ZOOM_SCALE) {
                    focusCenter.set(getWidth() / 2.0f, getHeight() / 2.0f);
                } else {
                    focusCenter.set(detector.getFocusX(), detector.getFocusY());
                }
                float newScaleFactor = newScale / lastScale;
                currentScale *= newScaleFactor;
                displayMatrix.postScale(newScaleFactor, newScaleFactor, focusCenter.x, focusCenter.y);
                displacement.set(0, 0);
                if (clampToBounds(displacement)) {
                    displayMatrix.postTranslate(-displacement.x, -displacement.y);
                }
                setImageMatrix(displayMatrix);
                postInvalidateOnAnimation();

                lastScale = newScale;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the animation ends below the fitted scale, the matrix snaps back to
                // baseMatrix.
                if (currentScale < MIN_ZOOM_SCALE) {
                    displayMatrix.set(baseMatrix);
                    setImageMatrix(displayMatrix);
                    postInvalidateOnAnimation();
                }

                animating = false;
            }
        };

        // The target is 1 when zoomed out too far and MAX_ZOOM_SCALE otherwise.
        float endScale = 1.0f;
        if (!(currentScale < MIN_ZOOM_SCALE)) {
            endScale = MAX_ZOOM_SCALE;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{currentScale, endScale});
        animator.setInterpolator(new AnticipateOvershootInterpolator());
        animator.addUpdateListener(endListener);
        animator.addListener(endListener);
        animator.start();
    }

    /**
     * Interpolates each edge linearly and truncates the result; with left going from 0 to 100 at
     * fraction 0.25, the left edge is 25.
     */
    public final class RectEvaluator implements TypeEvaluator {
        @Override
        public final Object evaluate(float fraction, Object startValue, Object endValue) {
            Rect start = (Rect) startValue;
            Rect end = (Rect) endValue;
            int left;
            int top;
            int right;
            int bottom;
            left = start.left + (int) ((end.left - start.left) * fraction);
            top = start.top + (int) ((end.top - start.top) * fraction);
            right = start.right + (int) ((end.right - start.right) * fraction);
            bottom = start.bottom + (int) ((end.bottom - start.bottom) * fraction);

            return new Rect(left, top, right, bottom);
        }
    }
}
