/*
 * A GeneralNumberPicker whose isInputEnabled always answers false. Only the two constructors used
 * for layout inflation are provided.
 */
package com.kakao.story.ui.evrivex.datesearch;

import android.content.Context;
import android.util.AttributeSet;

import com.kakao.story.ui.widget.GeneralNumberPicker;

public final class DateSearchNumberPicker extends GeneralNumberPicker {

    public DateSearchNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateSearchNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean isInputEnabled() {
        return false;
    }
}
