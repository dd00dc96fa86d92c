/*
 * Static wrappers around two platform calls: one builds an inset-animation bounds object from a
 * lower and an upper inset, and the other reads the SDK extension version for a fixed extension
 * id.
 */
package com.kakao.story.ui.activity;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsAnimation;

public final class InsetsHelper {
    public static WindowInsetsAnimation.Bounds newBounds(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
