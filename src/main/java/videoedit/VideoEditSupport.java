package videoedit;

import android.content.Context;
import android.net.Uri;

import ad.util.AdTimeUtilsKt;
import app.video.MediaInfo;
import app.video.MediaUtils;

/**
 * Whether a picked video can go through the clip editor's trimming, which decodes the video and
 * encodes it again.
 */
public final class VideoEditSupport {

    private VideoEditSupport() {
    }

    /**
     * True when the video reports a size and the device can decode it and configure an encoder at
     * that size. A video without a readable size can't be trimmed.
     */
    public static boolean canTrim(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        MediaInfo info = AdTimeUtilsKt.getMediaInfo(uri);
        if (info == null || info.width == 0 || info.height == 0) {
            return false;
        }
        try {
            return MediaUtils.canTranscode(info.width, info.height, uri);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
