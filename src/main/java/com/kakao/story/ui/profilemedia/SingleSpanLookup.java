/*
 * Gives every grid position a span size of one, so each item takes a single cell.
 */
package com.kakao.story.ui.profilemedia;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(final int position) {
        return 1;
    }
}
