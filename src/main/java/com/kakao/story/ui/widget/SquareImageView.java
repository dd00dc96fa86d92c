/*
 * Keeps the view square by measuring with the width spec for both sides, and adds a display rule
 * when the view was inflated with FIT_CENTER. In that case each draw picks the scale type from the
 * drawable: landscape, square, missing or unsized images are centre-cropped, while portrait images
 * are scaled to the view width with a matrix.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    /**
     * Captured once at construction, so the setScaleType calls in onDraw do not change which rule
     * applies on later draws.
     */
    public final ImageView.ScaleType scaleType;

    public SquareImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SquareImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.scaleType = getScaleType();
    }

    @Override // android.widget.ImageView, android.view.View
    public final void onDraw(Canvas canvas) {
        if (this.scaleType == ImageView.ScaleType.FIT_CENTER) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                Matrix imageMatrix = getImageMatrix();
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                // Example: a 400 by 300 image has width >= height and is centre-cropped; a 300 by
                // 400 image takes the matrix branch.
                if (intrinsicWidth <= 0 || intrinsicHeight <= 0 || intrinsicWidth >= intrinsicHeight) {
                    // Clearing the matrix before switching back to CENTER_CROP drops any scale
                    // left over from an earlier portrait image.
                    setImageMatrix(null);
                    setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    // portrait images are scaled to the view width and aligned to the top
                    setScaleType(ImageView.ScaleType.MATRIX);
                    // Example: a 600 px wide view showing a 300 px wide drawable gets scale 2.0 on
                    // both axes, so the height keeps the aspect ratio and extends past the bottom.
                    float width = ((float) getWidth()) / ((float) drawable.getIntrinsicWidth());
                    imageMatrix.setScale(width, width);
                    setImageMatrix(imageMatrix);
                }
            } else {
                setImageMatrix(null);
                setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        super.onDraw(canvas);
    }

    @Override // android.widget.ImageView, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the measured height follow the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
