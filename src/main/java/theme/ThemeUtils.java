package theme;

import android.content.Context;

import com.kakao.story.R;
import com.kakao.story.data.model.Hardware;

/**
 * Colours that follow the light or dark look of the device.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /**
     * Color resource for the background of an embedded (shared) source view: dark under dark mode,
     * light otherwise.
     */
    public static int getViewTypeColor(Context context) {
        return Hardware.INSTANCE.isDarkMode(context)
                ? R.color.feed_shared_source_background_dark
                : R.color.feed_shared_source_background;
    }
}
