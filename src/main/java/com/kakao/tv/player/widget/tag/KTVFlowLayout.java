/*
 * Arranges child views left to right in wrapped lines, like words in a paragraph, and reports
 * which child was tapped. onMeasure measures every child, breaks them into lines that fit the
 * inner width and records each line's child count, width and height in three parallel lists.
 * onLayout then reads those lists in the same order and places the children line by line, so it
 * depends on an earlier onMeasure pass. Each added child gets its padding adjusted and this view
 * as its click listener, which forwards the child's index to an optional OnClickChildListener.
 */
package com.kakao.tv.player.widget.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.tv.player.R;

public class KTVFlowLayout extends ViewGroup implements View.OnClickListener {
    /**
     * Pixel gap between neighbouring children in a line, used both when measuring line widths and
     * when placing children; verticalSpacing is the gap between lines.
     */
    public int horizontalSpacing;

    public int verticalSpacing;

    public int gravity;

    /**
     * Parallel per-line lists rebuilt by each onMeasure: entry n of each list describes line n,
     * and onLayout takes children in index order, consuming lineChildCounts[n] of them for line n.
     */
    public final ArrayList<Integer> lineChildCounts = new ArrayList();

    public final ArrayList<Integer> lineWidths = new ArrayList();

    public final ArrayList<Integer> lineHeights = new ArrayList();

    /**
     * A value of -1 or below leaves each child's own padding on that axis unchanged; set from
     * styleable index 1 or through setChildPaddingHorizontal.
     */
    public int childPaddingHorizontal = -1;

    public int childPaddingVertical = -1;

    /**
     * Stays null until setOnClickChildListener is called; while null, child clicks are ignored.
     */
    public OnClickChildListener clickChildListener;

    /**
     * Overrides only the axes with a non-negative setting. The other axis is read back from the
     * child's current padding, so after an override, setting -1 again keeps the last applied value
     * rather than restoring the child's original.
     */
    private final void setChildPadding(View child) {
        int left = this.childPaddingHorizontal <= -1 ? child.getPaddingLeft() : this.childPaddingHorizontal;
        int right = this.childPaddingHorizontal <= -1 ? child.getPaddingRight() : this.childPaddingHorizontal;
        int topPadding = this.childPaddingVertical <= -1 ? child.getPaddingTop() : this.childPaddingVertical;
        int bottomPadding = this.childPaddingVertical <= -1 ? child.getPaddingBottom() : this.childPaddingVertical;
        child.setPadding(left, topPadding, right, bottomPadding);
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        OnClickChildListener listener = this.clickChildListener;
        if (listener != null) {
            // The index comes from indexOfChild at click time, so it reflects the child's current
            // position among this layout's children.
            listener.onChildClick(this.indexOfChild(v), v);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = this.getPaddingLeft();
        int top = this.getPaddingTop();
        // right is the inner right edge in this view's own coordinates; bottom padding plays no
        // part in placement.
        int right = r - l - this.getPaddingRight();
        this.getPaddingBottom();
        int childIndex = 0;
        final int lineCount = this.lineChildCounts.size();

        for (int line = 0; line < lineCount; ++line) {
            Integer lineChildCountValue = this.lineChildCounts.get(line);
            Intrinsics.checkNotNullExpressionValue(lineChildCountValue, "lineChildCounts[i]");
            int lineChildCount = lineChildCountValue;
            Integer lineWidthValue = this.lineWidths.get(line);
            Intrinsics.checkNotNullExpressionValue(lineWidthValue, "lineWidths[i]");
            final int lineWidth = lineWidthValue;
            Integer lineHeightValue = this.lineHeights.get(line);
            Intrinsics.checkNotNullExpressionValue(lineHeightValue, "lineHeights[i]");
            final int lineHeight = lineHeightValue;
            int left;
            // Gravity 0 starts each line at the left padding, 1 centers it and 2 aligns it to the
            // inner right edge. For example, with paddingLeft 0, right 100 and lineWidth 90,
            // centering gives left = (0 + 100 - 90) / 2 = 5.
            switch (this.gravity) {
                case 0:
                    left = paddingLeft;
                    break;
                case 1:
                    left = (paddingLeft + right - lineWidth) / 2;
                    break;
                case 2:
                    left = right - lineWidth;
                    break;
                default:
                    throw sneakyThrow(new Exception("Invalid gravity value " + this.gravity + '.'));
            }

            for (int i = 0; i < lineChildCount; ++i) {
                View child;
                // childIndex + i walks the children in the order onMeasure grouped them, so lines
                // and children stay aligned only while the child list is unchanged since
                // measuring.
                Intrinsics.checkNotNullExpressionValue(child = this.getChildAt(childIndex + i), "child");
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + this.horizontalSpacing;
            }

            childIndex += lineChildCount;
            // Every line advances top by its tallest child plus verticalSpacing, matching the
            // heights summed in onMeasure.
            top += lineHeight + this.verticalSpacing;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int currentHeight = 0;
        // Inner width available for lines. The spec size is used whatever the spec mode, so the
        // measured width always equals the spec size.
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        // Children must be measured first, since wrapping decisions read their measured widths and
        // heights.
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        this.lineChildCounts.clear();
        this.lineWidths.clear();
        this.lineHeights.clear();
        int count = this.getChildCount();
        int lineWidth = 0;
        int lineChildCount = 0;
        int lineHeight = 0;

        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            // Spacing is only added before a child that follows another on the same line.
            int calc3 = lineChildCount > 0 ? this.horizontalSpacing : 0;
            int calcWidth = lineWidth + calc3;
            Intrinsics.checkNotNullExpressionValue(child, "child");

            // A child joins the current line if the line is empty or it still fits. A child wider
            // than viewWidth therefore sits alone on its own line. Example with viewWidth 100,
            // spacing 10 and widths 40, 40, 30: the first line grows to 40, then to 10 + 40 + 40 =
            // 90, and the third child needs 90 + 10 + 30 = 130, so it starts a new line.
            if (lineChildCount == 0 || calcWidth + child.getMeasuredWidth() <= viewWidth) {
                lineWidth = calc3 + lineWidth + child.getMeasuredWidth();
                ++lineChildCount;
            } else {
                if (lineWidth > maxWidth) {
                    maxWidth = lineWidth;
                }

                // Closing a line records its totals before the current child becomes the first
                // entry of the next line.
                this.lineChildCounts.add(lineChildCount);
                this.lineWidths.add(lineWidth);
                this.lineHeights.add(lineHeight);
                lineWidth = child.getMeasuredWidth();
                currentHeight += lineHeight;
                if (i < count) {
                    currentHeight += this.verticalSpacing;
                }

                lineHeight = 0;
                lineChildCount = 1;
            }

            // A line's height is its tallest child. It is checked after the branch so that a child
            // starting a new line sets that line's height.
            if (child.getMeasuredHeight() > lineHeight) {
                lineHeight = child.getMeasuredHeight();
            }
        }

        // Records the last open line; with no children nothing is recorded and the height is just
        // the vertical padding.
        if (lineHeight > 0) {
            this.lineChildCounts.add(lineChildCount);
            this.lineWidths.add(lineWidth);
            this.lineHeights.add(lineHeight);
            currentHeight += lineHeight;
        }

        this.setMeasuredDimension(viewWidth + this.getPaddingLeft() + this.getPaddingRight(), currentHeight + this.getPaddingTop() + this.getPaddingBottom());
    }

    @Override
    public void onViewAdded(View child) {
        Intrinsics.checkNotNullParameter(child, "child");
        super.onViewAdded(child);
        this.setChildPadding(child);
        // Every child's clicks route through onClick, so the listener sees all of them.
        child.setOnClickListener(this);
    }

    /**
     * Reapplies padding to existing children right away; later children get it through
     * onViewAdded.
     */
    public final void setChildPaddingHorizontal(int childPaddingHorizontal) {
        this.childPaddingHorizontal = childPaddingHorizontal;
        int index = 0;

        while (index < this.getChildCount()) {
            View child = this.getChildAt(index);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            this.setChildPadding(child);
            ++index;
        }

    }

    public final void setChildPaddingVertical(int childPaddingVertical) {
        this.childPaddingVertical = childPaddingVertical;
        int index = 0;

        while (index < this.getChildCount()) {
            View child = this.getChildAt(index);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            this.setChildPadding(child);
            ++index;
        }

    }

    public final void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        Intrinsics.checkNotNullParameter(onClickChildListener, "onClickChildListener");
        this.clickChildListener = onClickChildListener;
    }

    public KTVFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    /**
     * Without attributes, spacing stays -1 and gravity is 1 (centered). Styleable indices 1 to 4
     * supply the child paddings and spacings, each defaulting to -1, and index 0 the gravity.
     */
    public KTVFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.horizontalSpacing = -1;
        this.verticalSpacing = -1;
        this.gravity = 1;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.KTVFlowLayout, 0, 0);
            Intrinsics.checkNotNullExpressionValue(array, "context.obtainStyledAttr\u2026able.KTVFlowLayout, 0, 0)");
            this.childPaddingHorizontal = array.getDimensionPixelSize(1, -1);
            this.childPaddingVertical = array.getDimensionPixelSize(2, -1);
            this.horizontalSpacing = array.getDimensionPixelSize(3, -1);
            this.verticalSpacing = array.getDimensionPixelSize(4, -1);
            this.gravity = array.getInt(0, 1);
            array.recycle();
        }

    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives the clicked child's index within the layout together with the child view itself.
     */
    public interface OnClickChildListener {
        void onChildClick(int index, View view);
    }
}
