/*
 * Spinner whose measured width shrinks to the width of the selected item plus the background
 * padding, never wider than what Spinner itself measured. It also tracks whether the dropdown was
 * opened: performClick raises dropDownShown, and the next gain of window focus lowers it. The
 * constructor sets the dropdown's vertical offset from a dimension resource.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Spinner;

import com.kakao.story.R;

public class WrappingSpinner extends Spinner {

    public boolean dropDownShown;

    public final Rect backgroundPadding;

    public WrappingSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.dropDownShown = false;
        this.backgroundPadding = new Rect();
        setDropDownVerticalOffset(getContext().getResources().getDimensionPixelSize(R.dimen.spinner_dropdown_vertical_offset));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With nothing selected, Spinner's own measurement is kept.
        if (getSelectedItemPosition() == -1) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        Adapter adapter = getAdapter();
        Drawable background = getBackground();
        // width of the selected item only, plus the background padding
        int contentWidth = 0;
        // Without an adapter, contentWidth stays 0, and the min below makes the width 0.
        if (adapter != null) {
            // UNSPECIFIED specs let the item view report its natural size.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int selectedItemPosition = getSelectedItemPosition();
            adapter.getItemViewType(selectedItemPosition);
            // Passing no convertView makes the adapter build a new view on every measure.
            View view = adapter.getView(selectedItemPosition, null, this);
            if (view.getLayoutParams() == null) {
                // A view returned without layout params gets wrap-content params before it is
                // measured.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(widthSpec, heightSpec);
            contentWidth = view.getMeasuredWidth();
            if (background != null) {
                Rect rect = this.backgroundPadding;
                // getPadding fills the reused rect, so no new Rect is allocated per measure.
                background.getPadding(rect);
                contentWidth = rect.left + rect.right + contentWidth;
            }
        }
        // Example: Spinner measures 400 and the item is 180 with padding 12 and 12, so 204 is
        // used; the min never lets the width exceed 400.
        setMeasuredDimension(Math.min(measuredWidth, contentWidth), getMeasuredHeight());
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The flag is lowered only once focus returns while it is set.
        if (this.dropDownShown && hasWindowFocus) {
            this.dropDownShown = false;
        }
    }

    @Override
    public final boolean performClick() {
        boolean performClick = super.performClick();
        // The flag is raised after super.performClick, whatever that call returns.
        this.dropDownShown = true;
        return performClick;
    }
}
