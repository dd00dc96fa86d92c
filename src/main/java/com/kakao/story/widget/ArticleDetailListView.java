/*
 * List view for article details whose pull-to-refresh is allowed only when the list is scrolled to
 * its top.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ArticleDetailListView extends StoryPullToRefreshListView {
    public ArticleDetailListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final boolean isReadyForPull() {
        ListView lv = (ListView)getRefreshableView();

        int visibleStartIndex = lv.getFirstVisiblePosition();
        // First visible position 0 or 1 passes, then the first attached child must not sit above
        // the list's top; a partly scrolled-off child or no child at all gives false.
        if (visibleStartIndex <= 1) {
            View topView = lv.getChildAt(0);
            if (topView != null) {
                if (topView.getTop() >= lv.getTop()) {
                    return true;
                }
            }
        }

        return false;
    }
}
