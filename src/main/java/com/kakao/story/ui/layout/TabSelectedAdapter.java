/*
 * Adapts the tab strip's tab-selected callback I0 to the shared PageChangeHandler, forwarding both
 * integers unchanged to its logPageChange.
 */
package com.kakao.story.ui.layout;

import com.astuetz.PagerSlidingTabStrip;

public final class TabSelectedAdapter implements PagerSlidingTabStrip.f_2 {
    public final OthersRelationListLayout.PageChangeHandler pageChangeHandler;

    public TabSelectedAdapter(OthersRelationListLayout.PageChangeHandler pageChangeHandler) {
        this.pageChangeHandler = pageChangeHandler;
    }

    @Override
    public final void I0(int i, int i2) {
        this.pageChangeHandler.logPageChange(i, i2);
    }
}
