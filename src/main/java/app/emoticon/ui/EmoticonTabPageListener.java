/*
 * Keeps the emoticon tab strip, a RecyclerView, in step with the ViewPager. When a page is
 * selected, it scrolls the strip so that tab shows and tells the tab it was selected. It then
 * moves the adapter's highlight and redraws both the old and new tab with an item_update payload.
 * Scroll and scroll-state callbacks do nothing.
 */
package app.emoticon.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kakao.story.R;

import java.util.Objects;

import emoticon.tab.EmoticonTabAdapter;

public final class EmoticonTabPageListener implements ViewPager.OnPageChangeListener {
    public EmoticonPagerAdapter pagerAdapter;
    public RecyclerView recyclerView;
    public EmoticonTabAdapter tabAdapter;
    public ViewPager viewPager;

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int position) {
        EmoticonTabAdapter tabAdapter = this.tabAdapter;
        if (tabAdapter != null) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Throws NullPointerException if the strip has no layout manager; the casts below
                // also require a LinearLayoutManager.
                Objects.requireNonNull(layoutManager);
                // Scroll the tab strip so that the selected tab stays in view.
                if (position < ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition()) {
                    // Tabs before the last fully visible one need only the minimal scroll that
                    // scrollToPosition performs.
                    recyclerView.getLayoutManager().scrollToPosition(position);
                } else {
                    // Near the end, the selected tab is placed so that 2 tab widths, or 3 at the
                    // third-from-last position, fit from its left edge. For example, with a 1080
                    // px strip and 120 px tabs, 2 widths give an offset of 1080 - 240 = 840.
                    int tabCount = position != tabAdapter.getItemCount() - 3 ? 2 : 3;
                    int offset = recyclerView.getWidth()
                            - recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.emoticon_tab_width) * tabCount;
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
                }
            }
            tabAdapter.getTab(position).onSelected();
            // Guards against a position past the tab list before reading it, although getTab above
            // has already been called with that position.
            if (tabAdapter.tabs.size() > position) {
                int previousPosition = tabAdapter.selectedPosition;
                // A tab that is not selectable leaves the highlight where it was; both
                // notifyItemChanged calls still run.
                if (tabAdapter.tabs.get(position).isSelectable()) {
                    tabAdapter.selectedPosition = position;
                }
                tabAdapter.notifyItemChanged(previousPosition, "item_update");
                tabAdapter.notifyItemChanged(tabAdapter.selectedPosition, "item_update");
            }
            this.tabAdapter.getTab(position);
        }
    }
}
