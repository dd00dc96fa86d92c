/*
 * A RelativeLayout that toggles a checked flag on each click and shows it as state_checked in its
 * drawable state for state-list backgrounds.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public final class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    public static final int[] checkedState = {android.R.attr.state_checked};

    public boolean checked;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean performClick() {
        // Toggles before super, so click listeners already see the new checked state.
        toggle();
        return super.performClick();
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds the merged checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, checkedState);
        }
        return drawableState;
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (getBackground() == null) {
            return;
        }
        // Applies the state to the background directly, then redraws.
        int[] myDrawableState = getDrawableState();
        getBackground().setState(myDrawableState);
        invalidate();
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes only on a real change, so repeated calls with the same value do nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }
}
