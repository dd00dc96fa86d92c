package app.feed.ui;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Forwards tab strip taps only to the page listener's logging. It does not change the page itself.
 */
public final class TabSelectListener implements PagerSlidingTabStrip.f_2 {
    public final OtherRelationTabFragment.PageChangeListener pageChangeListener;

    public TabSelectListener(OtherRelationTabFragment.PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public final void H0(int i, int i2) {
        this.pageChangeListener.logPageChange(i, i2);
    }
}
