/*
 * Gives the host view its controller's content description when accessibility focus arrives, so
 * the focused view carries the controller's current text; every other action goes straight to the
 * default delegate.
 */
package app.player;

import android.os.Bundle;
import android.view.View;

import com.kakao.tv.player.view.SyriNiaPlayerView;
import kotlin.jvm.internal.Intrinsics;

public final class AccessibilityHostDelegate extends View.AccessibilityDelegate {
    public final SyriNiaPlayerView playerView;

    public AccessibilityHostDelegate(final SyriNiaPlayerView view) {
        super();
        this.playerView = view;
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        Intrinsics.checkNotNullParameter(host, "host");
        // 64 is ACTION_ACCESSIBILITY_FOCUS
        if (action == 64) {
            View controller = this.playerView.controller;
            // With no controller the description is set to null rather than left holding a stale
            // value.
            host.setContentDescription(controller != null ? controller.getContentDescription() : null);
        }

        return super.performAccessibilityAction(host, action, args);
    }
}
