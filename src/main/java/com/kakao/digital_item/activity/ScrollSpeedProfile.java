/*
 * Drag-scroll speed profile that scales the list's input w by five; e.g. 0.4 gives 2.0.
 */
package com.kakao.digital_item.activity;

import com.kakao.digital_item.widget.dslv.DragSortListView;

public final class ScrollSpeedProfile implements DragSortListView.DragScrollProfile {
    @Override
    public final float getSpeed(final float w) {
        return w * 5.0f;
    }
}
