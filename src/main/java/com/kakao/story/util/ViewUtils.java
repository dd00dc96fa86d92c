package com.kakao.story.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Converts a value in a TypedValue unit (COMPLEX_UNIT_DIP, COMPLEX_UNIT_SP ...) to pixels.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The value in pixels, rounded to the nearest whole pixel. */
    public static int applyDimension(Context context, int unit, float value) {
        return Math.round(TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics()));
    }

    /** The same as {@link #applyDimension}. */
    public static int toPixels(Context context, int unit, float value) {
        return applyDimension(context, unit, value);
    }

    /**
     * A pixel size, as TypedArray.getDimensionPixelSize gives it: rounded, and at least 1 for a
     * value that isn't 0.
     */
    public static int toPixelSize(Context context, int unit, float value) {
        float px = TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
        int size = (int) (px >= 0 ? px + 0.5f : px - 0.5f);
        if (size != 0) {
            return size;
        }
        if (value == 0) {
            return 0;
        }
        return value > 0 ? 1 : -1;
    }

    /** The view's top in its window, in pixels; 0 for no view. */
    public static int getHeightOffset(View view) {
        if (view == null) {
            return 0;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
