package uri;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

/**
 * Tells whether the app can read a media Uri as it stands: a file path must be readable, any other
 * Uri must open for reading through the content resolver.
 */
public final class UriAccess {
    private UriAccess() {
    }

    public static boolean canAccessUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            String path = uri.getPath();
            return path != null && new File(path).canRead();
        }
        try {
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (descriptor == null) {
                return false;
            }
            descriptor.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
