package com.kakao.story.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.kakao.story.android.application.GlobalApplication;

import java.io.File;
import java.util.Locale;

public final class MediaUtils {
    /**
     * Asks the media scanner to scan a single uri. If sending the broadcast throws, it falls back
     * to a media-mounted broadcast for the whole external storage root.
     */
    public static void notifyMediaScanner(Context context, Uri uri) {
        try {
            final Intent scanIntent =
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(scanIntent);
        } catch (Exception e) {
            e.printStackTrace();
            File file = Environment.getExternalStorageDirectory();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
        }
    }

    /**
     * The gif test comes first because "image/gif" also matches "image/.*". Matching is
     * case-sensitive. A null or empty type gives UNKNOWN.
     */
    public static MediaType2 getMediaType(String contentType) {
        MediaType2 type = MediaType2.UNKNOWN;
        if (!StringUtils.isEmpty(contentType)) {
            if (contentType.equals("image/gif")) {
                type = MediaType2.GIF;
            } else if (contentType.matches("image/.*")) {
                type = MediaType2.IMAGE;
            } else if (contentType.matches("video/.*")) {
                type = MediaType2.VIDEO;
            }
        }
        return type;
    }

    public static long getContentUriId(Uri uri) {
        Context context = GlobalApplication.Companion.getInstance();
        long ret = 0;
        if (null != uri && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor =
                    context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID},
                            null, null, null
                    );
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ret = cursor.getLong(0);
                }
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * toString gives the lowercase label, such as "gif", not the constant name.
     */
    public static enum MediaType2 {
        IMAGE("image"), GIF("gif"), VIDEO("video"), MIXED("mixed"), UNKNOWN("unknown");

        private final String typeString;

        private MediaType2(String str) {
            this.typeString = str;
        }

        @Override
        public String toString() {
            return typeString;
        }
    }

    public static final class MediaUploadParams {
        public boolean compress;
        public Uri uri;
        public String path;
        public Bitmap bitmap;
        public MediaCallback callback;
        public String mimeType;
        public String name;
        /** Whether a toast tells of a successful save; a caller with its own message sets it off. */
        public boolean showToast = true;
    }

    public interface MediaCallback {
        void onDidSuccess(Uri data);

        void onDidError(String error);
    }

    /**
     * Returns the duration in milliseconds, or 0 when the player cannot be created or any call
     * throws. The player is released in every case.
     */
    public static int getVideoDuration(Uri uri) {
        GlobalApplication application = GlobalApplication.Companion.getInstance();
        int duration = 0;
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = MediaPlayer.create(application, uri);
            duration = mediaPlayer.getDuration();
            return duration;
        } catch (Throwable ignore) {
        } finally {
            try {
                if (mediaPlayer != null) mediaPlayer.release();
            } catch (Throwable ignore) {
            }
        }
        return duration;
    }

    /**
     * A blank mime type defaults to "image/jpeg". The upload goes by file path, uncompressed, with
     * no uri.
     */
    public static void submitUpload(String fileName, MediaCallback callback, String mimeType) {
        if (StringUtils.isBlank(mimeType)) {
            mimeType = "image/jpeg";
        }
        MediaUtils.MediaUploadParams uploadParams = new MediaUtils.MediaUploadParams();
        uploadParams.compress = false;
        uploadParams.uri = null;
        uploadParams.path = fileName;
        uploadParams.callback = callback;
        uploadParams.mimeType = mimeType;
        MainThreadDispatcher.postBackgroundWithCancel(
                new ImageSaver(uploadParams),
                new UploadTaskCallback(uploadParams));
    }

    /**
     * Substring match, so any type containing "gif" in any case counts.
     */
    public static boolean isGifMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }

        return mimeType.toLowerCase(Locale.getDefault()).contains("gif");
    }

    /**
     * Also a substring match: "a.gif.jpg" counts as a gif path.
     */
    public static boolean isGifPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.toLowerCase(Locale.getDefault()).contains(".gif");
    }

    public static void scanMediaFile(String fullPath, MediaScannerConnection.OnScanCompletedListener listener) {
        Context context = GlobalApplication.Companion.getInstance();
        MediaScannerConnection.scanFile(context, new String[]{fullPath}, null, listener);
    }
}
