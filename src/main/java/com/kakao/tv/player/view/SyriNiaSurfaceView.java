/*
 * SurfaceView that trims one side of the size its parent grants, so the view matches the video's
 * width-to-height ratio. setVideoWidthHeightRatio stores the ratio and asks for a new layout, and
 * onMeasure cuts the measured width or height to fit. A ratio of 0 keeps the parent's size.
 */
package com.kakao.tv.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 영상의 가로/세로 비율에 맞춰 크기를 정하는 SurfaceView.
 */
public class SyriNiaSurfaceView extends SurfaceView {

    private float videoRatio;

    public SyriNiaSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyriNiaSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 영상의 가로/세로 비율을 설정하고, 바뀐 경우 레이아웃을 다시 요청한다.
     */
    public void setVideoWidthHeightRatio(float widthV) {
        // Equal values skip requestLayout, so repeated calls with the same ratio trigger no new
        // measure pass.
        if (this.videoRatio != widthV) {
            this.videoRatio = widthV;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (this.videoRatio != 0) {
            // Example: a 1080x1080 view with ratio 1.778 gives diff 0.778, so height becomes 607;
            // a 1920x1080 view with ratio 1.333 gives diff -0.25, so width becomes 1440.
            float viewRatio = (float) width / height;
            float diff = this.videoRatio / viewRatio - 1;
            if (diff > 0.01f) { // width가 차이가 있음. 상 하 라인빼고 꽉채움.
                height = (int) (width / this.videoRatio);
            } else if (diff < -0.01f) {
                width = (int) (height * this.videoRatio);
            }
        }

        setMeasuredDimension(width, height);
    }
}
