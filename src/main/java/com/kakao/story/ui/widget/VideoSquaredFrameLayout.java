/*
 * Keeps its measured box square: onMeasure shrinks both incoming specs to the smaller of the two
 * sizes, keeps each spec's own mode, and hands the result to FrameLayout's normal measuring of
 * itself and its children.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoSquaredFrameLayout extends FrameLayout {
    public VideoSquaredFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSquaredFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureLength;
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width 1080 and height 600 both become 600; a size of 0, as an unspecified spec may
        // carry, collapses the other side to 0 too.
        measureLength = Math.min(widthSize, heightSize);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureLength, widthMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureLength, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
