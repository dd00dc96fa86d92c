// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView), which Maven Central does not
// serve under this package: an ImageView that fits its picture in the view and lets the user zoom
// (pinch or double tap, between the minimum and maximum scale) and pan the zoomed picture.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private OnScaleChangedListener scaleChangeListener;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private float minScale = 1.0f;
    private float midScale = 1.75f;
    private float maxScale = 3.0f;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                if (target > maxScale) {
                    factor = maxScale / getScale();
                } else if (target < minScale) {
                    factor = minScale / getScale();
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                if (scaleChangeListener != null) {
                    scaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                setScale(scale < midScale ? midScale : scale < maxScale ? maxScale : minScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > minScale) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        this.scaleChangeListener = listener;
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getMediumScale() {
        return midScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    public void setMaximumScale(float maximumScale) {
        if (maximumScale <= midScale) {
            throw new IllegalArgumentException("Maximum zoom has to be greater than Medium zoom");
        }
        this.maxScale = maximumScale;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale) {
        setScale(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void setScale(float scale, float focalX, float focalY) {
        if (scale < minScale || scale > maxScale) {
            throw new IllegalArgumentException("Scale must be within the range of minScale and maxScale");
        }
        suppMatrix.setScale(scale, scale, focalX, focalY);
        applyMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.MATRIX) {
            throw new IllegalStateException("Matrix scale type is not supported");
        }
        this.scaleType = scaleType;
        if (suppMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (suppMatrix != null) {
            // null while ImageView's constructor sets a drawable from attributes
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /** Fits the picture in the view as the scale type asks; zoom is applied on top. */
    private void updateBaseMatrix() {
        if (baseMatrix == null) {
            // ImageView's constructor may set a scale type from attributes before the fields exist
            return;
        }
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        if (drawable == null) {
            return;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || dw <= 0 || dh <= 0) {
            applyMatrix();
            return;
        }
        RectF src = new RectF(0, 0, dw, dh);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        if (scaleType == ScaleType.CENTER) {
            baseMatrix.postTranslate((viewWidth - dw) / 2f, (viewHeight - dh) / 2f);
        } else if (scaleType == ScaleType.CENTER_CROP) {
            float scale = Math.max(viewWidth / dw, viewHeight / dh);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
        } else if (scaleType == ScaleType.CENTER_INSIDE) {
            float scale = Math.min(1.0f, Math.min(viewWidth / dw, viewHeight / dh));
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
        } else if (scaleType == ScaleType.FIT_XY) {
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
        } else if (scaleType == ScaleType.FIT_START) {
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
        } else if (scaleType == ScaleType.FIT_END) {
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
        } else {
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
