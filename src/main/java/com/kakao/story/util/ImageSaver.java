/*
 * Saves one media item described by a MediaUploadParams task into the shared media store and
 * writes the outcome back onto that task. run inserts a new row and streams either the source file
 * or a bitmap into it. On any failure it deletes the row and stores an error text in task.name.
 * When the row survives, it sets task.uri and task.compress = true, notifies the media scanner and
 * finalizes the row's pending flag or size; otherwise it sets task.compress to false.
 */
package com.kakao.story.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.webkit.MimeTypeMap;

import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.Hardware;

import app.logging.AppLog;
import app.util2.AppUtils;
import app.util2.DiagnosticsReporter;
import io.IoUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Date;
import java.util.Locale;

public final class ImageSaver implements Runnable {

    /**
     * Shared with the caller. mimeType, path and bitmap are read from it, and bitmap, name, uri
     * and compress are written as results.
     */
    public final MediaUtils.MediaUploadParams task;

    public ImageSaver(MediaUtils.MediaUploadParams task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ContentResolver resolver = GlobalApplication.Companion.getInstance().getContentResolver();

        // The display name is the app name, an underscore and the current time as year_month_day,
        // using a 24-hour clock in which kk runs from 1 to 24.
        String name = GlobalApplication.Companion.getInstance().getString(R.string.app_name) + "_" + DateFormat.format("yyyy_MM_dd kk:mm:ss", System.currentTimeMillis()).toString();

        // Turns the task's MIME type into a file extension, which names the file on older systems.
        // The result is null for an unknown type.
        String mimetype = MimeTypeMap.getSingleton().getExtensionFromMimeType(this.task.mimeType);
        if (MediaUtils.isGifMimeType(mimetype)) {
            mimetype = mimetype.toUpperCase(Locale.getDefault());
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, name);
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, (String) null);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, this.task.mimeType);
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, new Date().getTime());
        // DATE_MODIFIED is stored in seconds, so milliseconds are divided by 1000 with truncation;
        // for example, 5,999 ms gives 5.
        contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000L);
        FileOutputStream fileOutputStream = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileDescriptor fileDescriptor = null;
        // On newer systems the row is marked pending while it is written and placed in a folder
        // under Pictures. Older systems instead get an explicit _data path in the app's pictures
        // directory, named by the current millisecond count plus the extension.
        if (Hardware.INSTANCE.isOverThanR()) {
            contentValues.put(MediaStore.Images.Media.IS_PENDING,1);
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/KakaoStory");
        } else {
            final File dir = TempFileManager.getInstance().getPicturesDir();
            final Locale locale = Locale.US;
            final String format = System.currentTimeMillis() + "." + mimetype;
            File file = new File(dir, format);

            contentValues.put("_data", file.getAbsolutePath());
        }
        contentValues.put("_display_name", name);

        Uri uri = null;
        Uri origin_uri = null;
        // Only the exact type video/mp4 goes to the video collection; every other type, including
        // other video types, is inserted as an image.
        if (this.task.mimeType.equals("video/mp4")){
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }else{
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        try {
            origin_uri = uri;
            uri = resolver.insert(uri, contentValues);
            try {
                if (uri != null) {
                    parcelFileDescriptor = resolver.openFileDescriptor(uri, "w");
                    fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    fileOutputStream = new FileOutputStream(fileDescriptor);
                    if (this.task.path != null) {
                        String path = Uri.parse(this.task.path).getPath();
                        FileInputStream detectStream = new FileInputStream(path);
                        // The format is detected from the file's bytes, not from its name or from
                        // the task's MIME type.
                        BitmapFileUtils.ImageFormat imageFormat = ImageTypeDetector.detectImageType(detectStream);
                        detectStream.close();
                        imageFormat.name();
                        // JPEG, GIF and mp4 files are copied byte for byte through a channel
                        // transfer, which keeps the original encoding. Any other format is decoded
                        // to a bitmap and re-encoded below.
                        if (imageFormat == BitmapFileUtils.ImageFormat.JPEG || imageFormat == BitmapFileUtils.ImageFormat.GIF || this.task.mimeType.equals("video/mp4")) {
                            FileInputStream copyStream = new FileInputStream(path);
                            FileChannel inChannel = copyStream.getChannel();
                            WritableByteChannel writableByteChannel = Channels.newChannel(fileOutputStream);
                            try {
                                // A failed copy is logged but not rethrown, so the row is kept
                                // with whatever bytes were already written.
                                inChannel.transferTo(0, inChannel.size(), writableByteChannel);
                            } catch (Exception copyError) {
                                copyError.printStackTrace();
                                AppLog.logThrowable(copyError);
                            } finally {
                                copyStream.close();
                                if (inChannel != null) {
                                    inChannel.close();
                                }

                                if (writableByteChannel != null) {
                                    writableByteChannel.close();
                                }
                            }
                        } else {
                            this.task.bitmap = BitmapFactory.decodeFile(path);
                        }
                    }

                    // The bitmap here is either the one just decoded or one already set on the
                    // task. A PNG type keeps full quality; anything else is written as JPEG at
                    // quality 90.
                    if (this.task.bitmap != null) {
                        try {
                            if (this.task.mimeType.equals("image/png")) {
                                this.task.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            } else {
                                this.task.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                            }
                        } catch (Exception compressError) {
                            AppLog.logThrowable(compressError);
                        }
                    }
                    parcelFileDescriptor.close();
                    fileOutputStream.close();

                    // Thumbnails are made only for the JPEG and GIF MIME types. Any error while
                    // fetching or building them is ignored, and both bitmaps are recycled in
                    // finally.
                    if (this.task.mimeType.equals("image/jpeg") || task.mimeType.equals("image/gif")) {
                        Bitmap thumb = null;
                        Bitmap thumbnail = null;

                        AppUtils.getInstance();
                        if (!TextUtils.isEmpty(uri.toString())) {
                            try {
                                // parseId takes the numeric last path segment of the inserted uri;
                                // for example, .../images/media/42 gives 42.
                                long imageId = ContentUris.parseId(uri);
                                thumb = MediaStore.Images.Thumbnails.getThumbnail(resolver, imageId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                                if (thumb != null) {
                                    thumbnail = AppUtils.createThumbnail(resolver, thumb, imageId);
                                }
                            } catch (Exception thumbnailError) {
                            } finally {
                                try {
                                    if (thumb != null) {
                                        thumb.recycle();
                                        thumb = null;
                                    }
                                    if (thumbnail != null) {
                                        thumbnail.recycle();
                                    }
                                } catch (Exception recycleError) {
                                }

                            }
                        }
                    }
                } else {
                    resolver.delete(uri, null, null);
                    uri = null;
                    this.task.name = "uri is null";
                }
            } catch (Exception saveError) {
                AppLog.logThrowable(saveError);
                saveError.printStackTrace();
                this.task.name = saveError.getClass().getSimpleName() + ":" + saveError.getMessage();
                IoUtils.closeQuietly(fileOutputStream);
                IoUtils.closeQuietly(parcelFileDescriptor);
                if (uri != null) {
                    resolver.delete(uri, null, null);
                    uri = null;
                }
            }
        } catch (Exception insertError) {
            AppLog.logThrowable(insertError);
            insertError.printStackTrace();
            this.task.name = insertError.getClass().getSimpleName() + ":" + insertError.getMessage();
            uri = null;
        }

        // uri stays non-null only when both the insert and the writing finished without an
        // exception reaching the handlers above.
        if (uri != null) {
            this.task.compress = true;
            this.task.uri = uri;
            MediaUtils.notifyMediaScanner(GlobalApplication.Companion.getInstance(), uri);

            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor == null) {
                // Without a cursor the method ends here, after task.uri is set and the scanner
                // notified but before the row update below.
                return;
            }
            Uri imageuri = uri;
            if (cursor.moveToNext()) {
                // When the cursor has a row, the uri is rebuilt from the original collection uri
                // plus the row's _ID; with no row it stays the inserted uri.
                imageuri = Uri.withAppendedPath(origin_uri,String.valueOf(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
            }

            if (imageuri == null) {
                cursor.close();
                return;
            }

            // On newer systems, clearing IS_PENDING in the same value set makes the entry visible.
            // The update also rewrites the other fields gathered above.
            if (Hardware.INSTANCE.isOverThanR()) {
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
            }
            resolver.update(uri, contentValues, null, null);

            if (!Hardware.INSTANCE.isOverThanR()) {
                String dataPath = null;
                try {
                    // getString throws when the cursor has no current row. That error is reported
                    // and then handled like a missing path.
                    dataPath = cursor.getString(cursor.getColumnIndex("_data"));
                }catch (CursorIndexOutOfBoundsException e) {
                    DiagnosticsReporter.logException(e);
                }

                if (dataPath == null) {
                    cursor.close();
                    return;
                }

                final File file = new File(dataPath);
                final long size = cursor.getLong(cursor.getColumnIndex("_size"));
                // _size is rewritten only when the stored size is zero or negative and the file on
                // disk has content; for example, a stored 0 and a 2048-byte file give _size 2048.
                if (size <= 0L && file.length() > 0L) {
                    contentValues.put("_size", file.length());
                    resolver.update(uri, contentValues, null, null);
                }
            }

            cursor.close();
        } else {
            this.task.compress = false;
        }

        return;
    }
}
