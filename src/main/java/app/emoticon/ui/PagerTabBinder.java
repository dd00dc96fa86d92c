/*
 * Serves as the tab adapter's TabListener by holding the page listener and the ViewPager; it only
 * stores the two references it is given.
 */
package app.emoticon.ui;

import androidx.viewpager.widget.ViewPager;

import emoticon.tab.EmoticonTabAdapter;

public final class PagerTabBinder implements EmoticonTabAdapter.TabListener {
    public final EmoticonTabPageListener owner;
    public final ViewPager viewPager;

    public PagerTabBinder(EmoticonTabPageListener emoticonTabPageListener, ViewPager viewPager) {
        this.owner = emoticonTabPageListener;
        this.viewPager = viewPager;
    }
}
