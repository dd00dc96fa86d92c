/*
 * Lets the user move, resize and pinch-zoom a crop rectangle that a CropZoneView draws over the
 * image this view shows. On ACTION_DOWN the touch is tested against the four corner handles and
 * then the zone body. Each ACTION_MOVE recomputes the zone from the rectangle saved at touch-down
 * and keeps it on the displayed image. On ACTION_UP a ValueAnimator drives a CropZoomAnimator from
 * the zone toward a target rectangle, if the zone's area changed. Pinch gestures go to the
 * superclass, and onScale then pulls the zone back onto the scaled image. The zone rectangle is
 * the overlay's own object, and crop handling starts only once cropZoneView is assigned.
 */
package com.kakao.story.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.kakao.story.R;
import com.kakao.story.ui.activity.ImageCropActivity;

public class CropPinchZoomImageView extends BoundingPinchZoomImageView {
    /**
     * Smallest width and height a corner drag may leave. It is static, so every constructor
     * overwrites it for all instances with the crop_area_min_size dimension.
     */
    public static int minCropSize = 100;

    /**
     * Overlay that owns and draws the crop rectangle; while it is null, onTouchEvent hands every
     * event to the superclass.
     */
    public CropZoneView cropZoneView;
    public CropLogListener cropLogListener = null;

    /**
     * Part of the zone grabbed by the current gesture. NONE means no crop gesture is active, and
     * any other value makes further ACTION_DOWN events be swallowed.
     */
    public CropZoneView.TouchArea touchArea = CropZoneView.TouchArea.NONE;
    /**
     * Zone as it was at touch-down. Corner drags measure from it rather than from the previous
     * frame, so the edges opposite the dragged handle stay put.
     */
    public RectF cropZoneStartRect;
    public boolean keepRatio = false;

    /**
     * Area inside the view, inset by crop_width_margin on each side, into which a resized zone is
     * fitted on release.
     */
    public final RectF cropBounds = new RectF();

    /**
     * Finger position of the previous drag event, used for body drags; -1 while no crop gesture is
     * active.
     */
    public float touchDownX = -1;
    public float touchDownY = -1;
    /**
     * Computed on the first touch from the displayed image and never reset by this class; -1 means
     * not yet computed.
     */
    public int maxCropWidth = -1;
    public int maxCropHeight = -1;
    /**
     * Zone height divided by width at touch-down when keepRatio is on. A value of 0 turns off
     * ratio locking in corner drags and in setCropZoneRatio, and ACTION_UP sets it back to 0.
     */
    public float aspectRatio = 0f;

    /**
     * Set when a second pointer goes down. While it is true, moves go to the superclass and
     * ACTION_UP skips the zone animation.
     */
    public boolean scaling = false;

    public boolean pendingAnimation = false;
    /**
     * Limits onPinchZoomLog to one call per view, counted only once a listener is set.
     */
    public boolean pinchZoomLogged = false;

    /**
     * Reused to compute the zone's target on release; it is reset or overwritten each time.
     */
    public final Matrix animMatrix = new Matrix();

    public CropPinchZoomImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropPinchZoomImageView(final Context context, final AttributeSet attrs,
                                  final int defStyle) {
        super(context, attrs, defStyle);

        minCropSize = getResources().getDimensionPixelOffset(R.dimen.crop_area_min_size);
    }

    /**
     * Returns the overlay's own rectangle object rather than a copy, so a caller that edits it
     * changes the zone.
     */
    @Override
    public Rect getCropZone() {
        return cropZoneView.getCropZoneRect();
    }

    /**
     * After the superclass scales the image, keeps the zone on it. On an axis where the zone is
     * larger than the image, the overhanging edges are cut to the image. Otherwise the whole zone
     * shifts back by the overhang. Example: image left 120 and a narrower zone spanning 100–300
     * give offsetX = 20, moving the zone to 120–320. The event is always consumed.
     */
    @Override
    public final boolean onScale(final ScaleGestureDetector detector) {
        super.onScale(detector);

        // checking the crop zone position
        Rect cropZoneRect = cropZoneView.getCropZoneRect();
        // The rect is the overlay's own object, so the edge cuts below change the zone directly,
        // before any shift is applied.
        float offsetX = 0;
        float offsetY = 0;

        Matrix matrix = new Matrix();
        RectF imageViewRect = getImagePositionOnDisplay();
        if (cropZoneRect.width() > imageViewRect.width()) {
            if (cropZoneRect.left < imageViewRect.left) {
                cropZoneRect.left = (int) imageViewRect.left;
            }
            if (cropZoneRect.right > imageViewRect.right) {
                cropZoneRect.right = (int) imageViewRect.right;
            }
        } else {
            // Only one side can overhang here, because a zone no wider than the image cannot stick
            // out on both sides at once.
            if (cropZoneRect.left < imageViewRect.left) {
                offsetX = imageViewRect.left - cropZoneRect.left;
            } else if (cropZoneRect.right > imageViewRect.right) {
                offsetX = imageViewRect.right - cropZoneRect.right;
            }
        }

        if (cropZoneRect.height() > imageViewRect.height()) {
            if (cropZoneRect.top < imageViewRect.top) {
                cropZoneRect.top = (int) imageViewRect.top;
            }
            if (cropZoneRect.bottom > imageViewRect.bottom) {
                cropZoneRect.bottom = (int) imageViewRect.bottom;
            }
        } else {
            if (cropZoneRect.top < imageViewRect.top) {
                offsetY = imageViewRect.top - cropZoneRect.top;
            } else if (cropZoneRect.bottom > imageViewRect.bottom) {
                offsetY = imageViewRect.bottom - cropZoneRect.bottom;
            }
        }

        // The shift is applied by mapping a float copy of the zone through a translation, then
        // converting it back to a Rect.
        matrix.postTranslate(offsetX, offsetY);
        RectF newRectF = new RectF(cropZoneRect);
        matrix.mapRect(newRectF);

        Rect newRect = BoundingPinchZoomImageView.toRect(newRectF);
        // While an aspect ratio is captured, the zone is trimmed to the crop type's ratio before
        // it is handed to the overlay.
        setCropZoneRatio(newRect);
        cropZoneView.setCropZoneRect(newRect);
        cropZoneView.invalidate();

        return true;
    }

    /**
     * Reports the first finished pinch. If no listener is set yet, the flag stays false so a later
     * pinch can still be reported.
     */
    @Override
    public final void onScaleEnd(final ScaleGestureDetector detector) {
        super.onScaleEnd(detector);

        if (!pinchZoomLogged) {
            if (cropLogListener != null) {
                cropLogListener.onPinchZoomLog();
                pinchZoomLogged = true;
            }
        }
    }

    /**
     * Rebuilds cropBounds for the new size. Example: w=1080, h=1920 and margin 40 give 40,40 to
     * 1040,1880.
     */
    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final int MARGIN = getContext().getResources().getDimensionPixelOffset(
                R.dimen.crop_width_margin);

        cropBounds.left = MARGIN;
        cropBounds.top = MARGIN;
        cropBounds.right = w - MARGIN;
        cropBounds.bottom = h - MARGIN;
    }

    /**
     * Handles the crop gestures and returns true when it consumed an event itself. Every other
     * path ends in the superclass, so panning and pinch zoom keep working.
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        if (cropZoneView == null) {
            return super.onTouchEvent(event);
        }

        // Example: an image drawn from left 40 with width 1000 and a margin of 40 gives 1000 + 40
        // − 40 = 1000. This calls getImagePositionOnDisplay, so a drawable must be set by the
        // first touch.
        if (maxCropWidth == -1) {
            RectF bounds = getImagePositionOnDisplay();
            maxCropWidth = (int) (bounds.width() + bounds.left) - getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.crop_width_margin);
        }
        if (maxCropHeight == -1) {
            RectF bounds = getImagePositionOnDisplay();
            maxCropHeight = (int) (bounds.height());
        }

        // Masking drops the pointer index, so ACTION_POINTER_DOWN is recognised for any additional
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // A new touch-down during an active crop gesture is consumed, so the gesture state
                // stays intact.
                if (touchArea != CropZoneView.TouchArea.NONE) {
                    return true;
                }
                // find which handle or the zone itself is under the finger
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
                CropZoneView.TouchArea hitArea;
                // Handles are tested before the zone body, in the order top-left, top-right,
                // bottom-left, bottom-right, so where an enlarged handle overlaps the body the
                // handle wins. The handle rects are filled by CropZoneView.draw and stay null
                // until the zone has been drawn as movable.
                if (cropZoneView.cropZoneRect != null) {
                    if (cropZoneView.leftTopArrowRect != null
                            && cropZoneView.leftTopArrowRect.contains(touchX, touchY)) {
                        hitArea = CropZoneView.TouchArea.LEFT_TOP_ARROW;
                    } else if (cropZoneView.rightTopArrowRect != null
                            && cropZoneView.rightTopArrowRect.contains(touchX, touchY)) {
                        hitArea = CropZoneView.TouchArea.RIGHT_TOP_ARROW;
                    } else if (cropZoneView.leftBottomArrowRect != null
                            && cropZoneView.leftBottomArrowRect.contains(touchX, touchY)) {
                        hitArea = CropZoneView.TouchArea.LEFT_BOTTOM_ARROW;
                    } else if (cropZoneView.rightBottomArrowRect != null
                            && cropZoneView.rightBottomArrowRect.contains(touchX, touchY)) {
                        hitArea = CropZoneView.TouchArea.RIGHT_BOTTOM_ARROW;
                    } else if (cropZoneView.cropZoneRect.contains(touchX, touchY)) {
                        hitArea = CropZoneView.TouchArea.CROP_ZONE;
                    } else {
                        hitArea = CropZoneView.TouchArea.NONE;
                    }
                } else {
                    hitArea = CropZoneView.TouchArea.NONE;
                }
                touchArea = hitArea;
                // Only a hit starts a crop gesture and consumes the event; a miss falls through to
                // the superclass for panning.
                if (touchArea != CropZoneView.TouchArea.NONE) {
                    touchDownX = event.getX();
                    touchDownY = event.getY();

                    Rect tempRect = cropZoneView.getCropZoneRect();
                    // The ratio is captured once per gesture as height over width; for example, a
                    // 400x300 zone gives 0.75. A zero-length side leaves the previous value in
                    // place.
                    if (keepRatio && tempRect.width() != 0 && tempRect.height() != 0) {
                        aspectRatio = (tempRect.height() / (float) (tempRect.width()));
                    }
                    // A copy is taken so that later edits of the live zone do not move the
                    // gesture's reference rectangle.
                    cropZoneStartRect = new RectF(tempRect);
                    return true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // While a pinch is in progress the zone is not dragged; the superclass handles the
                // move.
                if (scaling) {
                    return super.onTouchEvent(event);
                }
                RectF mResizeRect = null;

                CropZoneView.TouchArea ta = touchArea;
                float fingerX = event.getX();
                float fingerY = event.getY();
                float resizeY;
                float resizeX;

                // Movement limits are the overlap of the view's visible area and the image on
                // screen.
                RectF bounds = getImagePositionOnDisplay();
                Rect visibleRect = new Rect();
                getLocalVisibleRect(visibleRect);
                float limitLeft = Math.max(visibleRect.left, bounds.left);
                float limitTop = Math.max(visibleRect.top, bounds.top);
                float limitRight = Math.min(visibleRect.right, bounds.right);
                float limitBottom = Math.min(visibleRect.bottom, bounds.bottom);

                // Without a start rectangle, nothing is resized and the move falls through to the
                // superclass.
                if (cropZoneStartRect != null) {
                    Rect cropZoneRect = cropZoneView.getCropZoneRect();
                    RectF tempRect = new RectF(cropZoneRect);
                    // Top-left: the handle moves freely up to minCropSize from the opposite edges.
                    // With a ratio, y is derived from x so the zone keeps its shape, and if that y
                    // had to be clamped, x is derived again from the clamped y. Example: start
                    // 100,100,500,400, ratio 0.75 and finger x 60 give y = 100 − 40·0.75 = 70.
                    if (ta == CropZoneView.TouchArea.LEFT_TOP_ARROW) {
                        resizeX = clamp(limitLeft, cropZoneStartRect.right - minCropSize, fingerX);

                        if (aspectRatio != 0) {
                            fingerY = cropZoneStartRect.top - (cropZoneStartRect.left - resizeX)
                                    * aspectRatio;
                        }
                        resizeY = clamp(limitTop, cropZoneStartRect.bottom - minCropSize, fingerY);
                        if (resizeY != fingerY && aspectRatio != 0) {
                            resizeX = cropZoneStartRect.left - (cropZoneStartRect.top - resizeY) /
                                    aspectRatio;
                        }
                        tempRect.left = resizeX;
                        tempRect.top = resizeY;
                    } else if (ta == CropZoneView.TouchArea.RIGHT_TOP_ARROW) {
                        resizeX = clamp(cropZoneStartRect.left + minCropSize, limitRight, fingerX);

                        if (aspectRatio != 0) {
                            fingerY = cropZoneStartRect.top + (cropZoneStartRect.right - resizeX)
                                    * aspectRatio;
                        }
                        resizeY = clamp(limitTop, cropZoneStartRect.bottom - minCropSize, fingerY);
                        if (resizeY != fingerY && aspectRatio != 0) {
                            resizeX = cropZoneStartRect.right + (cropZoneStartRect.top - resizeY) /
                                    aspectRatio;
                        }
                        tempRect.right = resizeX;
                        tempRect.top = resizeY;
                    } else if (ta == CropZoneView.TouchArea.LEFT_BOTTOM_ARROW) {
                        resizeX = clamp(limitLeft, cropZoneStartRect.right - minCropSize, fingerX);

                        if (aspectRatio != 0) {
                            fingerY = cropZoneStartRect.bottom + (cropZoneStartRect.left - resizeX)
                                    * aspectRatio;
                        }
                        resizeY = clamp(cropZoneStartRect.top + minCropSize, limitBottom, fingerY);
                        if (resizeY != fingerY && aspectRatio != 0) {
                            resizeX = cropZoneStartRect.left + (cropZoneStartRect.bottom - resizeY)
                                    / aspectRatio;
                        }
                        tempRect.left = resizeX;
                        tempRect.bottom = resizeY;
                    } else if (ta == CropZoneView.TouchArea.RIGHT_BOTTOM_ARROW) {
                        resizeX = clamp(cropZoneStartRect.left + minCropSize, limitRight, fingerX);

                        if (aspectRatio != 0) {
                            fingerY = cropZoneStartRect.bottom - (cropZoneStartRect.right - resizeX)
                                    * aspectRatio;
                        }
                        resizeY = clamp(cropZoneStartRect.top + minCropSize, limitBottom, fingerY);
                        if (resizeY != fingerY && aspectRatio != 0) {
                            resizeX = cropZoneStartRect.right - (cropZoneStartRect.bottom - resizeY)
                                    / aspectRatio;
                        }
                        tempRect.right = resizeX;
                        tempRect.bottom = resizeY;
                    } else if (ta == CropZoneView.TouchArea.CROP_ZONE) {
                        float dx = fingerX - touchDownX;
                        float dy = fingerY - touchDownY;

                        float right = limitRight - tempRect.width();
                        float left = tempRect.left + dx;
                        left = clamp(limitLeft, right, left);
                        dx = left - tempRect.left;

                        // limit y
                        float bottom = limitBottom - tempRect.height();
                        float top = tempRect.top + dy;
                        top = clamp(limitTop, bottom, top);
                        dy = top - tempRect.top;

                        tempRect.left += dx;
                        tempRect.top += dy;
                        tempRect.right += dx;
                        tempRect.bottom += dy;
                    } else {
                        break;
                    }

                    // Check crop area bound
                    if (tempRect.left < bounds.left) {
                        tempRect.left = bounds.left;
                    }
                    if (tempRect.top < bounds.top) {
                        tempRect.top = bounds.top;
                    }
                    if (tempRect.right > bounds.right) {
                        tempRect.right = bounds.right;
                    }
                    if (tempRect.bottom > bounds.bottom) {
                        tempRect.bottom = bounds.bottom;
                    }
                    // The rect is reached only when one of the five grabbed areas matched, and it
                    // has been cut to the image once more.
                    mResizeRect = tempRect;
                }

                // The edges are truncated to int and applied to the overlay. The drag origin then
                // moves to this event, so the next body drag measures a single step.
                if (mResizeRect != null && touchArea != CropZoneView.TouchArea.NONE) {

                    final Rect r = new Rect((int) mResizeRect.left, (int) mResizeRect.top,
                            (int) mResizeRect.right, (int) mResizeRect.bottom);

                    cropZoneView.setCropZoneRect(r);
                    cropZoneView.invalidate();
                    touchDownX = event.getX();
                    touchDownY = event.getY();

                    return true;
                }
                break;
            // Ends a crop gesture and animates the zone if its area changed since touch-down. A
            // body drag keeps the width and height, so it produces no animation. Areas are
            // compared, so a 400x300 zone reshaped to 300x400 counts as unchanged.
            case MotionEvent.ACTION_UP:
                ta = touchArea;

                // Skipped while a pinch is in progress; the release then falls through to the
                // state reset below.
                if (ta != CropZoneView.TouchArea.NONE && !scaling) {
                    touchArea = CropZoneView.TouchArea.NONE;
                    aspectRatio = 0;
                    touchDownX = -1;
                    touchDownY = -1;

                    if (cropZoneStartRect != null) {
                        Rect cropZoneRect = cropZoneView.getCropZoneRect();

                        float endWidth = cropZoneRect.width();
                        float endHeight = cropZoneRect.height();
                        boolean same = endWidth * endHeight == cropZoneStartRect.width()
                                * cropZoneStartRect.height();

                        if (!same) {

                            int anchorX = 0, anchorY = 0;
                            boolean scaleReferenceWidth = false;

                            // Ratios of the maximum crop size to the released size; the smaller
                            // one decides which side limits the zoom.
                            float widthRatio = (float) maxCropWidth / endWidth;
                            float heightRatio = (float) maxCropHeight / endHeight;

                            // The corner opposite the dragged handle; a body drag leaves it at
                            // 0,0.
                            if (ta != null) {
                                switch (ta) {
                                    case LEFT_TOP_ARROW:
                                        anchorX = cropZoneRect.right;
                                        anchorY = cropZoneRect.bottom;
                                        break;
                                    case RIGHT_TOP_ARROW:
                                        anchorX = cropZoneRect.left;
                                        anchorY = cropZoneRect.bottom;
                                        break;
                                    case LEFT_BOTTOM_ARROW:
                                        anchorX = cropZoneRect.right;
                                        anchorY = cropZoneRect.top;
                                        break;
                                    case RIGHT_BOTTOM_ARROW:
                                        anchorX = cropZoneRect.left;
                                        anchorY = cropZoneRect.top;
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // When both sides are below the maximum, the side with the smaller
                            // ratio becomes the reference, its length goes into minScale and
                            // widthRatio takes that ratio. Example: max 1000x1500 and zone 500x500
                            // give ratios 2 and 3, so width is the reference and widthRatio stays
                            // 2. Otherwise widthRatio 1 means no zoom.
                            if (endWidth < maxCropWidth && endHeight < maxCropHeight) {
                                if (widthRatio < heightRatio) {
                                    minScale = endWidth;
                                    scaleReferenceWidth = true;
                                } else {
                                    minScale = endHeight;
                                    widthRatio = heightRatio;
                                }
                            } else {
                                widthRatio = 1;
                            }

                            // Copy of the released zone, used as the animation's start value.
                            cropRect = new Rect(cropZoneRect);

                            float moveX;
                            float moveY;

                            RectF cropZoneRectF = new RectF(cropZoneRect);
                            RectF targetRectF = new RectF();
                            // If no zoom is wanted or currentScale is at least 7.8, the zone is
                            // only centred in the view. Otherwise it is scaled, keeping its
                            // proportions, to fit cropBounds and centred there. Centring example:
                            // view width 1080 and zone 100..500 give moveX = 540 − 200 − 100 =
                            // 240.
                            if (!(widthRatio != 1 && currentScale < 7.8F)) {
                                // just centering crop zone
                                moveX = getWidth() / 2 - cropZoneRectF.width() / 2 - cropZoneRectF.left;
                                moveY = getHeight() / 2 - cropZoneRectF.height() / 2 - cropZoneRectF.top;
                                animMatrix.reset();
                                animMatrix.postTranslate(moveX, moveY);
                                animMatrix.mapRect(targetRectF, cropZoneRectF);
                            } else {

                                animMatrix.setRectToRect(cropZoneRectF, cropBounds,
                                        Matrix.ScaleToFit.CENTER);
                                animMatrix.mapRect(targetRectF, cropZoneRectF);
                            }
                            Rect targetRect = BoundingPinchZoomImageView.toRect(targetRectF);

                            // Handed to CropZoomAnimator. Its end callback sets the zone to the
                            // exact target, so the final position does not depend on the last
                            // interpolated frame.
                            AnimationCallback listener = new AnimationCallback() {
                                @Override
                                public void onAnimationUpdated(Rect rect) {
                                    // The crop zone follows the animated rect frame by frame.
                                    cropZoneView.setCropZoneRect(rect);
                                    cropZoneView.invalidate();
                                }

                                @Override
                                public void animationEnded() {
                                    cropZoneView.setCropZoneRect(targetRect);
                                    cropZoneView.invalidate();
                                }
                            };

                            lastImageWidth = -1;
                            // Without zoomPanEnabled the zone stays where the finger left it, and
                            // nothing is animated.
                            if (zoomPanEnabled) {
                                new PointF().set(anchorX, anchorY);
                                CropZoomAnimator animator = new CropZoomAnimator(this,
                                        scaleReferenceWidth, widthRatio, listener);
                                // RectEvaluator interpolates from the released zone to the target
                                // over 300 ms with ease-in-out. The same CropZoomAnimator receives
                                // both the frame updates and the lifecycle events.
                                ValueAnimator ani = ValueAnimator.ofObject(
                                        new BoundingPinchZoomImageView.RectEvaluator(),
                                        cropRect, targetRect);
                                ani.setInterpolator(new AccelerateDecelerateInterpolator());
                                ani.addUpdateListener(animator);
                                ani.addListener(animator);
                                ani.setDuration(300);
                                ani.start();
                            }
                        }

                    }
                    return true;
                }

                // Reached when no crop gesture was active or a pinch was in progress. It clears
                // the gesture state and lets the superclass see the release.
                touchArea = CropZoneView.TouchArea.NONE;
                cropZoneStartRect = null;
                scaling = false;
                break;
            // Cancel clears the grab and pinch flags but leaves cropZoneStartRect as it was.
            case MotionEvent.ACTION_CANCEL:
                touchArea = CropZoneView.TouchArea.NONE;
                scaling = false;
                break;
            // A second finger marks a pinch, which stays marked until a release or cancel clears
            // it.
            case MotionEvent.ACTION_POINTER_DOWN: {
                scaling = true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns num limited to the range from min to max. Note the argument order, with num last.
     * min is checked first, so if min ≥ max the result is min. Examples: clamp(40, 400, 500) = 400
     * and clamp(40, 400, 10) = 40.
     */
    public static float clamp(final float min, final float max, final float num) {
        if (min >= num) {
            return min;
        }
        if (min < num && max > num) {
            return num;
        }
        if (max <= num) {
            return max;
        }
        return 0;
    }

    /**
     * Maps the drawable's intrinsic bounds through the image matrix to get where the image sits in
     * view coordinates. It dereferences getDrawable, so a drawable must be set.
     */
    private RectF getImagePositionOnDisplay() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    /**
     * Crop type이 설정되어 있을 경우, rect가 만족하도록 보정한다.
     */
    private void setCropZoneRatio(final Rect rect) {
        // Edits rect in place. Nothing changes unless a touch-down captured an aspect ratio, and
        // the overlay's crop type must then be set.
        if (aspectRatio == 0) {
            return;
        }

        ImageCropActivity.CropType cropType = cropZoneView.getCropType();
        float[] ratios = cropType.getRatio();
        // The longer side is trimmed evenly at both ends by half the difference between width and
        // height × ratio, taken in that side's own units. Integer halving leaves an odd pixel: a
        // difference of 101 trims 50 per side.
        float ratio = ratios[0] / ratios[1];
        // Width is compared with the height converted by the ratio. Example: ratio 4/3 and a
        // 500x300 rect give 400, so 50 is trimmed from each side, leaving 400x300.
        int rectWidth = rect.width();
        int rectHeight = (int) (rect.height() * ratio);

        if (rectWidth != rectHeight) {
            if (rectWidth > rectHeight) {
                int horizontalPadding = (rectWidth - rectHeight) / 2;
                rect.left += horizontalPadding;
                rect.right -= horizontalPadding;
            } else {
                // Example: ratio 1 and a 300x500 rect give an excess of 200, so 100 comes off both
                // the top and the bottom.
                int verticalPadding = (int) ((rectHeight - rectWidth) / ratio) / 2;
                rect.top += verticalPadding;
                rect.bottom -= verticalPadding;
            }
        }
    }

    public void setOnCropLogListener(final CropLogListener cropLogListener) {
        this.cropLogListener = cropLogListener;
    }

    /**
     * Takes effect at the next touch-down, where the ratio is captured.
     */
    public void setKeepRatio(final boolean on) {
        keepRatio = on;
    }

    /**
     * Moves the zone by the negated offset, so an offset of (10, −5) shifts it 10 left and 5 down,
     * then redraws it.
     */
    @Override
    public void setCropZoneOffsetByBounds(final PointF offset) {
        Matrix m = new Matrix();
        m.postTranslate(-offset.x, -offset.y);
        RectF zoneRectF = new RectF(getCropZone());
        m.mapRect(zoneRectF);
        Rect zoneRect = BoundingPinchZoomImageView.toRect(zoneRectF);
        cropZoneView.setCropZoneRect(zoneRect);
        cropZoneView.invalidate();
    }

    /**
     * Per-frame and final notifications for the release animation; the listener built in
     * onTouchEvent pushes each rect into the overlay.
     */
    public interface AnimationCallback {
        void onAnimationUpdated(Rect rect);

        void animationEnded();
    }

    /**
     * Logging hooks; onPinchZoomLog is called from this view at most once.
     */
    public interface CropLogListener {
        void onCropZoneClickLog();

        void onPinchZoomLog();
    }
}
