package ci;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;
import java.util.Map;

/**
 * Pager over a list of items, one inflated page per item. In a looping pager the count covers three
 * copies of the list, so a page position maps back to the item at position % size.
 */
public abstract class BaseItemAdapter<T> extends PagerAdapter {
    public final int layoutRes;
    public Map<Integer, View> viewCache;
    public View header;
    public boolean hasHeader;
    public int columnCount;
    public boolean enabled;
    public Context mContext;
    public List<T> items;
    public boolean isInfiniteLoop = true;
    /** Set before notifyDataSetChanged so the shown pages are rebuilt. */
    public boolean dataChanged;

    public BaseItemAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public abstract void bindView(int position, View view, T item);

    @Override
    public int getCount() {
        int size = items == null ? 0 : items.size();
        return isInfiniteLoop ? size * 3 : size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = position % items.size();
        View view = LayoutInflater.from(mContext).inflate(layoutRes, container, false);
        view.setTag(String.valueOf(position));
        bindView(realPosition, view, items.get(realPosition));
        container.addView(view);
        if (viewCache != null) {
            viewCache.put(position, view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (viewCache != null) {
            viewCache.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return dataChanged ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        dataChanged = false;
    }
}
