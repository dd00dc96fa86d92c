package pager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pager adapter that keeps the pager it fills, so the pages can be found among the pager's
 * children (for example to animate them).
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {
    public final ViewPager viewPager;

    public BaseViewPagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * One child of the pager: its index among the pager's children and its left edge.
     */
    public static final class PositionInfo {
        public int index;
        public int left;

        public PositionInfo(int index) {
            this.index = index;
        }
    }
}
