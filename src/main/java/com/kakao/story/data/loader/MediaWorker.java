package com.kakao.story.data.loader;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.List;

/**
 * A MediaStore query of one kind of media (ce.MediaTypes.WorkerType): the MediaItemLoader query,
 * under the names BucketLoader and the ce queries call, with the selection arguments given as the
 * mime types (or media type codes) that fill the selection's placeholders.
 */
public interface MediaWorker extends MediaItemLoader {

    /** The values for the selection's placeholders, in order. */
    List<String> getMimeTypes();

    @Override
    default List<String> getSelectionArgs() {
        return getMimeTypes();
    }

    /** Whether BucketLoader makes a bucket of all images. */
    default boolean hasImages() {
        return false;
    }

    /** Whether BucketLoader makes a bucket of all videos. */
    default boolean hasVideos() {
        return false;
    }

    /** Runs the query; offset and limit page it when both are set. May return null. */
    default Cursor query(ContentResolver contentResolver, Integer offset, Integer limit) {
        return queryCursor(contentResolver, offset, limit);
    }

    /** The item of the cursor's current row, in the given bucket. */
    default MediaItem toMediaItem(Cursor cursor, Bucket bucket) {
        return getMediaItem(cursor, bucket);
    }
}
