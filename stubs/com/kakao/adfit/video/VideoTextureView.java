// Stand-in for the ad SDK's VideoTextureView (com.kakao.adfit.video), whose class the first commit
// lacks: the TextureView a video ad plays on, sized to the video's aspect ratio (width / height).
package com.kakao.adfit.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.kakao.adfit.util.ContentSizer;

public class VideoTextureView extends TextureView {
    private final ContentSizer sizer = new ContentSizer(this, 0f, 0, 0);

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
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
