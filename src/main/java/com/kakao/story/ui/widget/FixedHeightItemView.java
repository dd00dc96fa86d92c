/*
 * An EmotionPopup variant that passes its constructor arguments through unchanged and overrides
 * only the animation offset, computed from 47 through ViewUtils.applyDimension with unit 1 rather
 * than from itemHeight.
 */
package com.kakao.story.ui.widget;

import android.content.Context;

import com.kakao.story.util.ViewUtils;

public final class FixedHeightItemView extends EmotionPopup {

    public FixedHeightItemView(Context context, EmotionSelectListener listener, boolean on, int itemHeight) {
        super(context, listener, on, itemHeight);
    }

    @Override
    public final int getAnimationOffset() {
        return ViewUtils.applyDimension(context, 1, 47.0F);
    }
}
