/*
 * LinearLayout holding a checked flag that it exposes as android state_checked, so state-list
 * backgrounds follow setChecked and toggle.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    private boolean checked;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);  
    } 

    @Override 
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // refreshDrawableState rebuilds the state through onCreateDrawableState below.
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {  
        // One extra slot is reserved for state_checked, which mergeDrawableStates fills only while
        // checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace +1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Pushes the new state to the background and redraws; with no background nothing happens.
        if (getBackground() != null) {
            int[] myDrawableState = getDrawableState(); 
            getBackground().setState(myDrawableState);  
            invalidate();  
        }
    }  
}
