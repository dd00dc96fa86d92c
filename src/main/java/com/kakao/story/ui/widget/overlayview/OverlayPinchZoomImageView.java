package com.kakao.story.ui.widget.overlayview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.overlayview.ImageMatrixUpdater;

/**
 * The overlay's image: drawn through a matrix that fits the whole image (sourceRect) into the rect
 * where it stands on screen, so the pinch can grow and move it and the close can animate it back.
 */
public class OverlayPinchZoomImageView extends AppCompatImageView {
    /** Each edge moved by the same fraction from start to end. */
    private static final TypeEvaluator<RectF> RECT_EVALUATOR = (fraction, start, end) -> new RectF(
            start.left + (end.left - start.left) * fraction,
            start.top + (end.top - start.top) * fraction,
            start.right + (end.right - start.right) * fraction,
            start.bottom + (end.bottom - start.bottom) * fraction);

    public Matrix displayMatrix;
    /** The drawable's own bounds. */
    public RectF sourceRect;
    /** Where the image stands, in this view's coordinates. */
    public RectF displayRect;

    public OverlayPinchZoomImageView(Context context) {
        this(context, null);
    }

    public OverlayPinchZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            sourceRect = new RectF(0f, 0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            displayMatrix = new Matrix();
            if (displayRect != null) {
                showRect(displayRect);
            }
        } else {
            sourceRect = null;
        }
    }

    /** Shows the image fitted and centred in rect. */
    public void showRect(RectF rect) {
        displayRect = new RectF(rect);
        if (displayMatrix != null && sourceRect != null) {
            displayMatrix.setRectToRect(sourceRect, displayRect, Matrix.ScaleToFit.CENTER);
            setImageMatrix(displayMatrix);
        }
    }

    /** An animator (not yet started) that moves the image from where it stands to rect. */
    public ValueAnimator animateRect(RectF rect, long duration) {
        RectF from = displayRect != null ? new RectF(displayRect) : new RectF(rect);
        ValueAnimator animator = ValueAnimator.ofObject(RECT_EVALUATOR, from, new RectF(rect));
        animator.addUpdateListener(new ImageMatrixUpdater(this));
        animator.setDuration(duration);
        displayRect = new RectF(rect);
        return animator;
    }
}
