/*
 * Captures an anchor view, sibling views, an integer offset and a list of saved paddings at
 * construction. Each time insets are applied, it hands these, with the callback's view and insets,
 * to a static handler on the base activity and returns whatever insets that handler returns.
 */
package com.kakao.story.ui.activity;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

public final class WindowInsetsApplyListener implements OnApplyWindowInsetsListener {
    public final View anchorView;
    public final int offset;
    /**
     * The same list object is passed on every callback, so anything the handler puts in it stays
     * there across inset passes.
     */
    public final List savedPaddings;
    public final View[] siblingViews;

    public WindowInsetsApplyListener(View view, View[] viewArr, int i, ArrayList arrayList) {
        this.anchorView = view;
        this.siblingViews = viewArr;
        this.offset = i;
        this.savedPaddings = arrayList;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return StoryBaseFragmentActivity.applyViewerSystemBarInsetsLambda(this.anchorView, this.siblingViews, this.offset, this.savedPaddings, view, windowInsetsCompat);
    }
}
