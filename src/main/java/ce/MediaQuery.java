/*
 * Queries images by media_type and maps each row to a media item with its orientation. It is the
 * base for GifQuery and ImageQuery, which replace the selection and its matching value list. The
 * projection, sort order and toMediaItem are final and shared by both subclasses.
 */
package ce;

import android.database.Cursor;

import collections.ListUtils;

import com.kakao.story.data.loader.Bucket;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.loader.MediaWorker;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class MediaQuery implements MediaWorker {

    @Override
    public final MediaItem toMediaItem(Cursor cursor, Bucket bucket) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        MediaItem mediaItem = MediaWorker.super.toMediaItem(cursor, bucket);
        // The orientation is read with getColumnIndexOrThrow, so it relies on "orientation" being
        // in the final projection below, which the subclasses cannot replace.
        mediaItem.orientation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
        return mediaItem;
    }

    public final String[] projection = {
            "_id",
            "_size",
            "width",
            "height",
            "bucket_id",
            "bucket_display_name",
            "orientation",
            "date_modified",
            "mime_type"
    };

    @Override
    public String getSelection() {
        return "media_type = ?";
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
        // "1" is the MediaStore media_type for images and fills the single placeholder in
        // getSelection.
        mimeTypes = ListUtils.singletonList("1");
    }

    @Override
    public List<String> getMimeTypes() {
        return mimeTypes;
    }
}
