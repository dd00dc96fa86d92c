/*
 * Accessibility delegate that rebuilds a host view's content description from the controller's
 * duration and current-time text when the view is asked to take accessibility focus. The texts
 * pass through CoroutineUtils.toAccessibleText and are formatted into a string resource before
 * super performs the action, so each action, focus included, still gets the default handling.
 */
package app.syrinia.listener;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.tv.player.view.controller.SyriNiaNormalController;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import util.CoroutineUtils;

public final class NormalProgressAccessibilityDelegate extends View.AccessibilityDelegate {
    public final SyriNiaNormalController controller;

    public NormalProgressAccessibilityDelegate(SyriNiaNormalController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle args) {
        Intrinsics.checkNotNullParameter(view, "host");
        // Refresh the progress description when the view takes accessibility focus.
        if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
            SyriNiaNormalController syriNiaNormalController = this.controller;
            View durationView = syriNiaNormalController.durationText;
            // Either label may be missing or may not be a TextView; String.valueOf then yields the
            // text "null", which is still formatted in.
            TextView durationTextView = durationView instanceof TextView ? (TextView) durationView : null;
            String duration = String.valueOf(durationTextView != null ? durationTextView.getText() : null);
            View currentTimeView = syriNiaNormalController.currentTimeText;
            TextView currentTimeTextView = currentTimeView instanceof TextView ? (TextView) currentTimeView : null;
            String currentTime = String.valueOf(currentTimeTextView != null ? currentTimeTextView.getText() : null);
            // Duration fills the first format argument and current time the second, so the
            // resource's placeholders must take them in that order.
            view.setContentDescription(String.format(syriNiaNormalController.getResources().getString(R.string.content_description_progress), Arrays.copyOf(new Object[]{CoroutineUtils.toAccessibleText(duration), CoroutineUtils.toAccessibleText(currentTime)}, 2)));
        }
        return super.performAccessibilityAction(view, action, args);
    }
}
