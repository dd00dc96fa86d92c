/*
 * Lays adapter items out in a fixed number of equal-width columns, putting each new item under the
 * currently shortest column, and attaches views only for items near the visible part of an
 * enclosing StackScrollView. onMeasure computes and caches one Rect per item in the adapter's
 * rects list and sets this view's height to the tallest column. onLayout then moves children that
 * are no longer visible into a pool and creates views for cached places that intersect the
 * scrolled window. setAdapter, which needs an ItemAdapter, and setContainingScrollView must both
 * be called before the first measure and layout, or the unset-property checks throw.
 */
package com.kakao.story.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.kakao.story.R;

import app.resources.StyleableIds;
import util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * 아이템을 높이가 가장 낮은 컬럼에 차례로 쌓아 배치하는 View
 *
 */
@SuppressLint("WrongCall")
public final class StackView extends AdapterView<ListAdapter> {

	/**
	 * Called at the end of every onMeasure, after item places and the measured size are set.
	 */
	public interface AdapterViewListener {
		void onMeasured();
	}

	public AdapterViewListener adapterViewListener;

	/**
	 * Exact-width spec of one column, rebuilt in onMeasure and given to every child created in
	 * onLayout.
	 */
	public int childMeasureSpec;

	/**
	 * Supplies the scroll offset and viewport height that onLayout uses to pick visible items.
	 */
	public StackScrollView scrollView;

	public ItemAdapter<?> adapter;

	/**
	 * Running bottom of each column, including the gap after its last item.
	 */
	public ArrayList<Integer> columnHeights = new ArrayList<>();

	/**
	 * Adapter positions that currently have an attached child; each key maps to itself, so it
	 * works as a set that stops onLayout creating a second view for a position.
	 */
	public final HashMap<Integer, Integer> childPositions = new HashMap<>();

	/**
	 * Off-screen children detached in onLayout, handed back to the adapter as convertView in
	 * first-in first-out order.
	 */
	public final LinkedList<View> recycledViews = new LinkedList<>();

	public final Rect childBounds = new Rect();

	/**
	 * gap comes from styled attribute index 1 (default 10px); columnCount comes from index 0
	 * (default 1) and must be at least 1, because the width formula divides by it and
	 * Collections.min needs a non-empty list.
	 */
	public final int gap;
	public final int columnCount;
    public int columnWidth;

    public int leftOffset;

    /**
     * Set by the data observer's onChanged; the next onLayout then drops every child but keeps the
     * cached item places.
     */
    public boolean relayoutNeeded;

	public StackView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(attrs, "attributeSet");
		final TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.STACK_VIEW);
		Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(...)");

		gap = array.getDimensionPixelSize(1, 10);
		columnCount = array.getInteger(0, 1);
		array.recycle();

		leftOffset = gap;
	}

	@Override
	public ListAdapter getAdapter() {
        final ItemAdapter<?> itemAdapter = adapter;
        if (itemAdapter != null) {
            return itemAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
	}

	/**
	 * Selection is not supported: setSelection does nothing and getSelectedView always returns
	 * null.
	 */
	@Override
	public void setSelection(final int position) {
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		// The cast throws ClassCastException for any ListAdapter that is not an ItemAdapter.
		this.adapter = (ItemAdapter<?>) adapter;
        ((ItemAdapter<?>) adapter).registerDataSetObserver(dataObserver);
		resetColumns();
	}

	/**
	 * Creates one zero height per column and drops the attached children, their position entries
	 * and the items' places (the next measure places every item again). Pooled views are kept.
	 */
	public final void resetColumns() {
        columnHeights = new ArrayList<>();
        for (int index = 0; index < columnCount; index++) {
            columnHeights.add(0);
        }
        removeAllViewsInLayout();
        childPositions.clear();
        // Needs adapter already set; setAdapter assigns it before calling here.
        adapter.rects.clear();
        requestLayout();
	}

	public final int getColumnWidth() {
		return columnWidth;
	}

	@Override
	public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // With scrollY 500, getTop 100 and a scroll view 800px tall, the window runs from top 390
        // to bottom 1310.
        childBounds.left = getLeft();
        childBounds.top = getScrolledTop() - 10;
        childBounds.right = getRight();
        childBounds.bottom = getScrolledBottom() + 10;

        // After a data change every child is discarded without going to the pool, and the loop
        // below rebuilds views for all visible places.
        if (relayoutNeeded) {
            removeAllViewsInLayout();
            childPositions.clear();
            relayoutNeeded = false;
        } else {
            final int lastIndex = getChildCount() - 1;
            // Walking from the last index down means removing a child never shifts the index of
            // one still to be checked.
            for (int index = lastIndex; index >= 0; index--) {
                Rect mOutRect = new Rect();
                View childAt = getChildAt(index);
                // getLocalVisibleRect returns false when no part of the child is visible; such a
                // child frees its position entry so it can be recreated later, and goes to the
                // pool.
                if (childAt != null && !childAt.getLocalVisibleRect(mOutRect)) {
                    Object tag = childAt.getTag(R.id.tag_position);
                    TypeIntrinsics.asMutableMap(childPositions);
                    childPositions.remove(tag);
                    recycledViews.offer(childAt);
                    removeViewInLayout(childAt);
                }
            }
        }
        ItemAdapter<?> itemAdapter = adapter;
        if (itemAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        final int size = itemAdapter.rects.size();
        // Only items already placed by onMeasure are considered, since the bound is the size of
        // the rects list.
        for (int adapterPosition = 0; adapterPosition < size; adapterPosition++) {
            if (childPositions.get(adapterPosition) == null) {
                itemAdapter = adapter;
                if (itemAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                Object mappedItemBound = itemAdapter.rects.get(adapterPosition);
                Intrinsics.checkNotNullExpressionValue(mappedItemBound, "get(...)");
                Rect finalBound = (Rect) mappedItemBound;
                if (Rect.intersects(finalBound, childBounds)) {
                    itemAdapter = adapter;
                    if (itemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // poll returns null when the pool is empty, which asks the adapter for a new
                    // view.
                    View itemView = itemAdapter.getView(adapterPosition, recycledViews.poll(), this);
                    ViewGroup.LayoutParams outLayoutParams = itemView.getLayoutParams();
                    ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (outLayoutParams == null) {
                        outLayoutParams = defaultLayoutParams;
                    }
                    final int widthSpec = this.childMeasureSpec;
                    itemAdapter = adapter;
                    if (itemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Width is exactly one column; height may not exceed the item height that
                    // onMeasure used for the place.
                    itemView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(itemAdapter.getItemHeight(adapterPosition), View.MeasureSpec.AT_MOST));
                    final int halfGap = gap / 2;
                    // Both edges shift down by half a gap, so with gap 10 a place from 0 to 200 is
                    // laid out from 5 to 205.
                    itemView.layout(finalBound.left, finalBound.top + halfGap, finalBound.right, halfGap + finalBound.bottom);
                    itemView.setTag(R.id.tag_position, adapterPosition);
                    // preventRequestLayout is true, so attaching during layout does not schedule
                    // another layout pass.
                    addViewInLayout(itemView, 0, outLayoutParams, true);
                    childPositions.put(adapterPosition, adapterPosition);
                }
            }
        }
        super.onLayout(changed, l, t, r, b);
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// getMeasuredWidth still holds the previous pass's width here, because super.onMeasure
		// runs later. Width 1000, gap 10, three columns: (1000 - 10) / 3 - 10 = 320, and columns
		// start at x 10, 340 and 670.
		columnWidth = (getMeasuredWidth() - gap) / columnCount - leftOffset;
		childMeasureSpec = View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY);
		ItemAdapter<?> adapter = this.adapter;
		if (adapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("adapter");
			throw null;
		}
		// Starts after the items already placed, so earlier places never move and only new adapter
		// items get positions.
		int index = adapter.rects.size();
		adapter = this.adapter;
		if (adapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("adapter");
			throw null;
		}
		final int count = adapter.getCount();
		// each new item goes into the currently shortest column
		while (index < count) {
			Integer minHeight = Collections.min(columnHeights);
			// indexOf picks the leftmost column on ties. With heights [0, 0] and gap 10, a 200px
			// item goes to column 0, making [210, 0], and a following 100px item goes to column 1.
			int minIndex = columnHeights.indexOf(minHeight);
			adapter = this.adapter;
			if (adapter == null) {
				Intrinsics.throwUninitializedPropertyAccessException("adapter");
				throw null;
			}
			final int itemHeight = adapter.getItemHeight(index);
			final int left = (columnWidth + gap) * minIndex + leftOffset;
			final int bottom = minHeight.intValue() + itemHeight;
			Rect rect = new Rect(left, minHeight.intValue(), columnWidth + left, bottom);
			adapter = this.adapter;
			if (adapter == null) {
				Intrinsics.throwUninitializedPropertyAccessException("adapter");
				throw null;
			}
			adapter.rects.add(index, rect);
			columnHeights.set(minIndex, minHeight.intValue() + gap + itemHeight);
			index++;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Object maxHeight = Collections.max(columnHeights);
		Intrinsics.checkNotNullExpressionValue(maxHeight, "max(...)");
		final int max = Math.max(((Number) maxHeight).intValue(), 0);
		// Height is the tallest column, clamped to at least 0; width is the spec's size, or
		// dpToPx(0) when that size is 0.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec) == 0 ? DensityUtil.dpToPx(0) : MeasureSpec.getSize(widthMeasureSpec), max);
		AdapterViewListener adapterViewListener = this.adapterViewListener;
		if (adapterViewListener != null) {
			adapterViewListener.onMeasured();
		}
	}

	public final int getScrolledBottom() {
		if (this.scrollView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("scrollView");
			throw null;
		}
		final int scrollY = scrollView.getScrollY();
		final StackScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            return scrollView.getMeasuredHeight() + scrollY;
        }
        Intrinsics.throwUninitializedPropertyAccessException("scrollView");
        throw null;
	}

	/**
	 * Viewport top in this view's coordinates: the scroll view's offset minus this view's top
	 * within its parent.
	 */
	public final int getScrolledTop() {
        final StackScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            return scrollView.getScrollY() - getTop();
        }
        Intrinsics.throwUninitializedPropertyAccessException("scrollView");
        throw null;
	}

    public final void setListAdapterViewListener(final AdapterViewListener adapterViewListener) {
        Intrinsics.checkNotNullParameter(adapterViewListener, "adapterViewListener");
        this.adapterViewListener = adapterViewListener;
    }

    public final void setContainingScrollView(final StackScrollView scrollView) {
        Intrinsics.checkNotNullParameter(scrollView, "scrollView");
        this.scrollView = scrollView;
    }

    /**
     * onChanged keeps the cached places, so existing items stay where they are and new ones are
     * appended at the next measure; onInvalidated clears the places too, so every item is placed
     * again.
     */
    public final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public final void onChanged() {
            StackView stackView = StackView.this;
            synchronized (stackView) {
                stackView.relayoutNeeded = true;
            }
            StackView.this.requestLayout();
        }

        @Override
        public final void onInvalidated() {
            StackView stackView = StackView.this;
            stackView.resetColumns();
            stackView.requestLayout();
        }
    };
}
