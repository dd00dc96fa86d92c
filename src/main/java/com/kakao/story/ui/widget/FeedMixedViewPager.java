package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of a feed item's mixed media (photos, GIFs and videos, feed.FeedMediaPager): a
 * SafeViewPager, so stray multi-touch sequences do not crash the feed.
 */
public class FeedMixedViewPager extends SafeViewPager {

    public FeedMixedViewPager(Context context) {
        super(context);
    }

    public FeedMixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
