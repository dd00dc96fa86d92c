/*
 * Queries GIF images together with all videos, and maps each row to a media item with a duration.
 * The projection has no orientation, width or height columns, and toMediaItem reads only the
 * duration on top of the MediaWorker default.
 */
package ce;

import android.database.Cursor;

import collections.ListUtils;

import com.kakao.story.data.loader.Bucket;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.loader.MediaWorker;
import com.kakao.story.util.MediaUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GifVideoQuery implements MediaWorker {
    public final String[] projection = {
            "_id",
            "_size",
            "bucket_id",
            "bucket_display_name",
            "duration",
            "date_modified",
            "mime_type"
    };

    @Override
    public final MediaItem toMediaItem(Cursor cursor, Bucket bucket) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        MediaItem mediaItem = MediaWorker.super.toMediaItem(cursor, bucket);
        long duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
        // Only videos fall back to reading the length from the file; a GIF keeps the duration as
        // read from the column, even when it is zero or less.
        if (duration <= 0L && mediaItem.isVideo()) {
            duration = MediaUtils.getVideoDuration(mediaItem.getUri());
        }
        mediaItem.durationMillis = duration;
        return mediaItem;
    }

    @Override
    public final String getSelection() {
        // The placeholders match getMimeTypes in order: mime_type "image/gif" together with
        // media_type 1 (image), or media_type 3 (video).
        return " ( mime_type = ? \n                 AND media_type = ?) \n                 OR media_type = ? ";
    }

    public final String sortOrder = "date_modified DESC";

    @Override
    public final String getSortOrder() {
        return this.sortOrder;
    }

    @Override
    public final String[] getProjection() {
        return this.projection;
    }

    public final List<String> mimeTypes;

    {
        mimeTypes = ListUtils.listOf(new String[]{
                "image/gif",
                "1",
                "3"
        });
    }

    @Override
    public final List<String> getMimeTypes() {
        return mimeTypes;
    }
}
