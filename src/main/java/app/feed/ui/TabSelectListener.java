/*
 * Adapts the tab strip's tab selection callback to the page tracking listener, passing both
 * integer arguments straight to logPageChange in the same order.
 */
package app.feed.ui;

import com.astuetz.PagerSlidingTabStrip;

public final class TabSelectListener implements PagerSlidingTabStrip.f_2 {
    public final app.ui.navigation.PageTrackingListener pageChangeListener;

    public TabSelectListener(app.ui.navigation.PageTrackingListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public final void I0(int i, int i2) {
        this.pageChangeListener.logPageChange(i, i2);
    }
}
