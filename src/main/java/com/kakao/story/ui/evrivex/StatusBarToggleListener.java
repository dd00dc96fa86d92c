/*
 * Passes toolbar state changes from the layout to the activity's status bar. The bar is toggled,
 * without translucency, only when isCheckColor approves the new state.
 */
package com.kakao.story.ui.evrivex;

import com.kakao.story.ui.activity.ToolbarFragmentActivity;

public final class StatusBarToggleListener implements EvriVexLayout.ToolbarListener {
    public final EvriVexActivity activity;

    public StatusBarToggleListener(EvriVexActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onToolbarStateChanged(boolean newState) {
        ToolbarFragmentActivity toolbarActivity = this.activity;
        // When isCheckColor returns false for the new state, the status bar is left as it is.
        if (toolbarActivity.isCheckColor(newState)) {
            toolbarActivity.toggleStatusBarWithoutTranslucent(newState);
        }
    }
}
