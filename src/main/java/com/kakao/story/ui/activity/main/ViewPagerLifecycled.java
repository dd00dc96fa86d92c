/*
 * Reasons passed to onPageVisible when a pager page becomes visible.
 */
package com.kakao.story.ui.activity.main;

public interface ViewPagerLifecycled {

    enum CallerMethod {
        ON_RESUME,
        ON_BASE
    }
}
