package com.kakao.tv.player.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * The elevation of the player's overlays (error view, controllers) in pixels of the device:
 * ELEVATION_DP converted by the display density.
 */
public final class Dp {
    public static final float ELEVATION_DP = 2.0f;

    private Dp() {
    }

    public static float toPx(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ELEVATION_DP, context.getResources().getDisplayMetrics());
    }

    public static int getPixelSize(Context context) {
        return Math.round(toPx(context));
    }
}
