/*
 * A vertical scroll view with overscroll effects turned off that reports every scroll change to
 * one optional listener before the default handling runs. StackView reads its scroll offset and
 * measured height to decide which items are on screen.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import kotlin.jvm.internal.Intrinsics;

/**
 *
 * 세로 스크롤링이 기본 구조인 뷰를 담는 역할
 *
 */
public class StackScrollView extends ScrollView {

    public ScrollViewListener listener;

    public StackScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attributeset");
        // Turns off the glow or bounce shown when scrolling past either end.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        // Copying the field keeps the null check and the call on the same reference; with no
        // listener set, scrolling just proceeds.
        final ScrollViewListener sl = this.listener;
        if (sl != null) {
            sl.onScrolled(this);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one; a null argument throws.
     */
    public final void setStackScrollViewListener(final ScrollViewListener l) {
        Intrinsics.checkNotNullParameter(l, "stackScrollViewListener");
        this.listener = l;
    }

    public interface ScrollViewListener {
        void onScrolled(final StackScrollView scrollView);
    }

}
