/*
 * StoryGifImageView whose height is always forced to 1.1 times the width it is offered. The
 * constructor calls setSkipMeasureDrawableSize(true) before any measuring happens.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.story.glide.StoryGifImageView;

public final class WriteMessageBgGifImageView extends StoryGifImageView {
    public WriteMessageBgGifImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WriteMessageBgGifImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setSkipMeasureDrawableSize(true);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // height is fixed at 1.1 times the width
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (size * 1.1d), View.MeasureSpec.EXACTLY);
        // The width spec is passed through unchanged, and only the height is replaced.
        super.onMeasure(widthMeasureSpec, makeMeasureSpec);
    }
}
