/*
 * A swipe-refresh container that declines to start nested scrolls once its child can no longer
 * scroll down.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/**
 *
 * 하위 뷰가 BOTTOM 에 닿은 시점부터 스크롤링을 막음
 *
 */
public final class StoryFeedGridSwipeRefreshLayout extends StorySwipeRefreshLayout {
    public StoryFeedGridSwipeRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final boolean onStartNestedScroll(final View child, final View target, final int nestedScrollAxes) {
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(target, "target");
        // canScrollVertically(1) asks whether the child can scroll further down; at the bottom
        // this returns false without consulting the parent class, otherwise the parent class
        // decides.
        return child.canScrollVertically(1) && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}
