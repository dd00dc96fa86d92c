/*
 * Pull-to-refresh expandable list that shrinks an attached header as the list scrolls. Each scroll
 * change stores the offset and sets the header height to the base height minus that offset.
 * setHeader applies the base height right away only while the list sits at its top.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.kakao.story.R;

public class HomePullToRefreshListView extends PullToRefreshExpandableListView {
    FrameLayout header;
    private int headerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.profile_large_height);
    private int scrollY;

    public HomePullToRefreshListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setScrollWeight(1.7f);
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        scrollY = t;

        if (header != null) {
            float y = -t;

            // Example: a base height of 300 px and an offset of 120 give a 180 px header; a
            // negative offset makes the header taller than its base height.
            header.getLayoutParams().height = (int) (y + headerHeight);
            header.requestLayout();
        }
    }

    public void setHeader(FrameLayout header) {
        this.header = header;

        if (scrollY == 0) {
            header.getLayoutParams().height = headerHeight;
            header.requestLayout();
        }
    }
}
