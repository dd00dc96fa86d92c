/*
 * RelativeLayout holding a checked flag exposed as android state_checked for state-list
 * backgrounds, where a click toggles the flag before normal click handling. setChecked acts only
 * on a real change and guards its listener section with the notifying flag.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    /**
     * True while setChecked is inside its listener section; a nested setChecked then changes the
     * state but skips that section.
     */
    private boolean notifying;

    private CheckChangeListener otherCheckListener;

    private CheckChangeListener checkListener;

    private boolean checked;

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again returns at once, with no drawable refresh.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();

            if (!notifying) {
                notifying = true;
                if (checkListener != null) {
                    CheckChangeListener listener = checkListener;
                    boolean state = this.checked;
                }

                if (otherCheckListener != null) {
                    CheckChangeListener listener = otherCheckListener;
                    boolean state = this.checked;
                }
                notifying = false;
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one slot for state_checked, filled only while checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (getBackground() != null) {
            int[] myDrawableState = getDrawableState();
            getBackground().setState(myDrawableState);
            invalidate();
        }
    }

    @Override
    public boolean performClick() {
        // An OnClickListener calling isChecked() therefore sees the toggled value; super's result
        // is returned unchanged.
        toggle(); // 부모의 클릭 처리보다 먼저 상태를 바꿈.
        return super.performClick();
    }
}
