/*
 * A pull-to-refresh list that is fixed to pull from the start and uses StoryLoadingLayout for its
 * loading indicators.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * @see com.handmark.pulltorefresh.library.PullToRefreshListView
 */
public class StoryPullToRefreshListView extends PullToRefreshListView {
  {
    // This instance initializer runs right after the superclass constructor returns, so the mode
    // set here replaces any mode chosen during that constructor.
    setMode(Mode.PULL_FROM_START);
    r();
    a();
    b(false);
  }

  public StoryPullToRefreshListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected final LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
    LoadingLayout layout = new StoryLoadingLayout(context, mode, Orientation.VERTICAL, attrs);
    // Each loading layout starts invisible.
    layout.setVisibility(View.INVISIBLE);
    return layout;
  }
}
