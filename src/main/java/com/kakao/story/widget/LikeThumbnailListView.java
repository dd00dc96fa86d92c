/*
 * Lays out up to seven adapter thumbnails in one row, followed by a "more" button that shows
 * either "+N" for items not displayed or an arrow image. Child views are rebuilt in every
 * onLayout. Each pass keeps the current non-button children as convertViews and removes all
 * children. It then asks the adapter for views left to right until the row is full, and finally
 * adds the button. A DataSetObserver is registered only while the view is attached.
 */
package com.kakao.story.widget;

import android.content.Context;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.kakao.story.R;

import java.util.Arrays;

public class LikeThumbnailListView extends AdapterView {
    private AdapterDataObserver dataObserver;
    private final View.OnClickListener moreClickListener = new MoreButtonClickListener(this);
    private TextView moreTextButton;
    private ImageView moreImageButton;
    /**
     * Width spec from the last onMeasure, reused as the parent spec when children are measured.
     * Before the first measure it is 0, which is an unspecified spec.
     */
    private int measuredWidthSpec;
    private ListAdapter adapter;
    /**
     * Total item count set by the caller; subtracting the number of thumbnails shown gives the
     * "+N" label.
     */
    private int totalCount;
    /**
     * Space reserved on the right for the button, measured once in the constructor.
     */
    private int moreButtonWidth;
    private int itemSpacing = 12;
    ThumbnailListener listener;

    /**
     * Seven slots, matching the seven-thumbnail cap in onLayout. They hold the previous pass's
     * thumbnails so the adapter can reuse them.
     */
    private View[] itemViews;

    @Override
    public Adapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        // Accepts only a ListAdapter or null; any other Adapter fails the cast.
        applyAdapter((ListAdapter) adapter);
    }

    public LikeThumbnailListView(final Context context) {
        this(context, null);
    }

    public LikeThumbnailListView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeThumbnailListView(final Context context, final AttributeSet attrs,
                                 final int defStyle) {
        super(context, attrs, defStyle);

        this.setClickable(true);
        ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_HARDWARE, null);

        final TextView moreButton = (TextView) View.inflate(getContext(), R.layout.like_more_button_view, null);
        // measuredWidthSpec is still 0 here, so the button is measured with no width limit.
        measureChild(moreButton);
        this.moreButtonWidth = moreButton.getMeasuredWidth();

        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

        moreTextButton = new TextView(getContext());
        moreTextButton.setBackgroundResource(R.drawable.btn_more_selector);
        moreTextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_arrow_storyplus_more, 0);
        moreTextButton.setCompoundDrawablePadding(padding);
        moreTextButton.setGravity(Gravity.CENTER);
        moreTextButton.setIncludeFontPadding(false);
        moreTextButton.setPadding(padding, 0, padding, 0);
        moreTextButton.setTextColor(0xffa1a196);
        moreTextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        moreTextButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // onLayout uses the "more_button" tag to tell both buttons apart from thumbnails.
        moreTextButton.setTag("more_button");
        moreTextButton.setOnClickListener(moreClickListener);

        moreImageButton = new ImageView(getContext());
        moreImageButton.setBackgroundResource(R.drawable.btn_more_selector);
        moreImageButton.setImageResource(R.drawable.img_arrow_storyplus_more);
        moreImageButton.setScaleType(ImageView.ScaleType.CENTER);
        moreImageButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        moreImageButton.setTag("more_button");
        moreImageButton.setOnClickListener(moreClickListener);

        this.itemViews = new View[7];
    }

    public final void applyAdapter(final ListAdapter adapter) {
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
            dataObserver = null;
        }
        this.adapter = adapter;
        // While the view is not attached, onAttachedToWindow registers the observer instead.
        if (this.adapter != null && ViewCompat.isAttachedToWindow(this)) {
            dataObserver = new AdapterDataObserver(this);
            this.adapter.registerDataSetObserver(dataObserver);
        }
        // Drops all current children so onLayout rebuilds them from the new adapter.
        this.removeAllViewsInLayout();
        this.requestLayout();
    }

    public final void setTotalCount(final int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(final int position) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
            dataObserver = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.adapter != null && dataObserver == null) {
            dataObserver = new AdapterDataObserver(this);
            this.adapter.registerDataSetObserver(dataObserver);
        }
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        final int count = this.adapter == null ? 0 : this.adapter.getCount();
        // Measures a fresh view for position 0 and uses its size, but only when a dimension is
        // unspecified. Example: width EXACTLY 300, height UNSPECIFIED, a 40px-tall first view and
        // vertical padding 4 + 4 give 300 x 48.
        if (count > 0 && (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED)) {
            // use first child as default
            final View child0 = this.adapter.getView(0, null, this);
            measureChild(child0);
            width = child0.getMeasuredWidth();
            height = child0.getMeasuredHeight();
        }
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width += getPaddingLeft() + getPaddingRight();
        } else {
            width = widthSize;
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height += getPaddingTop() + getPaddingBottom();
        } else {
            height = heightSize;
        }

        setMeasuredDimension(width, height);

        this.measuredWidthSpec = widthSpec;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
                            final int b) {
        super.onLayout(changed, l, t, r, b);

        invalidate();

        if (this.adapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                // Every child must carry a non-null tag because getTag() is dereferenced. Each
                // thumbnail goes into the slot matching its child index.
                if (!child.getTag().equals("more_button")) {
                    this.itemViews[i] = child;
                }
            }

            this.removeAllViewsInLayout();

            int x = getPaddingLeft();
            // The button width plus one spacing is kept free on the right. The loop tests only the
            // start x, so the last thumbnail may extend past this limit.
            int right = getRight() - getPaddingRight() - (this.moreButtonWidth + this.itemSpacing);

            final int count = this.adapter.getCount();
            int i = 0;
            for (; x < right && i < Math.min(count, 7); i++) {
                View oldView = null;
                if (this.itemViews != null && this.itemViews.length > i) {
                    oldView = this.itemViews[i];
                    this.itemViews[i] = null;
                }
                final View child = this.adapter.getView(i, oldView, this);
                addAndLayoutChild(child, i, x);
                x = child.getRight() + this.itemSpacing;
            }
            // Slots not reused in this pass are cleared so that old thumbnails are not kept.
            Arrays.fill(this.itemViews, null);

            // i is now the number of thumbnails shown. A totalCount of 20 with 5 shown gives
            // "+15", and 1500 with 3 shown gives "+999". If nothing is left over, the arrow image
            // is shown instead.
            final int extraCount = this.totalCount - i;
            final View moreButton;
            if (extraCount <= 0) {
                moreButton = this.moreImageButton;
            } else {
                this.moreTextButton.setText('+' + String.valueOf(Math.min(extraCount, 999)));
                moreButton = this.moreTextButton;
            }

            measureChild(moreButton);
            moreButton.getMeasuredWidth();
            // The button takes child index i, directly after the last thumbnail, at the next x.
            addAndLayoutChild(moreButton, i, x);
        }
    }

    private void addAndLayoutChild(final View child, final int index, final int x) {
        measureChild(child);

        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = this.generateDefaultLayoutParams();
        }
        addViewInLayout(child, index, lp);

        final int w = child.getMeasuredWidth();
        final int h = child.getMeasuredHeight();
        int t = getPaddingTop();
        // Children are top-aligned at the top padding and keep their measured size; there is no
        // vertical centering.
        child.layout(x, t, x + w, t + h);
    }

    private void measureChild(final View child) {
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }

        int childWidthSpec = getChildMeasureSpec(this.measuredWidthSpec,
                getPaddingLeft() + getPaddingRight(), lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly. WRAP_CONTENT and MATCH_PARENT heights are
        // both measured as unspecified.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public final void setListener(final ThumbnailListener listener) {
        this.listener = listener;
    }
}
