/*
 * Makes an ImageView whose height is its width divided by aspectRatio, ignoring the height spec.
 * The ratio comes from XML (attribute index 0 of ASPECT_RATIO) or from setAspectRatio, which also
 * requests a new layout.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.StyleableIds;

public class AspectRatioImageView extends AppCompatImageView {
    public float aspectRatio = 1F;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ASPECT_RATIO);
            if (typedArray != null) {
                if (typedArray.hasValue(0)) {
                    aspectRatio = typedArray.getFloat(0, 1F);
                }
                typedArray.recycle();
            }
        }
    }

    /**
     * Width 400 with ratio 2 gives height 200. A ratio of 0 makes the float division infinite, and
     * the cast then yields Integer.MAX_VALUE.
     */
    @Override public void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = (int)(width / aspectRatio);
        setMeasuredDimension(width, height);
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }
}
