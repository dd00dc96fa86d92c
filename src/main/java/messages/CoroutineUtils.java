package messages;

import android.content.Context;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.story.R;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.util.StringUtils;

import app.common.PreferenceKeys;
import text.StringFormatter;

/**
 * Messages shown when a picked GIF breaks the size or duration limits of its target.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** The GIF is larger than sizeLimitInBytes; the message names the limit. */
    public static String makeTooBigGifText(Context context, int sizeLimitInBytes) {
        return StringFormatter.format(context.getResources(), R.string.message_gif_too_big)
                .put(StringUtils.formatFileSize(sizeLimitInBytes), "size")
                .build().toString();
    }

    /** The GIF plays longer than the profile limit (seconds, from the app config, 180 by default). */
    public static String makeOverProfileGifDurationMessage() {
        int limitSec = AppConfigPreference.obtain().getInt(PreferenceKeys.PROFILE_GIF_DURATION_LIMIT_SEC, 180);
        return durationMessage(limitSec);
    }

    /** The GIF plays longer than the general limit (seconds, from the app config, 180 by default). */
    public static String getGifDurationExceededMessage() {
        int limitSec = AppConfigPreference.obtain().getInt(PreferenceKeys.KEY_GIF_MAX_DURATION, 180);
        return durationMessage(limitSec);
    }

    private static String durationMessage(int limitSec) {
        Context context = BaseGlobalApplication.ApplicationAccessor.getInstance();
        return StringFormatter.format(context.getResources(), R.string.message_gif_duration_exceeded)
                .put(limitSec, "second")
                .build().toString();
    }
}
