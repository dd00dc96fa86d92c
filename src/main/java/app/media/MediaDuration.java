package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * A video's length as the media store records it, for uploads whose file the metadata retriever
 * could not measure. -1 when the store has no row or no length for the uri.
 */
public final class MediaDuration {
    private MediaDuration() {
    }

    public static int getDuration(Context context, Uri uri) {
        if (context == null || uri == null) {
            return -1;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.VideoColumns.DURATION}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return (int) cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // Not a media store uri (a file path, for example): the length stays unknown.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }
}
