/*
 * Measures an image view whose width comes from the parent's width spec and whose height is that
 * width divided by aspectRatio; the height spec is ignored. The first measured height is cached,
 * and later passes replace it only with a smaller height or with any height below minHeight.
 * setAspectRatio stores the ratio and requests a new layout pass.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.StyleableIds;
import com.kakao.story.util.ViewUtils;

/**
 * An ImageView that adjust its height based on a given aspectRatio.
 * The width is always the MeasureSpec's width.
 */
public final class FeedThirdpartiesImageView extends AppCompatImageView {
    public float aspectRatio;
    public final int minHeight;

    public int cachedHeight;

    public FeedThirdpartiesImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        minHeight = ViewUtils.toPixels(context, 1, 157.0F);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FEED_THIRDPARTIES_IMAGE_VIEW);

            // Styleable index 0; 1 (square) when the attribute is not given.
            aspectRatio = a.getFloat(0, 1);

            a.recycle();
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width / aspectRatio);

        // Example: cached 300, new height 250 gives 250; a new height of 400 keeps 300 unless
        // minHeight is above 400.
        if (cachedHeight == 0) {
            cachedHeight = height;
        } else if (cachedHeight > height) {
            cachedHeight = height;
        } else if (minHeight > height) {
            cachedHeight = height;
        }
        setMeasuredDimension(width, cachedHeight);
    }

    public final void setAspectRatio(final float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }
}
