package com.kakao.story.ui.evrivex.datesearch;

import android.content.Context;

import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;

/**
 * A SafeGridLayoutManager whose supportsPredictiveItemAnimations always answers false. Construction is otherwise unchanged.
 */
public final class DateSearchGridLayoutManager extends SafeGridLayoutManager {
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public DateSearchGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
