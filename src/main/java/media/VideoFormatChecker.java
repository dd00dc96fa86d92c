package media;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.kakao.story.util.MimeType;

/**
 * Tells whether a picked video is in a container the app can post as it is (MP4 or 3GP), so it
 * need not be re-encoded.
 */
public final class VideoFormatChecker {

    private VideoFormatChecker() {
    }

    /**
     * The type comes from the content resolver, or from the file extension when the resolver
     * does not know it. A null uri, or a type that cannot be found, is not supported.
     */
    public static boolean isSupportedFormat(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        String mimeType = context != null ? context.getContentResolver().getType(uri) : null;
        if (mimeType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (extension == null || extension.isEmpty()) {
                return false;
            }
            mimeType = MimeType.getMimeTypeFromExtension(extension);
        }
        return MimeType.MP4.getMimeType().equalsIgnoreCase(mimeType)
                || MimeType._3GP.getMimeType().equalsIgnoreCase(mimeType);
    }
}
