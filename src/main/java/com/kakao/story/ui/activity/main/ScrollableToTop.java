/*
 * A single no-argument callback, onScrollToTop, that implementers run when asked to scroll to the
 * top.
 */
package com.kakao.story.ui.activity.main;

public interface ScrollableToTop {
    void onScrollToTop();
}
