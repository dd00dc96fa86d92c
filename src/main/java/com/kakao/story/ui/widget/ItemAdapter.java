/*
 * Base adapter for StackView that holds a list of items and lets subclasses build each row view
 * through createItemView. The same method serves both display (forMeasure false) and measuring
 * (forMeasure true). Row heights are measured at the StackView's column width, once per position,
 * and kept in heightCache.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for StackView.
 */
public abstract class ItemAdapter<T> extends BaseAdapter {

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public OnDataChangedListener listener;

    /**
     * Must be assigned before getItemHeight or setItems with dataChanged false is called, since
     * both dereference it.
     */
    public StackView adapterView;
    /**
     * A single view reused as the convert view for every measurement, so measuring does not need a
     * new view for each position.
     */
    public View currentView;
    public final HashMap<Integer, Integer> heightCache = new HashMap<>();

    public List<? extends T> items = new ArrayList<>();
    public final ArrayList<Rect> rects;

    public ItemAdapter(Context context) {
        LayoutInflater.from(context);
        rects = new ArrayList<>();
    }

    public final int getItemHeight(int position) {
        // Measures with an exact column width and an unspecified height, which gives the row's
        // natural height at that width; later calls for the same position return the cached value
        // without measuring.
        if (heightCache.get(position) == null) {
            currentView = createItemView(position, currentView, true);

            int colWidth = View.MeasureSpec.makeMeasureSpec(adapterView.getColumnWidth(),
                    View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            currentView.measure(colWidth, heightMeasureSpec);
            heightCache.put(position, currentView.getMeasuredHeight());
        }
        return heightCache.get(position);
    }

    public abstract View createItemView(int position, View convertView, boolean forMeasure);

    public final void setItems(List<? extends T> items, boolean dataChanged) {
        this.items = items;
        if (dataChanged) {
            notifyDataSetChanged();
        } else {
            // Without a data change, only a relayout of the StackView is requested and adapter
            // observers are not notified.
            adapterView.requestLayout();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        // A position at or past the list size returns null instead of throwing, and a null list
        // also returns null.
        return items != null && position <= items.size() - 1 ? items.get(position) : null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, false);
    }
}
