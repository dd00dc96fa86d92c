package app.pager;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the app's view pager adapters (app.feed.ui.ItemPagerAdapter): a PagerAdapter whose
 * subclasses create, key and drop the page views themselves.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
