/*
 * Volley network image view for 16:9 thumbnails that derives its height from the measured width.
 */
package com.kakao.tv.player.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * {@link com.android.volley.toolbox.NetworkImageView} whose height follows its width at a 16:9 ratio.
 */

public class RecommendNetworkImageView extends NetworkImageView {

    public RecommendNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Dividing before multiplying truncates: a width of 1080 gives 1080 / 16 = 67, then 67 * 9
        // = 603 instead of 607.
        int heightSize = widthSize / 16 * 9;
        // The height spec reuses the width's mode, so the height the parent offered is ignored.
        int modeHeight = MeasureSpec.getMode(widthMeasureSpec);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, modeHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
