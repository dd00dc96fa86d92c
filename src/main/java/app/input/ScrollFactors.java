/*
 * Reads the scaled vertical and horizontal scroll factors from a ViewConfiguration.
 */
package app.input;

import android.view.ViewConfiguration;

public final class ScrollFactors {
    public static float verticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    public static float horizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }
}
