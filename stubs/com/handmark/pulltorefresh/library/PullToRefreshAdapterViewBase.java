// Stand-in for Android-PullToRefresh's PullToRefreshAdapterViewBase (com.handmark.pulltorefresh.library),
// which no registry serves: a PullToRefreshBase around a list; pulls begin when its first (last) item
// is fully in view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;

/**
 * Lets pulls begin on a list: d() when the first item's top reaches the top padding, e() when the
 * last item's bottom clears the bottom padding; an empty list allows both.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        ((android.widget.AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    @Override
    public boolean d() {
        T view = getRefreshableView();
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        if (view.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = view.getChildAt(0);
        return first.getTop() >= view.getPaddingTop();
    }

    @Override
    public boolean e() {
        T view = getRefreshableView();
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        int lastIndex = adapter.getCount() - 1;
        if (view.getLastVisiblePosition() < lastIndex) {
            return false;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        return last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}
