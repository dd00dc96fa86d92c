/*
 * Thin static wrappers over platform window-inset calls: setting insets of a given type on a
 * builder, and setting system bar appearance or behavior on a controller, plus an empty method.
 */
package com.kakao.story.ui.activity;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void doNothing() {
    }

    public static void setInsetsOnBuilder(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }

    public static void setLightSystemBars(WindowInsetsController windowInsetsController) {
        // Passing the same value as both appearance and mask sets only that appearance bit and
        // leaves the other bits unchanged.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void setLightSystemBarsForced(WindowInsetsController windowInsetsController) {
        // Makes exactly the same call as setLightSystemBars.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void setSwipeTransientBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }
}
