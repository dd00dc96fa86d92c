/*
 * Lays out one row of at most six thumbnail views from a ListAdapter, followed by a right-aligned
 * more element for the likes in totalCount that were not shown. onMeasure stores the width spec
 * that later child measuring uses. onLayout takes views from the adapter left to right, reusing
 * the previous pass's children by index, and stops before a view would run into the space held for
 * the more button. An observer, registered on setAdapter and attach and dropped on detach,
 * requests a new layout whenever the adapter changes.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.kakao.story.R;

import java.util.Arrays;

public class LikeThumbnailListView extends AdapterView<ListAdapter> {

    private static final int MAX_VIEW_COUNT = 6;
    /**
     * Both more elements share this handler, which calls moreClickListener directly, so
     * setOnMoreClickListener must run before either element can be clicked.
     */
    private final View.OnClickListener moreClickHandler = new View.OnClickListener() {
        @Override
        public final void onClick(final View view) {
            moreClickListener.onMoreClick();
        }
    };
    private ListAdapter adapter;
    /**
     * Holds the width spec from the last onMeasure and is read by measureItem; it is still 0 when
     * the constructor measures the more button.
     */
    private int widthMeasureSpec;
    private DataChangeObserver adapterObserver;
    private View[] recycledViews;
    private TextView moreButton;
    private OnMoreClickListener moreClickListener;
    private int itemSpacing;
    private int moreButtonWidth;
    private int totalCount;
    private FrameLayout moreButtonContainer;

    public LikeThumbnailListView(final Context context) {
        this(context, null);
    }

    public LikeThumbnailListView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeThumbnailListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        setClickable(true);
        ViewCompat.setLayerType(this, View.LAYER_TYPE_HARDWARE, null);

        final FrameLayout moreButtonLayout = (FrameLayout) View.inflate(getContext(), R.layout.like_more_button_view, null);

        moreButton = (TextView) moreButtonLayout.findViewById(R.id.tv_like_more_full);
        // Both more elements carry this tag so onLayout can leave them out when it collects
        // thumbnails for reuse.
        moreButton.setTag("more_button");
        moreButton.setOnClickListener(moreClickHandler);

        moreButtonContainer = (FrameLayout) moreButtonLayout.findViewById(R.id.fl_like_more);
        moreButtonContainer.setTag("more_button");
        moreButtonContainer.setOnClickListener(moreClickHandler);

        // The text button is measured once here to get the width that each layout holds back at
        // the right edge; that width is not updated when the text changes.
        measureItem(moreButtonLayout);
        moreButtonWidth = moreButton.getMeasuredWidth();
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.like_thumbnail_space);

        recycledViews = new View[MAX_VIEW_COUNT];
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // The old adapter is unregistered first so it no longer requests layouts here; a null
        // adapter leaves no observer registered.
        if (null != this.adapter && null != adapterObserver) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
            adapterObserver = null;
        }
        this.adapter = adapter;
        registerDataObserver();

        removeAllViewsInLayout();
        requestLayout();
    }

    public void setTotalCount(final int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (null != adapter && null != adapterObserver) {
            adapter.unregisterDataSetObserver(adapterObserver);
            adapterObserver = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerDataObserver();
    }

    private void registerDataObserver() {
        if (null != adapter && null == adapterObserver) {
            adapterObserver = new DataChangeObserver();
            adapter.registerDataSetObserver(adapterObserver);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;

        // The first item is measured only when the adapter has items and a dimension is
        // unspecified, and its size then serves as the content size, for example one thumbnail's
        // width plus padding.
        if ((null != adapter ? adapter.getCount() : 0) > 0 &&
                (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED)) {
            final View firstView = adapter.getView(0, null, this);
            measureItem(firstView);
            width = firstView.getMeasuredWidth();
            height = firstView.getMeasuredHeight();
        }
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width += getPaddingLeft() + getPaddingRight();
        } else {
            width = widthSize;
        }
        // In AT_MOST or UNSPECIFIED mode the height is the content height from above plus vertical
        // padding; only EXACTLY mode uses heightSize.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height += getPaddingTop() + getPaddingBottom();
        } else {
            height = heightSize;
        }

        setMeasuredDimension(width, height);

        this.widthMeasureSpec = widthMeasureSpec;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);

        invalidate();

        if (null == adapter) {
            return;
        }

        // Current thumbnails are saved by child index; the more element is skipped because it is
        // placed separately below.
        for (int index = 0; index < getChildCount(); index++) {
            final View view = getChildAt(index);
            if (!view.getTag().equals("more_button")) {
                recycledViews[index] = view;
            }
        }
        removeAllViewsInLayout();

        int x = getPaddingLeft();
        int height = 0;
        // This is the right edge of the thumbnail area, with room held back for the more button
        // and one gap. For example, width 720, padding 16, button 60 and spacing 8 give 636.
        final int maxX = getRight() - getLeft() - getPaddingRight() - (moreButtonWidth + itemSpacing);
        final int count = adapter.getCount();
        int index = 0;

        // The row ends at six items, at the adapter's count, or once x reaches maxX.
        while (x < maxX && index < Math.min(count, MAX_VIEW_COUNT)) {
            final View recycledView;
            // The old view at the same index becomes getView's convertView, and its slot is
            // cleared.
            if (null != recycledViews && recycledViews.length > index) {
                recycledView = recycledViews[index];
                recycledViews[index] = null;
            } else {
                recycledView = null;
            }
            final View view = adapter.getView(index, recycledView, this);
            measureItem(view);

            // Example with maxX 636, spacing 8 and x 560: a 60-wide view needs 628 and is placed,
            // while a 70-wide view needs 638 and ends the row without being added.
            if (view.getMeasuredWidth() + x + itemSpacing > maxX) {
                break;
            }

            layoutItem(view, index, x);
            x = view.getRight() + itemSpacing;
            height = Math.max(height, view.getMeasuredHeight());
            index++;
        }

        Arrays.fill(recycledViews, null);

        final View firstView;
        // Example: totalCount 25 with 5 placed shows +20, and any remainder above 999 shows +999;
        // a remainder of 0 or less shows the container and hides the text button.
        final int moreFriendsCount = totalCount - index;
        if (moreFriendsCount <= 0) {
            firstView = moreButtonContainer;
            moreButton.setVisibility(GONE);
        } else {
            moreButton.setText("+" + String.valueOf(Math.min(moreFriendsCount, 999)));

            firstView = moreButton;
            // The text button gets the height of the tallest thumbnail, or 0 if none was placed.
            final LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            params.height = height;
            firstView.setLayoutParams(params);

            moreButtonContainer.setVisibility(GONE);
        }
        firstView.setVisibility(VISIBLE);

        measureItem(firstView);
        firstView.getMeasuredWidth();
        // The more element is right-aligned: its left edge is the content right edge less its
        // measured width, and its child index equals the thumbnail count.
        layoutItem(firstView, index, getRight() - getLeft() - getPaddingRight() - firstView.getMeasuredWidth());
    }

    /**
     * Adds the view at the given index without a layout request and places it at x and the top
     * padding; the view must already be measured.
     */
    private void layoutItem(final View view, final int index, final int x) {
        LayoutParams layoutParams = view.getLayoutParams();
        if (null == layoutParams) {
            layoutParams = generateDefaultLayoutParams();
        }
        addViewInLayout(view, index, layoutParams);

        final int width = view.getMeasuredWidth();
        final int height = view.getMeasuredHeight();
        final int y = getPaddingTop();
        view.layout(x, y, x + width, y + height);
    }

    /**
     * Width comes from the stored width spec less horizontal padding and the view's width param;
     * height is unspecified, so each view takes its natural height.
     */
    private void measureItem(final View view) {
        LayoutParams params = view.getLayoutParams();
        if (null == params) {
            params = generateDefaultLayoutParams();
        }
        view.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public void setOnMoreClickListener(final OnMoreClickListener listener) {
        moreClickListener = listener;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(final int position) {

    }

    /**
     * Any change to the adapter's data, or its invalidation, requests a layout, which rebuilds the
     * whole row.
     */
    final class DataChangeObserver extends DataSetObserver {

        @Override
        public final void onChanged() {
            requestLayout();
        }

        @Override
        public final void onInvalidated() {
            requestLayout();
        }
    }

    public interface OnMoreClickListener {

        public void onMoreClick();
    }
}
