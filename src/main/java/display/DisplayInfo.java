package display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes taken from the device's display. baseImageSize is the short side of the screen in pixels,
 * the size an image needs to fill the screen's width in portrait.
 */
public final class DisplayInfo {

    public static final int baseImageSize = shortSide(Resources.getSystem().getDisplayMetrics());

    private DisplayInfo() {
    }

    private static int shortSide(DisplayMetrics dm) {
        return Math.min(dm.widthPixels, dm.heightPixels);
    }
}
