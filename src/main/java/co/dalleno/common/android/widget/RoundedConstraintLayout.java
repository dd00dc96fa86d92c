package co.dalleno.common.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.dalleno.grip.android.R;

import outline.ViewOutlineProviderFixer;

/**
 * A layout that can be more customized for corner clipping than {@link RoundedFrameLayout}.
 * <br/>
 * <br/>
 *
 * <b>xml attributes:</b>
 * <br/>
 *
 * <table>
 * <tr>
 *     <th> Name </th>
 *     <th> Format </th>
 *     <th> Description </th>
 * </tr>
 *
 * <tr>
 *     <td> app:clippedBackgroundColor </td>
 *     <td> color(hex) </td>
 *     <td> If set, this background color will be applied to the layout. </td>
 * </tr>
 *
  * <tr>
 *     <td> app:borderColor </td>
 *     <td> color(hex) </td>
 *     <td> The color of border. </td>
 * </tr>
 *
 * <tr>
 *     <td> app:borderWidth </td>
 *     <td> dimension </td>
 *     <td> The width of border. Middle of border line will overlay exactly at top of the view's
 *          edges. Negative value is treated as zero.
 *     </td>
 * </tr>
 *
 * <tr>
 *     <td> app:softBorderColor </td>
 *     <td> color(hex) </td>
 *     <td> The color of inner/clipped area border. There is no width specified as it's hard-coded to
 *          be 1 pixel.
 *     </td>
 * </tr>
 *
 * <tr>
 *     <td> app:cornerRadius </td>
 *     <td> dimension </td>
 *     <td> The corner radius of layout. If set, it is applied to all corners. </td>
 * </tr>
 *
 * <tr>
 *     <td> app:cornerRadiusTopLeft
 *          <br/>
 *          app:cornerRadiusTopRight
 *          <br/>
 *          app:cornerRadiusBottomLeft
 *          <br/>
 *          app:cornerRadiusBottomRight
 *
 *     </td>
 *     <td> dimension </td>
 *     <td> Used for the single corner when cornerRadius is not set. </td>
 * </tr>
 *
 * </table>
 */
public class RoundedConstraintLayout extends ConstraintLayout {
    /**
     * Colours default to 0, which equals Color.TRANSPARENT, when the one-argument constructor
     * skips applyAttributes.
     */
    public int clippedBackgroundColor, borderColor, softBorderColor;
    public float
            borderWidth,
            cornerRadius,
            cornerRadiusTopLeft,
            cornerRadiusTopRight,
            cornerRadiusBottomRight,
            cornerRadiusBottomLeft;

    /**
     * Width of the soft border stroke, in pixels.
     */
    public final float softBorderWidth = 1;

    public Path outlinePath;
    public Paint borderPaint;

    /**
     * No attributes are read, so every radius stays 0 and cornerRadius 0 counts as a unified
     * radius: the canvas is not clipped in dispatchDraw.
     */
    public RoundedConstraintLayout(@NonNull Context context) {
        super(context);

        init();
    }

    public RoundedConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(context, attrs);
        init();
    }

    public RoundedConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyAttributes(context, attrs);
        init();
    }

    /**
     * Reads attributes in pixels. cornerRadius defaults to -1, meaning the corners are set
     * separately.
     */
    public final void applyAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        final TypedArray frameLayoutAttrs = context.obtainStyledAttributes(attrs, R.styleable.RoundedFrameLayout);
        final TypedArray constraintLayoutAttrs = context.obtainStyledAttributes(attrs, R.styleable.RoundedConstraintLayout);

        clippedBackgroundColor = frameLayoutAttrs.getColor(R.styleable.RoundedFrameLayout_clippedBackgroundColor, Color.TRANSPARENT);
        borderColor = frameLayoutAttrs.getColor(R.styleable.RoundedFrameLayout_borderColor, Color.TRANSPARENT);
        borderWidth = frameLayoutAttrs.getDimension(R.styleable.RoundedFrameLayout_borderWidth, 0);
        softBorderColor = frameLayoutAttrs.getColor(R.styleable.RoundedFrameLayout_softBorderColor, Color.TRANSPARENT);
        cornerRadius = frameLayoutAttrs.getDimension(R.styleable.RoundedFrameLayout_cornerRadius, -1);

        cornerRadiusTopLeft = cornerRadiusBottomLeft =
                constraintLayoutAttrs.getDimension(R.styleable.RoundedConstraintLayout_cornerRadiusLeft, cornerRadius);
        cornerRadiusTopRight = cornerRadiusBottomRight =
                constraintLayoutAttrs.getDimension(R.styleable.RoundedConstraintLayout_cornerRadiusRight, cornerRadius);
        if (constraintLayoutAttrs.hasValue(R.styleable.RoundedConstraintLayout_cornerRadiusTop)) {
            cornerRadiusTopLeft = cornerRadiusTopRight =
                    constraintLayoutAttrs.getDimension(R.styleable.RoundedConstraintLayout_cornerRadiusTop, cornerRadius);
        }
        if (constraintLayoutAttrs.hasValue(R.styleable.RoundedConstraintLayout_cornerRadiusBottom)) {
            cornerRadiusBottomLeft = cornerRadiusBottomRight =
                    constraintLayoutAttrs.getDimension(R.styleable.RoundedConstraintLayout_cornerRadiusBottom, cornerRadius);
        }

        // Each per-corner attribute defaults to the value already worked out, so it overrides the
        // side attributes only when present.
        cornerRadiusTopLeft = frameLayoutAttrs.getDimension(R.styleable.RoundedFrameLayout_cornerRadiusTopLeft, cornerRadiusTopLeft);
        cornerRadiusTopRight = frameLayoutAttrs.getDimension(R.styleable.RoundedFrameLayout_cornerRadiusTopRight, cornerRadiusTopRight);
        cornerRadiusBottomRight = frameLayoutAttrs.getDimension(R.styleable.RoundedFrameLayout_cornerRadiusBottomRight, cornerRadiusBottomRight);
        cornerRadiusBottomLeft = frameLayoutAttrs.getDimension(R.styleable.RoundedFrameLayout_cornerRadiusBottomLeft, cornerRadiusBottomLeft);


        // A negative border width is treated as zero.
        borderWidth = Math.max(0, borderWidth);
        // A unified cornerRadius, when set, wins over every side and per-corner attribute.
        if (cornerRadius >= 0) {
            cornerRadiusTopLeft = cornerRadiusTopRight = cornerRadiusBottomRight = cornerRadiusBottomLeft = cornerRadius;
        }

        // Both arrays are recycled only after every value has been read; they must not be used
        // after this.
        frameLayoutAttrs.recycle();
        constraintLayoutAttrs.recycle();
    }

    public final void init() {
        outlinePath = new Path();
        RectF rectF = new RectF();

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);

        // Clips the whole view to the provided outline; dispatchDraw clips the canvas as well when
        // corners differ.
        setOutlineProvider(new ViewOutlineProviderFixer(this));
        setClipToOutline(true);
    }

    /**
     * Example: at density 2.0, 8 dp gives 16 px.
     */
    public final float dpToPx(int dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Truncates toward zero: at density 2.0, 15 px gives 7 dp. The getters may therefore return
     * less than the dp value passed to a setter.
     */
    public final int pxToDp(float px) {
        return (int) (px / getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        outlinePath.rewind();

        RectF roundRect = new RectF(0, 0, width, height);
        // Eight values, an x and y radius per corner, clockwise from top-left, as addRoundRect
        // expects.
        float[] radii = new float[]{
                cornerRadiusTopLeft, cornerRadiusTopLeft,
                cornerRadiusTopRight,cornerRadiusTopRight,
                cornerRadiusBottomRight, cornerRadiusBottomRight,
                cornerRadiusBottomLeft, cornerRadiusBottomLeft
        };
        outlinePath.addRoundRect(roundRect, radii, Path.Direction.CW);


        if (!(cornerRadius >= 0)) {
            // the canvas is clipped only when the corners were set separately
            canvas.clipPath(outlinePath);
        }

        // Drawn before the children so that they paint over it.
        if (clippedBackgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(clippedBackgroundColor);
        }

        super.dispatchDraw(canvas);

        // The paint is shared with the soft border, so colour and width are set again on every
        // draw. The stroke is centred on the outline, half of it outside the view's edges. A width
        // of 0 draws a one-pixel hairline, so a non-transparent borderColor still shows.
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        canvas.drawPath(outlinePath, borderPaint);

        // Drawn after the main border so that it lies on top.
        if (softBorderColor != Color.TRANSPARENT) {
            borderPaint.setColor(softBorderColor);
            borderPaint.setStrokeWidth(softBorderWidth);
            canvas.drawPath(outlinePath, borderPaint);
        }
    }

    public int getBorderColor() {
        return borderColor;
    }

    @Dimension(unit = Dimension.DP)
    public int getBorderWidth() {
        return pxToDp(borderWidth);
    }

    public int getClippedBackgroundColor() {
        return clippedBackgroundColor;
    }

    /**
     * Note that this will return 0 if this view has different corner radius, otherwise it will
     * return the unified corner radius.
     *
     * @return 0 if view's corner radius is not unified. otherwise return corner radius.
     */
    @Dimension(unit = Dimension.DP)
    public int getCornerRadius() {
        // cornerRadius is -1 once corners are set separately, so this clamps to 0.
        return pxToDp(Math.max(0, cornerRadius));
    }

    /**
     * @return corner radius of bottom-left.
     */
    public int getCornerRadiusBottomLeft() {
        return pxToDp(cornerRadiusBottomLeft);
    }

    /**
     * @return corner radius of bottom-right.
     */
    public int getCornerRadiusBottomRight() {
        return pxToDp(cornerRadiusBottomRight);
    }

    /**
     * @return corner radius of top-left.
     */
    public int getCornerRadiusTopLeft() {
        return pxToDp(cornerRadiusTopLeft);
    }

    /**
     * @return corner radius of top-right.
     */
    public int getCornerRadiusTopRight() {
        return pxToDp(cornerRadiusTopRight);
    }


    public int getSoftBorderColor() {
        return softBorderColor;
    }

    /**
     * Size changes reach the view through layout, so the outline is rebuilt here.
     */
    @Override
    public final void requestLayout() {
        super.requestLayout();


        invalidateOutline();
    }

    /**
     * Setters only store the value and call no invalidate(), so the change appears on the next
     * redraw.
     */
    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * If set, this background color will be applied to the layout.
     *
     * @param clippedBGColor color in integer format.
     */
    public void setClippedBackgroundColor(
            @ColorInt int clippedBGColor) {
        this.clippedBackgroundColor = clippedBGColor;
    }

    /**
     * This is the outer line width of this view. The border is placed on the center of the
     * exact clipping boundary.
     *
     * @param borderWidthDp border width in dp.
     */
    public void setBorderWidth(@Dimension(unit = Dimension.DP) int borderWidthDp) {
        setBorderWidth(dpToPx(borderWidthDp));
    }

    /**
     * desc of {@link RoundedConstraintLayout#setBorderWidth(int)}.
     */
    public void setBorderWidth(@Dimension(unit = Dimension.PX) float borderWidthPx) {
        // Negative widths are ignored and the previous width is kept.
        if (borderWidthPx >= 0) {
            borderWidth = borderWidthPx;
        }
    }

    /**
     * This is the color of a 1 pixel line drawn over the border path.
     * This property does not effect to view's dimension or placement.
     *
     */
    public void setSoftBorderColor(@ColorInt int softBorderColor) {
        this.softBorderColor = softBorderColor;
    }

    public void setCornerRadius(@Dimension(unit = Dimension.DP) int cornerRadiusDp) {
        setCornerRadius(dpToPx(cornerRadiusDp));
    }

    /**
     * Radius of all corners, in pixels. This will overwrite the all of cornerRadiusXxxx properties.
     *
     * @param cornerRadiusPx radius of corner in pixel.
     */
    public void setCornerRadius(@Dimension(unit = Dimension.PX) float cornerRadiusPx) {
        // Negative radii are ignored. Otherwise all four corners take this value and the canvas is
        // no longer clipped in dispatchDraw.
        if (cornerRadiusPx >= 0) {
            cornerRadius = cornerRadiusPx;
            if (cornerRadius >= 0) {
                cornerRadiusTopLeft = cornerRadiusTopRight = cornerRadiusBottomRight = cornerRadiusBottomLeft = cornerRadius;
            }
        }
    }

    /**
     * Set corner radius of bottom-left corner. By invoking this, this affects the only bottom-left corner
     * and cornerRadius shall be ignored.
     *
     * @param cornerRadiusBL corner radius of bottom-left.
     */
    public void setCornerRadiusBottomLeft(@Dimension(unit = Dimension.DP) int cornerRadiusBL) {
        setCornerRadiusBottomLeft(dpToPx(cornerRadiusBL));
    }

    /**
     * desc of {@link RoundedConstraintLayout#setCornerRadiusBottomLeft(int)}
     */
    public void setCornerRadiusBottomLeft(@Dimension(unit = Dimension.PX) float cornerRadiusBL) {
        // Setting -1 marks the corners as separate: dispatchDraw then clips the canvas and
        // getCornerRadius returns 0. The other corners keep their values.
        if (cornerRadiusBL >= 0) {
            cornerRadiusBottomLeft = cornerRadiusBL;
            cornerRadius = -1;
        }
    }

    /**
     * desc of {@link RoundedConstraintLayout#setCornerRadiusBottomLeft(int)}
     */
    public void setCornerRadiusBottomRight(@Dimension(unit = Dimension.DP) int cornerRadiusBR) {
        setCornerRadiusBottomRight(dpToPx(cornerRadiusBR));
    }

    /**
     * desc of {@link RoundedConstraintLayout#setCornerRadiusBottomLeft(int)}
     */
    public void setCornerRadiusBottomRight(@Dimension(unit = Dimension.PX) float cornerRadiusBR) {
        if (cornerRadiusBR >= 0) {
            cornerRadiusBottomRight = cornerRadiusBR;
            cornerRadius = -1;
        }
    }

    /**
     * desc of {@link RoundedConstraintLayout#setCornerRadiusBottomLeft(int)}
     */
    public void setCornerRadiusTopLeft(@Dimension(unit = Dimension.DP) int cornerRadiusTL) {
        setCornerRadiusTopLeft(dpToPx(cornerRadiusTL));
    }

    /**
     * desc of {@link RoundedConstraintLayout#setCornerRadiusBottomLeft(int)}
     */
    public void setCornerRadiusTopLeft(@Dimension(unit = Dimension.PX) float cornerRadiusTL) {
        if (cornerRadiusTL >= 0) {
            cornerRadiusTopLeft = cornerRadiusTL;
            cornerRadius = -1;
        }
    }

    /**
     * desc of {@link RoundedConstraintLayout#setCornerRadiusBottomLeft(int)}
     */
    public void setCornerRadiusTopRight(@Dimension(unit = Dimension.DP) int cornerRadiusTR) {
        setCornerRadiusTopRight(dpToPx(cornerRadiusTR));
    }

    /**
     * desc of {@link RoundedConstraintLayout#setCornerRadiusBottomLeft(int)}
     */
    public void setCornerRadiusTopRight(@Dimension(unit = Dimension.PX) float cornerRadiusTR) {
        if (cornerRadiusTR >= 0) {
            cornerRadiusTopRight = cornerRadiusTR;
            cornerRadius = -1;
        }
    }
}
