/*
 * Describes a media-store query for both images and videos, and turns each result row into a media
 * item. The selection has two placeholders, and getMimeTypes holds one value per placeholder in
 * order: "1" and "3", the MediaStore media_type codes for image and video. Rows are ordered newest
 * first by date_modified. toMediaItem builds the shared fields through the MediaWorker default and
 * then adds the one field specific to the row's type.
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

public final class AllMediaQuery implements MediaWorker {
    public final String[] projection = {
            "_id",
            "bucket_display_name",
            "bucket_id",
            "date_modified",
            "mime_type",
            "_size",
            "width",
            "height",
            "media_type",
            "orientation",
            "duration"
    };

    @Override
    public final MediaItem toMediaItem(Cursor cursor, Bucket bucket) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        MediaItem mediaItem = MediaWorker.super.toMediaItem(cursor, bucket);
        // media_type decides the extra field: images (1) get an orientation, videos (3) get a
        // duration, and any other value gets neither.
        int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow("media_type"));
        if (mediaType != 1) {
            if (mediaType == 3) {
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                // A stored duration of zero or less counts as missing, so the length is read from
                // the file at the item's uri instead.
                if (duration <= 0L) {
                    duration = MediaUtils.getVideoDuration(mediaItem.getUri());
                }
                mediaItem.durationMillis = duration;
            }
        } else {
            mediaItem.orientation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));  // media_type 1: image
        }
        return mediaItem;

    }

    @Override
    public final String getSelection() {
        return "media_type = ? OR media_type = ?";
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

    @Override
    public final boolean hasImages() {
        return true;
    }

    @Override
    public final boolean hasVideos() {
        return true;
    }

    public final List<String> mimeTypes;

    {
        mimeTypes = ListUtils.listOf(new String[]{
                "1",
                "3"
        });
    }

    @Override
    public final List<String> getMimeTypes() {
        return mimeTypes;
    }
}
