/*
 * Back-press callback with an empty handler, so registering it enabled consumes back presses
 * without acting.
 */
package com.kakao.story.ui.video;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    @Override
    public final void handleOnBackPressed() {
    }

    public BackPressCallback(boolean enabled) {
        super(enabled);
    }
}
