/*
 * TextureView that fits its measured size to the video's width-to-height ratio by the same rule as
 * the surface view. The ratio set through setVideoWidthHeightRatio is applied in onMeasure, where
 * the side that is too large is shortened. The side that already fits keeps the parent's value.
 */
package com.kakao.tv.player.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 영상의 가로/세로 비율에 맞춰 크기를 정하는 TextureView.
 */
@TargetApi(14)
public class SyriNiaTextureView extends TextureView {

    private float videoRatio;

    public SyriNiaTextureView(Context context) {
        super(context);
    }

    public SyriNiaTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyriNiaTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 영상의 가로/세로 비율을 설정하고, 바뀐 경우 레이아웃을 다시 요청한다.
     */
    public void setVideoWidthHeightRatio(float widthV) {
        // The ratio is width over height, since onMeasure derives width as height times this
        // value.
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

        // Zero is the unset default and leaves the parent's measurement as is.
        if (this.videoRatio != 0) {
            float viewRatio = (float) width / height;
            // A positive gap means the video is wider than the view, so height is cut; a negative
            // gap means it is narrower, so width is cut. Gaps within 1 percent either way leave
            // the size unchanged.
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
