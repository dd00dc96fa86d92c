/*
 * Draws the crop overlay. The view's own drawing is clipped to the area outside cropZoneRect. When
 * the view is movable it adds a white border, an optional inscribed circle, a dashed 3x3 grid and
 * four corner handles, and an optional drawable is stretched over the zone. Drawing also rebuilds
 * the enlarged handle hit rectangles that CropPinchZoomImageView tests on touch-down, so handles
 * can only be grabbed after a movable draw pass. Setters store state, and the rectangle and
 * drawable setters also schedule a redraw.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.kakao.story.R;
import com.kakao.story.ui.activity.ImageCropActivity;

import util.DensityUtil;

public class CropZoneView extends View {
    /**
     * Part of the overlay hit by a touch-down; NONE means no crop gesture.
     */
    public enum TouchArea {
        NONE, LEFT_TOP_ARROW, RIGHT_TOP_ARROW, LEFT_BOTTOM_ARROW, RIGHT_BOTTOM_ARROW, CROP_ZONE
    }

    /**
     * Live zone in view pixels, shared by reference with whoever set or read it; null means
     * nothing is clipped or drawn.
     */
    public Rect cropZoneRect;

    public final Drawable leftTopCornerDrawable;
    public final Drawable rightTopCornerDrawable;
    public final Drawable leftBottomCornerDrawable;
    public final Drawable rightBottomCornerDrawable;

    public Drawable cropZoneDrawable;

    public final Paint borderPaint = new Paint();
    public final Paint circlePaint = new Paint();
    public final Paint gridPaint = new Paint();
    /**
     * Padding around each handle for hit tests; the constructor replaces the default with
     * crop_touch_area_size.
     */
    public int touchAreaSize = 30;

    public final Path gridPath;
    public ImageCropActivity.CropType cropType;
    public boolean movable;
    public boolean circle;

    /**
     * Hit rectangles rebuilt on every movable draw pass; they are null until the first one.
     */
    public Rect leftTopArrowRect;
    public Rect rightTopArrowRect;
    public Rect leftBottomArrowRect;
    public Rect rightBottomArrowRect;

    public CropZoneView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropZoneView(final Context context, final AttributeSet attrs,
                        final int defStyle) {
        super(context, attrs, defStyle);

        ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, null);

        // Each corner gets its own Drawable object, so each can hold its own bounds.
        leftTopCornerDrawable = getResources().getDrawable(R.drawable.circle_img_corner);
        rightTopCornerDrawable = getResources().getDrawable(R.drawable.circle_img_corner);
        leftBottomCornerDrawable =
                getResources().getDrawable(R.drawable.circle_img_corner);
        rightBottomCornerDrawable =
                getResources().getDrawable(R.drawable.circle_img_corner);

        getResources().getDrawable(R.drawable.crop_dot);

        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(DensityUtil.dpToPx(2.0F));
        borderPaint.setStyle(Paint.Style.STROKE);

        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(DensityUtil.dpToPx(1.0F));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);

        gridPaint.setColor(Color.WHITE);
        gridPaint.setStrokeWidth(DensityUtil.dpToPx(1.0F));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPx(4.0F),
                DensityUtil.dpToPx(2.0F), DensityUtil.dpToPx(4.0F),
                DensityUtil.dpToPx(2.0F)}, 0));
        gridPath = new Path();

        touchAreaSize = context.getResources().getDimensionPixelOffset(R.dimen.crop_touch_area_size);
    }

    public ImageCropActivity.CropType getCropType() {
        return cropType;
    }

    /**
     * Grows a handle rect by touchAreaSize on each side and by twice that at top and bottom.
     * Example: handle 100,100,120,120 with size 30 gives 70,40,150,180.
     */
    public final Rect expandRect(final Rect bounds) {
        return new Rect(bounds.left - touchAreaSize, bounds.top - touchAreaSize * 2,
                bounds.right + touchAreaSize, bounds.bottom + touchAreaSize * 2);
    }

    @Override
    public final void draw(final Canvas canvas) {
        // Clipping the difference keeps the background and super.draw output outside the zone, so
        // nothing from them covers the zone area.
        canvas.save();
        if (cropZoneRect != null) {
            canvas.clipRect(cropZoneRect, Region.Op.DIFFERENCE);
        }
        super.draw(canvas);
        canvas.restore();

        if (cropZoneRect != null && movable) {
            int l = cropZoneRect.left;
            int t = cropZoneRect.top;
            int r = cropZoneRect.right;
            int b = cropZoneRect.bottom;

            canvas.drawRect(cropZoneRect, borderPaint);
            if (circle) {
                // The radius comes from the shorter side, so the circle touches the zone's nearer
                // pair of edges.
                int radius = Math.min(cropZoneRect.width(), cropZoneRect.height()) / 2;
                canvas.drawCircle(cropZoneRect.centerX(), cropZoneRect.centerY(), radius,
                        circlePaint);
            }

            // draw crop zone grid
            int count = canvas.save();
            // The gaps are integer thirds, so a line can sit up to a pixel off. The path is not
            // reset between lines, so each drawPath call draws every line added so far.
            int heightGap = cropZoneRect.height() / 3;
            int curLeft = cropZoneRect.left;
            int widthGap = cropZoneRect.width() / 3;
            int curTop = cropZoneRect.top;
            Path p = gridPath;
            p.reset();
            int i;
            for (i = 1; i < 3; i++) {
                float y = curTop + i * heightGap;
                p.moveTo(curLeft, y);
                p.lineTo(curLeft + cropZoneRect.width(), y);
                canvas.drawPath(p, gridPaint);
            }
            for (i = 1; i < 3; i++) {
                float x = curLeft + i * widthGap;
                p.moveTo(x, curTop);
                p.lineTo(x, curTop + cropZoneRect.height());
                canvas.drawPath(p, gridPaint);
            }
            canvas.restoreToCount(count);

            // Handles are centred on the zone corners, using half the drawable's intrinsic width
            // as their half-size, so they reach outside the zone.
            int cornerSize = leftTopCornerDrawable.getIntrinsicWidth() / 2;

            leftTopCornerDrawable.setBounds(l - cornerSize, t - cornerSize, l + cornerSize, t
                    + cornerSize);
            rightTopCornerDrawable.setBounds(r - cornerSize, t - cornerSize, r + cornerSize, t
                    + cornerSize);
            leftBottomCornerDrawable.setBounds(l - cornerSize, b - cornerSize, l + cornerSize, b
                    + cornerSize);
            rightBottomCornerDrawable.setBounds(r - cornerSize, b - cornerSize, r + cornerSize, b
                    + cornerSize);

            leftTopCornerDrawable.draw(canvas);
            rightTopCornerDrawable.draw(canvas);
            leftBottomCornerDrawable.draw(canvas);
            rightBottomCornerDrawable.draw(canvas);

            // Hit rectangles come from the bounds just set, so they track the zone as of this
            // frame.
            leftTopArrowRect = expandRect(leftTopCornerDrawable.getBounds());
            rightTopArrowRect = expandRect(rightTopCornerDrawable.getBounds());
            leftBottomArrowRect = expandRect(leftBottomCornerDrawable.getBounds());
            rightBottomArrowRect = expandRect(rightBottomCornerDrawable.getBounds());
        }

        // Drawn last, on top of the border and handles, stretched to the zone.
        if (cropZoneRect != null && cropZoneDrawable != null) {
            cropZoneDrawable.setBounds(cropZoneRect);
            cropZoneDrawable.draw(canvas);
        }
    }

    public Drawable getCropZoneDrawable() {
        return cropZoneDrawable;
    }

    public Rect getCropZoneRect() {
        return cropZoneRect;
    }

    public void setCircle(final boolean circle) {
        this.circle = circle;
    }

    public void setCropType(final ImageCropActivity.CropType type) {
        cropType = type;
    }

    public void setCropZoneDrawable(final Drawable cropZoneDrawable) {
        // The same drawable skips the redraw.
        if (this.cropZoneDrawable == cropZoneDrawable) {
            return;
        }
        this.cropZoneDrawable = cropZoneDrawable;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Stores the caller's rect without copying, so later edits to that object change the zone. The
     * redraw runs on the next animation frame.
     */
    public void setCropZoneRect(final Rect rect) {
        cropZoneRect = rect;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setMovable(final boolean movable) {
        this.movable = movable;
    }
}
