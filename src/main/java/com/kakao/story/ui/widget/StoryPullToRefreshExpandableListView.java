/*
 * Pull-to-refresh expandable list that allows pulling only from the start, with overscroll
 * pulling, the indicator and scrolling during refresh all turned off. Its override of a builds a
 * PullToRefreshTabHeader from the given context, mode and attrs and the current scroll direction,
 * and hides it before returning it.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class StoryPullToRefreshExpandableListView extends PullToRefreshExpandableListView {
    public StoryPullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setMode(PullToRefreshBase.b.PULL_FROM_START);
        setPullToRefreshOverScrollEnabled(false);
        setShowIndicator(false);
        setScrollingWhileRefreshingEnabled(false);
    }

    @Override
    protected final com.handmark.pulltorefresh.library.a.h a(Context context, PullToRefreshBase.b mode, TypedArray attrs) {
        final com.handmark.pulltorefresh.library.a.h layout =
                new PullToRefreshTabHeader(context, mode, getPullToRefreshScrollDirection(), attrs);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }
}
