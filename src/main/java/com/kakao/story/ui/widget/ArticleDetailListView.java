/*
 * A pull-to-refresh list whose d() returns true only when the first visible position is 0 or 1 and
 * the top child's top is at or below the list's own top.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ArticleDetailListView extends StoryPullToRefreshListView {

    public ArticleDetailListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean d() {
        final ListView rootView = getRefreshableView();

        if (rootView.getFirstVisiblePosition() <= 1) {
            final View firstVisibleChild = rootView.getChildAt(0);
            // An empty list has no child at index 0, so d() yields false.
            if (null != firstVisibleChild) {
                return firstVisibleChild.getTop() >= rootView.getTop();
            }
        }
        return false;
    }
}
