/*
 * EmotionPopup whose animation offset is half its content height, using integer division (a
 * content height of 301 gives 150). Construction passes everything to EmotionPopup unchanged.
 */
package com.kakao.story.ui.widget;

import android.content.Context;

public final class HalfSizeGridLayout extends EmotionPopup {
    @Override
    public final int getAnimationOffset() {
        return this.contentHeight / 2;
    }

    public HalfSizeGridLayout(Context context, EmotionPopup.EmotionSelectListener emotionSelectListener, boolean enabled, int i) {
        super(context, emotionSelectListener, enabled, i);
    }
}
