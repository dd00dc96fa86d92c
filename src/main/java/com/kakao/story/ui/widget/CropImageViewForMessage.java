/*
 * Image view whose height is always 1.1 times the width it is offered; for example, 200 px wide
 * gives 220 px tall.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * width : height = 1 : 1.1로 만들기 위해 onMeasure 재정의
 */
public class CropImageViewForMessage extends ImageView {
    public CropImageViewForMessage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageViewForMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = (int) (measuredWidth * 1.1);
        // The height spec and the width spec's mode are ignored, and the cast truncates, so 215 px
        // wide gives 236 px tall.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
