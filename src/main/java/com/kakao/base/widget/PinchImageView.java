/*
 * Shows an image through a matrix that the user can pan with one finger, zoom with two, and toggle
 * between a fitted view and a 2x zoom with a double tap. The view listens to its own touches; a
 * listener set from outside is only stored and asked first, and the view acts only when that
 * listener declines the event. drawMatrix is the live transform, savedMatrix snapshots it at each
 * gesture start, and fitMatrix keeps the last matrix limitMatrix accepted. Every change ends in
 * limitMatrix before being applied, and a new image resets all three matrices, refitting again on
 * the next layout.
 */
package com.kakao.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.kakao.base.log.Logger;
import com.kakao.base.compatibility.PlatformCompatibility;

public class PinchImageView extends ImageView implements View.OnTouchListener {

  private Matrix drawMatrix = new Matrix();
  private Matrix savedMatrix = new Matrix();
  private Matrix fitMatrix = new Matrix();
  private GestureDetector gestureDetector;
  private View.OnTouchListener userTouchListener;
  /**
   * Holds one of the four mode constants below; ACTION_DOWN resets it to NO_DRAG_MODE, and nothing
   * resets it when a finger lifts, so it keeps its value until the next down.
   */
  private int touchMode = 0;
  private static final int NO_DRAG_MODE = 0;
  private static final int DRAG_MODE = 1;
  private static final int PINCH_MODE = 2;
  private static final int DOUBLE_TAP_MODE = 3;
  /**
   * Touch position at ACTION_DOWN, replaced by the two-finger midpoint when a pinch starts; drag
   * offsets and the pinch pivot are both measured from it.
   */
  private PointF startPoint = new PointF();
  private PointF midPoint = new PointF();
  /**
   * Finger spacing when the pinch began, used as the denominator of the pinch scale factor.
   */
  private float oldDistance = 1f;
  /**
   * False until the first layout after an image change has run resetMatrices with the view's real
   * size.
   */
  private boolean initialized = false;
  private boolean draggable = true;

  public PinchImageView(Context context) {
    super(context, null);

    // Calls the superclass method directly because the override below only stores a caller's
    // listener; this is what makes the view itself receive touches.
    super.setOnTouchListener(this);
    // The image matrix takes effect only with the MATRIX scale type.
    setScaleType(ScaleType.MATRIX);
  }

  public PinchImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PinchImageView(Context context, AttributeSet attrs, int style) {
    super(context, attrs, style);

    super.setOnTouchListener(this);
    setScaleType(ScaleType.MATRIX);
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Before layout the width and height are 0, so fitImage returns early; the first layout with a
    // real size therefore runs the reset again to fit the image.
    if (!this.initialized) {
      resetMatrices();
      this.initialized = true;
    }

    // Runs on every layout so a size change re-clamps and re-centers the current zoom.
    limitMatrix(drawMatrix, this);
    setImageMatrix(drawMatrix);
  }

  @Override public void setImageBitmap(Bitmap bitmap) {
    super.setImageBitmap(bitmap);
    // Clearing the flag makes the next layout refit the new image, while the immediate reset
    // covers a view that already has its size.
    this.initialized = false;
    resetMatrices();
  }

  @Override public void setImageDrawable(Drawable drawable) {
    new StringBuilder("setImageDrawable > ").append(drawable);
    super.setImageDrawable(drawable);
    this.initialized = false;
    resetMatrices();
  }

  @Override public void setImageResource(int resId) {
    super.setImageResource(resId);
    this.initialized = false;
    resetMatrices();
  }

  /**
   * Keeps the listener instead of registering it, so onTouch can offer it each event first;
   * returning true from it stops all pan and zoom handling for that event.
   */
  @Override public void setOnTouchListener(View.OnTouchListener onTouchListener) {
    this.userTouchListener = onTouchListener;
  }

  /**
   * With false, a move after a single-finger down no longer becomes a drag; pinch and double tap
   * still work.
   */
  public void setDraggable(boolean draggable) {
    this.draggable = draggable;
  }

  /**
   * Replaces all three matrices with identities, clamps and fits them, then builds a new gesture
   * detector. If a fitting step throws, the exception is logged and the previous detector, if any,
   * is kept.
   */
  private void resetMatrices() {
    drawMatrix = new Matrix();
    savedMatrix = new Matrix();
    fitMatrix = new Matrix();
    try {
      limitMatrix(drawMatrix, this);
      setImageMatrix(drawMatrix);
      fitImage();
    } catch (Exception e) {
      Logger.logException(e);
      return;
    }

    gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
      @Override public final boolean onDoubleTap(MotionEvent e) {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();

        final Drawable drawable = getDrawable();
        if (drawable != null) {
          final int intrinsicWidth = drawable.getIntrinsicWidth();
          final int intrinsicHeight = drawable.getIntrinsicHeight();

          // Rounding rather than truncating lets a product such as 1079.9999 still compare equal
          // to a 1080 px view.
          int imgW = Math.round(intrinsicWidth * values[Matrix.MSCALE_X]);
          int imgH = Math.round(intrinsicHeight * values[Matrix.MSCALE_Y]);

          // The fitted state is when one side exactly fills the view and the other is shorter.
          // Example: a 1000x500 image in a 1080x1920 view fitted at scale 1.08 shows as 1080x540,
          // so a double tap zooms to 2160x1080 and the next one, no longer matching, refits.
          if ((imgW == viewWidth && imgH < viewHeight) || (imgH == viewHeight && imgW < viewWidth)) {
            int centerX = PinchImageView.this.getWidth() / 2;
            int centerY = PinchImageView.this.getHeight() / 2;;
            float scaleFactor1 = 2f;
            float scaleFactor2 = 2f;

            // Moves the tapped point to the view center first, then scales about the center, so
            // the tapped spot ends up centered at twice the size before clamping.
            drawMatrix.postTranslate(centerX - e.getX(), centerY - e.getY());
            drawMatrix.postScale(scaleFactor1, scaleFactor2, centerX, centerY);

            limitMatrix(drawMatrix, PinchImageView.this);
            setImageMatrix(drawMatrix);
          } else {
            fitImage();
          }
          // The detector consumes this down event, so onTouch skips its ACTION_DOWN branch; this
          // mode keeps the following moves from starting a drag from the previous startPoint.
          touchMode = DOUBLE_TAP_MODE;
          return true;
        }

        return false;
      }
    });
  }

  /**
   * Sets a uniform scale that fits the whole image inside the view, keeping its aspect ratio, and
   * centers any axis with space left over. Makes no change when there is no drawable or the view
   * or image height is 0, as before the first layout.
   */
  public final void fitImage() {
    float[] values = new float[9];
    drawMatrix.getValues(values);
    int viewWidth = this.getWidth();
    int viewHeight = this.getHeight();

    Drawable drawable = this.getDrawable();
    if (drawable != null) {
      int intrinsicWidth = drawable.getIntrinsicWidth();
      int intrinsicHeight = drawable.getIntrinsicHeight();

      int imgW = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
      int imgH = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);

      if (intrinsicHeight == 0 || viewHeight == 0) {
        return;
      }
      // Starting from 0 leaves an axis that exactly fills the view flush at its edge; only shorter
      // axes are moved below.
      values[Matrix.MTRANS_X] = 0.0F;
      values[Matrix.MTRANS_Y] = 0.0F;

      // Shrinks an image larger than the view: the longer displayed side picks the axis to fill,
      // and the two checks below switch to the other axis if that still overflows. Example: a
      // 1500x1600 image in a 1080x1920 view first gets 1920/1600 = 1.2, giving 1800 px width; that
      // exceeds 1080, so the scale becomes 1080/1500 = 0.72, giving 1080x1152.
      if (imgW > viewWidth || imgH > viewHeight) {
        boolean widthFillHeight = false;
        if (imgW < imgH) {
          widthFillHeight = true;
        }
        if (widthFillHeight == false) {
          values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewWidth / intrinsicWidth;
        }
        if (widthFillHeight == true) {
          values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewHeight / intrinsicHeight;
        }
        int scaledW = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
        int scaledH = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);
        if (scaledW > viewWidth) {
          values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewWidth / intrinsicWidth;
        }
        if (scaledH > viewHeight) {
          values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewHeight / intrinsicHeight;
        }
      }


      // An image smaller than the view on both sides is enlarged to fit, with the same overflow
      // checks.
      if (intrinsicWidth < viewWidth && intrinsicHeight < viewHeight) {
        boolean widthFillHeight = false;
        float scaledWidth = intrinsicWidth / intrinsicHeight;
        float scaledHeight = viewWidth / viewHeight;
        if (scaledWidth < scaledHeight) {
          widthFillHeight = true;
        }
        if (widthFillHeight == false) {
          values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewWidth / intrinsicWidth;
        }
        if (widthFillHeight == true) {
          values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewHeight / intrinsicHeight;
        }
        int scaledW = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
        int scaledH = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);
        if (scaledW > viewWidth) {
          values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewWidth / intrinsicWidth;
        }
        if (scaledH > viewHeight) {
          values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewHeight / intrinsicHeight;
        }
      }

      // Centers each axis shorter than the view by half the gap; a 640 px wide image in a 1080 px
      // view gets x = 220.
      int scaledWidth = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
      int scaledHeight = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);

      if (scaledWidth < viewWidth) {
        values[Matrix.MTRANS_X] = viewWidth / 2.0F - (float) scaledWidth / 2.0F;
      }

      if (scaledHeight < viewHeight) {
        values[Matrix.MTRANS_Y] = viewHeight / 2.0F - (float) scaledHeight / 2.0F;
      }

      drawMatrix.setValues(values);
      setImageMatrix(drawMatrix);
    }
  }

  /**
   * Runs the caller's listener, the ImageView's own touch handling, the double-tap detector and
   * then pan or pinch, in that order. Every event that reaches the switch ends in limitMatrix and
   * is consumed by returning true.
   */
  @Override public boolean onTouch(View v, MotionEvent event) {
    if (this.userTouchListener != null) {
      if (this.userTouchListener.onTouch(v, event)) {
        return true;
      }
    }

    ImageView iv = (ImageView) v;
    // The ImageView's own handling sees events only outside a drag or pinch.
    if (touchMode != PINCH_MODE && touchMode != DRAG_MODE) {
      iv.onTouchEvent(event);
    }

    // A double tap has already changed the matrix itself, so the rest is skipped.
    if (this.gestureDetector.onTouchEvent(event)) {
      return true;
    }

    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        // Snapshotting at touch-down lets each move rebuild the matrix from this copy plus the
        // total offset, instead of adding up small steps.
        savedMatrix.set(drawMatrix);
        startPoint.set(event.getX(), event.getY());
        touchMode = NO_DRAG_MODE;
        break;

      case MotionEvent.ACTION_POINTER_DOWN:
        oldDistance = getFingerSpacing(event);
        // Spacing of 10 px or less starts no pinch, which also keeps the later division by
        // oldDistance away from tiny values.
        if (oldDistance > 10f) {
          savedMatrix.set(drawMatrix);
          // startPoint becomes the midpoint of the two fingers and serves as the pinch pivot.
          calculateMidPoint(startPoint, event);
          touchMode = PINCH_MODE;
        }
        break;

      case MotionEvent.ACTION_MOVE:

        if (draggable && touchMode == NO_DRAG_MODE) {
          touchMode = DRAG_MODE;
        }

        if (touchMode == DRAG_MODE) {
          drawMatrix.set(savedMatrix);
          drawMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);

        } else if (touchMode == PINCH_MODE) {
          // No case ends the pinch when a finger lifts, so the mode stays PINCH_MODE; this check
          // leaves the matrix unchanged while only one finger remains.
          if (PlatformCompatibility.getInstance().getPointerCount(event) >= 2) {
            calculateMidPoint(midPoint, event);
            float newDistance = getFingerSpacing(event);
            if (newDistance > 10f) {
              drawMatrix.set(savedMatrix);

              // Scale relative to the pinch start: fingers going from 100 px to 200 px apart give
              // 2.
              float scaleFactor = newDistance / oldDistance;
              float desiredNewXPos = (midPoint.x - startPoint.x) / scaleFactor;
              float desiredNewYPos = (midPoint.y - startPoint.y) / scaleFactor;

              // The pan is divided by the factor because the following scale about startPoint
              // multiplies it back: a midpoint that moved 40 px with factor 2 translates by 20,
              // which scaling turns into 40, so the image follows the fingers.
              drawMatrix.postTranslate(desiredNewXPos, desiredNewYPos);
              drawMatrix.postScale(scaleFactor, scaleFactor, startPoint.x, startPoint.y);
            }
          }
        }
        break;
    }

    limitMatrix(drawMatrix, iv);
    iv.setImageMatrix(drawMatrix);

    return true;
  }

  /**
   * Straight-line distance between the first two pointers; both callers reach it only with at
   * least two fingers down.
   */
  private static float getFingerSpacing(MotionEvent event) {
    float x = PlatformCompatibility.getInstance().getEventX(event, 0) - PlatformCompatibility.getInstance().getEventX(event, 1);
    float y = PlatformCompatibility.getInstance().getEventY(event, 0) - PlatformCompatibility.getInstance().getEventY(event, 1);
    return (float) Math.sqrt(x * x + y * y);
  }

  /**
   * Writes the average of the first two pointer positions into the given point, reusing it instead
   * of allocating.
   */
  private static void calculateMidPoint(PointF point, MotionEvent event) {
    float x = PlatformCompatibility.getInstance().getEventX(event, 0) + PlatformCompatibility.getInstance().getEventX(event, 1);
    float y = PlatformCompatibility.getInstance().getEventY(event, 0) + PlatformCompatibility.getInstance().getEventY(event, 1);
    point.set(x / 2, y / 2);
  }

  /**
   * Corrects the matrix in place: translation keeps a larger image covering the view, scale above
   * 10 rolls back to the last accepted matrix, a small image can't drop below native size, a large
   * one shrunk below the view is refitted, and short axes are centered. The result is stored in
   * fitMatrix for the next rollback.
   */
  private void limitMatrix(Matrix matrix, ImageView imageView) {
    float[] values = new float[9];
    matrix.getValues(values);

    float[] previousValue = new float[9];
    fitMatrix.getValues(previousValue);

    int viewWidth = imageView.getWidth();
    int viewHeight = imageView.getHeight();

    final Drawable drawable = imageView.getDrawable();

    if (drawable != null) {
      final int intrinsicWidth = drawable.getIntrinsicWidth();
      final int intrinsicHeight = drawable.getIntrinsicHeight();

      int newImgW = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
      int newImgH = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);
      // Holds translation between viewSize - imageSize and 0, so a larger image shows no gap at an
      // edge; a 2160 px wide image in a 1080 px view keeps x within -1080..0. Axes shorter than
      // the view are centered further down, which overrides this.
      if (values[Matrix.MTRANS_X] < viewWidth - newImgW) {
        values[Matrix.MTRANS_X] = viewWidth - newImgW;
      }
      if (values[Matrix.MTRANS_Y] < viewHeight - newImgH) {
        values[Matrix.MTRANS_Y] = viewHeight - newImgH;
      }
      if (values[Matrix.MTRANS_X] > 0) {
        values[Matrix.MTRANS_X] = 0;
      }
      if (values[Matrix.MTRANS_Y] > 0) {
        values[Matrix.MTRANS_Y] = 0;
      }

      // Restores scale and translation of the last accepted matrix; at scale 8, a pinch reaching
      // 12 snaps back to 8 with the old position.
      if (values[Matrix.MSCALE_X] > 10 || values[Matrix.MSCALE_Y] > 10) {
        values[Matrix.MSCALE_X] = previousValue[Matrix.MSCALE_X];
        values[Matrix.MSCALE_Y] = previousValue[Matrix.MSCALE_Y];
        values[Matrix.MTRANS_X] = previousValue[Matrix.MTRANS_X];
        values[Matrix.MTRANS_Y] = previousValue[Matrix.MTRANS_Y];
      }

      // An image that fits at native size may be zoomed in but is never shown below scale 1.
      if (intrinsicWidth <= viewWidth && intrinsicHeight <= viewHeight) {
        if (values[Matrix.MSCALE_X] < 1) values[Matrix.MSCALE_X] = 1;
        if (values[Matrix.MSCALE_Y] < 1) values[Matrix.MSCALE_Y] = 1;
      } else if (newImgW < viewWidth && newImgH < viewHeight) {
        // A large image shrunk below the view size is fitted to the view again.
        boolean widthFillHeight = false;
        if (intrinsicWidth < intrinsicHeight) {
          widthFillHeight = true;
        }

        if (widthFillHeight == false) {
          values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewWidth / intrinsicWidth;
        }
        if (widthFillHeight == true) {
          values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewHeight / intrinsicHeight;
        }

        int scaledW = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
        int scaledH = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);
        if (scaledW > viewWidth) {
          values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewWidth / intrinsicWidth;
        }
        if (scaledH > viewHeight) {
          values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewHeight / intrinsicHeight;
        }
      }

      // matrix가 변경하면 image center 다시 계산~~~~
      newImgW = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
      newImgH = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);

      if (newImgW < viewWidth) {
        values[Matrix.MTRANS_X] = viewWidth / 2.0F - (float) newImgW / 2.0F;
      }

      if (newImgH < viewHeight) {
        values[Matrix.MTRANS_Y] = viewHeight / 2.0F - (float) newImgH / 2.0F;
      }

      matrix.setValues(values);
      fitMatrix.set(matrix);
    }
  }
}
