/*
 * A LinearLayout that keeps a checked flag and shows it as the platform state_checked attribute in
 * its drawable state, so state-list backgrounds and child drawables can display the checked look.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    public static final int[] checkedState = {android.R.attr.state_checked};

    public boolean checked;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so the checked state can be merged into the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, checkedState);
        }
        return drawableState;
    }

    @Override
    public final void drawableStateChanged() {
        // Pushes the new state to the background directly and redraws.
        super.drawableStateChanged();
        if (getBackground() != null) {
            int[] myDrawableState = getDrawableState();
            getBackground().setState(myDrawableState);
            invalidate();
        }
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
        // Refreshes the drawable state even when the value did not change.
        this.checked = checked;
        refreshDrawableState();
    }
}
