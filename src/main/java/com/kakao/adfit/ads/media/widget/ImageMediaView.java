/*
 * An ImageView whose measured size is shaped by a ContentSizer. The aspect ratio and content size
 * are stored in the helper, and onMeasure lets the helper rewrite the parent's measure specs
 * before ImageView measures with them.
 */
package com.kakao.adfit.ads.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kakao.adfit.util.ContentSizer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageMediaView extends ImageView {
    private final ContentSizer aspectRatioHelper;

    public ImageMediaView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Default-argument bridge: mask bit 2 replaces attributeSet with null and bit 4 replaces
     * defStyleAttr with 0. The two-argument constructor passes 4, so defStyleAttr ends up 0.
     */
    public /* synthetic */ ImageMediaView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ImageMediaView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ContentSizer sizer;
        sizer = new ContentSizer(this, 0.0f, 0, 0, 14, null);
        this.aspectRatioHelper = sizer;
    }

    public final void setAspectRatio(float f) {
        this.aspectRatioHelper.setAspectRatio(f);
    }

    public final void setSize(int i, int i2) {
        this.aspectRatioHelper.setContentSize(i, i2);
    }

    @Override
    public void onMeasure(int i, int i2) {
        ContentSizer sizer;
        sizer = this.aspectRatioHelper;
        // measure must run first so that the specs read back reflect the current ratio and size.
        sizer.measure(i, i2);
        super.onMeasure(sizer.getWidthMeasureSpec(), sizer.getHeightMeasureSpec());
    }

    public final float getAspectRatio() {

        return this.aspectRatioHelper.getAspectRatio();
    }
}
