// Stand-in for the ad SDK's ItemPagerAdapter (com.kakao.adfit.nativead), whose class the first commit
// lacks: a PagerAdapter over a list of items that makes one view a page; with more than one item the
// pager runs endless and position % size gives the item.
package com.kakao.adfit.nativead;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemPagerAdapter<T> extends PagerAdapter {
    private List<? extends T> items;

    public ItemPagerAdapter(List<? extends T> items) {
        this.items = items;
    }

    public abstract View createView(ViewGroup container);

    public abstract void bindView(View view, int position);

    public final List<? extends T> getItems() {
        return items;
    }

    public final void setItems(List<? extends T> items) {
        this.items = new ArrayList<>(items);
    }

    public final boolean isInfinite() {
        return items.size() > 1;
    }

    public final int getItemIndex(int position) {
        int size = items.size();
        return size == 0 ? -1 : position % size;
    }

    public final T getItem(int position) {
        int index = getItemIndex(position);
        return index < 0 ? null : items.get(index);
    }

    @Override
    public int getCount() {
        return isInfinite() ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createView(container);
        bindView(view, position);
        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Rebinds the pages that stay, and drops the others. */
    @Override
    public int getItemPosition(Object object) {
        View view = (View) object;
        Object tag = view.getTag();
        if (tag instanceof Integer && getItem((Integer) tag) != null) {
            bindView(view, (Integer) tag);
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }
}
