/*
 * Feeds a ViewPager one page per emoticon tab. setItems narrows the incoming TabItem list to
 * emoticon tabs and refreshes the pager. Each page's view is then built by its TabItem from the
 * stored context, and that view also serves as the page's key object.
 */
package app.emoticon.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import emoticon.tab.TabItem;
import androidx.viewpager.widget.PagerAdapter;

public final class EmoticonPagerAdapter extends PagerAdapter {
    public ArrayList<TabItem> items;
    public Context context;

    public final void setItems(List<TabItem> list) {
        ArrayList<TabItem> items = this.items;
        // Clearing first makes the call replace the previous tabs rather than add to them; items
        // must be non-null before the first call.
        items.clear();
        for (TabItem tabItem : list) {
            if (tabItem.isEmoticon()) {
                items.add(tabItem);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View createView = this.items.get(i).createView(this.context);
        // When createView returns null, nothing is added and null becomes the page key.
        if (createView != null) {
            viewGroup.addView(createView);
        }
        return createView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Matches because instantiateItem returns the view itself as the key.
        return view == obj;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        if (obj instanceof View) {
            viewGroup.removeView((View) obj);
        }
    }

    @Override
    public final int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so after each notifyDataSetChanged every existing page
        // is destroyed and rebuilt instead of kept.
        return -2;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }
}
