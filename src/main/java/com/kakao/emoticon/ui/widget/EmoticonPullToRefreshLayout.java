package com.kakao.emoticon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh root of the emoticon list screens (RecyclerHolder variant 0). isAnimating is
 * kept in step with its refresh animation by PullToRefreshAnimationListener.
 */
public class EmoticonPullToRefreshLayout extends SwipeRefreshLayout {
    public boolean isAnimating;

    public EmoticonPullToRefreshLayout(Context context) {
        super(context);
    }

    public EmoticonPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told of the refresh animation's start, repeat and end. */
    public interface AnimationCallback extends Animation.AnimationListener {
    }
}
