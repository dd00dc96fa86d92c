/*
 * Animated image view that takes fixed dimensions from explicit layout_width and layout_height
 * values.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.kakao.rensario.image.lib.AnimatedItemImageView;

public class EmotionView extends AnimatedItemImageView {

    public EmotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // layout_width / layout_height 에 지정된 크기를 읽어 둔다.
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_width, android.R.attr.layout_height});
        // Any exception while reading is swallowed, leaving the fixed sizes unchanged.
        try {
            // Only explicit sizes are positive, since match_parent is -1 and wrap_content is -2;
            // for example, a 40dp width with wrap_content height stores the width in pixels and a
            // height of 0.
            int width = (a.getLayoutDimension(0, ViewGroup.LayoutParams.MATCH_PARENT) > 0) ? a.getDimensionPixelSize(0, ViewGroup.LayoutParams.MATCH_PARENT) : 0;
            int height = (a.getLayoutDimension(1, ViewGroup.LayoutParams.MATCH_PARENT) > 0) ? a.getDimensionPixelSize(1, ViewGroup.LayoutParams.MATCH_PARENT) : 0;
            a.recycle();
            if (width > 0 || height > 0) {
                fixedWidth = width;
                fixedHeight = height;
            }
        } catch (Exception ignored) {
        }
    }
}
