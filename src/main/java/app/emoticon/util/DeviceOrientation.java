/*
 * Reads display values either from Resources.getSystem(), which describe the whole device rather
 * than any app window, or from the resources of a given context. The single INSTANCE holds no
 * state, so each call reads the current values.
 */
package app.emoticon.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size, density and orientation for the emoticon views.
 */
public final class DeviceOrientation {
    public static final DeviceOrientation INSTANCE = new DeviceOrientation();

    private DeviceOrientation() {}

    public boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public float dp2px(float dp) {
        // Example: at density 2.0, 16 dp gives 32.0 px. The result is a float and is not rounded.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public int getDensityDPI() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public int getWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
