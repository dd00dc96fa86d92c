package helpers;

import android.content.Context;

import com.kakao.story.R;

/**
 * Message helpers for attaching media.
 */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    /**
     * The toast for a file over the upload limit, with the limit in megabytes (maxBytes 10485760 gives
     * "10MB").
     */
    public static String getFileSizeExceededMessage(Context context, int maxBytes) {
        int megabytes = Math.max(1, maxBytes / (1024 * 1024));
        return context.getString(R.string.message_toast_file_size_exceeded, megabytes + "MB");
    }
}
