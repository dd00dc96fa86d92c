/*
 * A pull-to-refresh list fixed to pulling from the start, with over-scroll refresh, the indicator
 * and scrolling during refresh all turned off.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class StoryPullToRefreshListView extends PullToRefreshListView {

    public StoryPullToRefreshListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setPullToRefreshOverScrollEnabled(false);
        setShowIndicator(false);
        setScrollingWhileRefreshingEnabled(false);
    }

    @Override
    public final LoadingLayout a(final Context context, final PullToRefreshBase.Mode mode, final TypedArray attrs) {
        // Overrides a(...) to build each LoadingLayout from the library class a.a with the given
        // mode, this list's scroll direction and the attributes, and returns it INVISIBLE.
        final LoadingLayout layout = new com.handmark.pulltorefresh.library.a.a(context, mode, getPullToRefreshScrollDirection(), attrs);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }
}
