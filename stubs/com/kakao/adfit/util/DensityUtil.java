// Stand-in for the ad SDK's DensityUtil (com.kakao.adfit.util), whose class the first commit lacks:
// dp to pixels for the device's density.
package com.kakao.adfit.util;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dpToPxFloat(context, dp));
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }
}
