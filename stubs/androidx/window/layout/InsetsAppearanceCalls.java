// Stands in for the platform call (API 30+) that StoryBaseFragmentActivity.setStatusBarOverlay names
// under androidx.window.layout: light status bars (dark icons), other appearance bits kept.
package androidx.window.layout;

import android.view.WindowInsetsController;

public final class InsetsAppearanceCalls {
    private InsetsAppearanceCalls() {
    }

    public static void apply(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
