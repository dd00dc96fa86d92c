/*
 * Defines a MediaStore query whose selection, arguments, projection and sort order come from
 * implementations, runs it against the external Files collection, and maps cursor rows to
 * MediaItem objects. queryCursor uses a Bundle-based query with limit, offset and an added
 * favorite column when Hardware.INSTANCE.isOverThanR() is true, and a plain query with paging
 * encoded in the URI otherwise. getMediaItem then turns the cursor's current row into an item
 * tagged with a caller-supplied bucket.
 */
package com.kakao.story.data.loader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.kakao.story.data.model.Hardware;

import java.util.Arrays;
import java.util.List;

import app.util2.DiagnosticsReporter;
import kotlin.jvm.internal.Intrinsics;
import app.logging.AppLog;

public interface MediaItemLoader {

    default boolean supportsFavorite() {
        return false;
    }

    String getSelection();

    List<String> getSelectionArgs();

    String[] getProjection();

    String getSortOrder();

    /**
     * Paging is added only when both offset and limit are non-null; for example offset 40 and
     * limit 20 give the query limit=40,20. On the isOverThanR path the plain URI is returned and
     * queryCursor passes paging through the Bundle instead.
     */
    static Uri getLimitedFilesUri(Integer offset, Integer limit) {
        Uri contentUri;
        if (!Hardware.INSTANCE.isOverThanR()){
            // Before R the paging is passed as a "limit=offset,count" query on the uri.
            if( offset != null && limit != null)
                contentUri = MediaStore.Files.getContentUri("external").buildUpon().encodedQuery( "limit=" + offset + "," + limit).build();
            else
                contentUri = MediaStore.Files.getContentUri("external");
        }else{
            contentUri = MediaStore.Files.getContentUri("external");
        }

        return contentUri;
    }

    default Cursor queryCursor(ContentResolver contentResolver, Integer offset, Integer limit) {
        Uri contentUri = getLimitedFilesUri(offset,limit);
        Cursor cursor = null;
        if (Hardware.INSTANCE.isOverThanR()) {
            Bundle bundle = new Bundle();
            // Selection args are attached only together with a selection; a selection with null
            // args stores a null array.
            if (getSelection() != null) {
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, getSelection());
                List<String> argslist = getSelectionArgs();
                String[] argAr = argslist != null ? argslist.toArray(new String[0]) : null;
                bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, argAr );
            }

            if (this.getSortOrder() != null)
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, getSortOrder());

            if (limit != null && offset != null) {
                bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
                bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
            }

            String[] projection = getProjection();
            // getProjection must be non-null here since its length is read; IS_FAVORITE goes last
            // so getMediaItem can read it from the row.
            String[] projectionWithFavorite = Arrays.copyOf(projection, projection.length + 1);
            projectionWithFavorite[projection.length] = MediaStore.Files.FileColumns.IS_FAVORITE;
            cursor = contentResolver
                    .query(contentUri, projectionWithFavorite, bundle, null);
        } else {
            try{
                List<String> argslist = getSelectionArgs();
                String[] supportedArgs = argslist != null ? argslist.toArray(new String[0]) : null;
                cursor = contentResolver.query(contentUri, getProjection(), getSelection(),
                        supportedArgs , getSortOrder());
            } catch (SecurityException ignored) {
                ignored.printStackTrace();
            }

        }
        // The cursor, possibly null, is returned open and is the caller's to close.
        return cursor;
    }

    default MediaItem getMediaItem(final Cursor cursor, final Bucket buket) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        MediaItem mediaItem = null;
        try {
            // The four required columns use getColumnIndexOrThrow, so a projection lacking any of
            // them lands in the catch below and yields the placeholder item.
            final long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            final long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));
            final String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
            final int size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
            // Width and height are optional and fall back to 0 when the projection omits them.
            final int width = cursor.getColumnIndex(MediaStore.Files.FileColumns.WIDTH) >= 0
                    ? cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH))
                    : 0;
            final int height = cursor.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT) >= 0
                    ? cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT))
                    : 0;
            // Favorite is true only on the isOverThanR path, with the column present and equal to
            // 1.
            final boolean isFavorite = Hardware.INSTANCE.isOverThanR() && cursor.getColumnIndex(MediaStore.Files.FileColumns.IS_FAVORITE) >= 0 && cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.IS_FAVORITE)) == 1;

            if (mimeType == null) {
                DiagnosticsReporter.logException(new RuntimeException("MediaItemLoader getMediaItem mimeType null"));
                // Mask 131033 keeps the empty paths and the placeholder mime type and zeroes the
                // id, so equals can match this item only by URI.
                mediaItem = new MediaItem(0, "", "",
                    0, 0, ("story_media_empty_type"), 0, 131033);
            } else {
                // Mask 130966 keeps id, mimeType and size and leaves mediaPath null, so getUri
                // builds the MediaStore URI from the id.
                mediaItem = new MediaItem(id, null, null, 0, 0, mimeType, size, 130966);
                mediaItem.dateTaken = dateModified;
                mediaItem.bucket = buket;
                mediaItem.width = width;
                mediaItem.height = height;
                mediaItem.isFavorite = isFavorite;
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
            DiagnosticsReporter.logException(new RuntimeException("MediaItemLoader getMediaItem Exception : "+e));
            mediaItem = new MediaItem(0, "", "",
                0, 0, ("story_media_empty_type"), 0, 131033);
        }
        // Never null: each failure path returns the placeholder item.
        return mediaItem;
    }

    default boolean supportsSqlArgs() {
        return false;
    }

}
