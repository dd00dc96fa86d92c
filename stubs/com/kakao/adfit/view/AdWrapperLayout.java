// Stand-in for the ad SDK's AdWrapperLayout (com.kakao.adfit.view), whose class the first commit lacks:
// the frame of a talk biz board ad view; with a width to go by it takes the height of its aspect ratio
// (width / height), and its children are measured inside that box.
package com.kakao.adfit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kakao.adfit.util.ContentSizer;

public class AdWrapperLayout extends FrameLayout {
    private final ContentSizer sizer = new ContentSizer(this, 0f, 0, 0);

    public AdWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getAspectRatio() {
        return sizer.getAspectRatio();
    }

    public void setAspectRatio(float aspectRatio) {
        sizer.setAspectRatio(aspectRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        sizer.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(sizer.getWidthMeasureSpec(), sizer.getHeightMeasureSpec());
    }
}
