/*
 * Collects static helpers for the app's media: classifying MIME types, reading content-URI ids,
 * video durations and sizes, thumbnails, size estimates, thumbnail dimensions, video trimming,
 * media-scanner requests and starting a background upload. Most get their context or content
 * resolver from the GlobalApplication instance. Several turn failures into a default result such
 * as 0, null or a (0, 0) size instead of throwing.
 */
package com.kakao.story.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.TemporaryRepository;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import bitmap.VideoCropper;
import io.IoUtils;
import app.logging.AppLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public final class MediaUtils {
    public static void notifyMediaScanner(Context context, Uri uri) {
        try {
            // Asks the system to scan this one URI; if sending throws, the fallback instead
            // announces the whole external storage root as mounted.
            final Intent scanIntent =
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(scanIntent);
        } catch (Exception e) {
            e.printStackTrace();
            File file = Environment.getExternalStorageDirectory();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
        }
    }

    public static MediaType2 getMediaType(String contentType) {
        MediaType2 type = MediaType2.UNKNOWN;
        if (!StringUtils.isEmpty(contentType)) {
            // The exact gif check must come first, because "image/gif" also matches the image
            // pattern. matches tests the whole string and is case-sensitive: "image/png" gives
            // IMAGE, "video/mp4" gives VIDEO, and "audio/mpeg" or "IMAGE/PNG" stays UNKNOWN.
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

    public static int getVideoDuration(Uri uri) {
        GlobalApplication application = GlobalApplication.Companion.getInstance();
        int duration = 0;
        MediaPlayer mediaPlayer = null;
        try {
            // MediaPlayer.create returns null when the URI cannot be played; getDuration then
            // throws and is caught, leaving 0. The finally block still releases a created player
            // after the early return, and the duration is in milliseconds.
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

    public static void submitUpload(String fileName, MediaCallback callback, String mimeType) {
        // A blank type defaults to JPEG. The params carry only the file path, with no URI or
        // bitmap and compression off.
        if (StringUtils.isBlank(mimeType)) {
            mimeType = "image/jpeg";
        }
        MediaUtils.MediaUploadParams uploadParams = new MediaUtils.MediaUploadParams();
        uploadParams.compress = false;
        uploadParams.uri = null;
        uploadParams.path = fileName;
        uploadParams.callback = callback;
        uploadParams.mimeType = mimeType;
        // ImageSaver and UploadTaskCallback receive the same params object, so the caller's
        // MediaCallback reaches both.
        MainThreadDispatcher.postBackgroundWithCancel(
                new ImageSaver(uploadParams),
                new UploadTaskCallback(uploadParams));
    }

    public static boolean isGifMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }

        // This is a lowercase substring test, so "image/gif" and "IMAGE/GIF" both count.
        return mimeType.toLowerCase(Locale.getDefault()).contains("gif");
    }

    public static boolean isGifPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Matches ".gif" anywhere, so "photo.gif" and also "a.gif.jpg" return true.
        return path.toLowerCase(Locale.getDefault()).contains(".gif");
    }

    public static void scanMediaFile(String fullPath, MediaScannerConnection.OnScanCompletedListener listener) {
        Context context = GlobalApplication.Companion.getInstance();
        // A null MIME type array lets the scanner infer the type from the file extension; the
        // listener is called when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{fullPath}, null, listener);
    }

    /**
     * Fits the longer side to a multiple of 32 between 640 and the size limit and scales the
     * shorter side by the aspect ratio, also rounded up to a multiple of 32.
     */
    public static IntPair calculateThumbnailSize(int width, int height, boolean isHighQuality) {
        // The limit is 960 when isHighQuality is true and 1280 otherwise.
        int longSide = isHighQuality ? 960 : 1280;
        boolean isWide;
        float ratio;
        if (width > height) {
            if (width <= longSide) {
                longSide = width < 640 ? 640 : width;
            }
            ratio = (float) height / width;
            isWide = true;
        } else {
            if (height <= longSide) {
                longSide = height < 640 ? 640 : height;
            }
            ratio = (float) width / height;
            isWide = false;
        }
        // 1920 by 1080 without high quality keeps the 1280 limit; ratio 0.5625 gives a short side
        // of 720, rounded up to 736, so the result is (1280, 736). 500 by 300 is raised to 640 and
        // gives (640, 384). A square takes the else branch; 0 by 0 gives a NaN ratio that casts to
        // 0, so (0, 640).
        if (longSide % 32 != 0) longSide += 32 - longSide % 32;
        int shortSide = (int) (longSide * ratio);
        if (shortSide % 32 != 0) shortSide += 32 - shortSide % 32;
        if (isWide) {
            return new IntPair(longSide, shortSide);
        }
        return new IntPair(shortSide, longSide);

    }

    @SuppressLint("NewApi")
    public static Bitmap createVideoThumbnail(Context context, Uri uri) {
        Bitmap bitmap;
        // From Android Q, loadThumbnail is tried first at 512 by 384. If it returns null or
        // throws, a thumbnail is made from the URI's path, and null comes back if that fails too.
        if (Hardware.INSTANCE.isOverThanQ()) {
            try {
                bitmap = context.getContentResolver().loadThumbnail(uri, new Size(512 /* width */, 384 /*height*/), null);
                if (bitmap == null) {
                    return ThumbnailUtils.createVideoThumbnail(new File(uri.getPath()), new Size(512 /* width */, 384 /*height*/), null);
                }
                return bitmap;
            } catch (Exception e) {
                try {
                    return ThumbnailUtils.createVideoThumbnail(new File(uri.getPath()), new Size(512 /* width */, 384 /*height*/), null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
            return null;
        } else {
            String filePath = null;
            // Before Q, a content URI is resolved to a file path through the DATA column, and any
            // other URI uses its path directly; the thumbnail uses MINI_KIND.
            if (uri != null && "content".equals(uri.getScheme())) {
                Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Video.VideoColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    filePath = cursor.getString(0);
                }
                if (cursor != null) cursor.close();
            } else {
                filePath = uri.getPath();
            }
            bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            return bitmap;
        }
    }

    public static long estimateFileSize(Uri uri, long end, long longestVideoDuration) {
        if (uri == null || StringUtils.isEmpty(uri.getPath())) return 0;
        long decodedDataAmount = 0;
        InputStream inputStream = null;
        try {
            inputStream = GlobalApplication.Companion.getInstance().getContentResolver().openInputStream(uri);
            decodedDataAmount = inputStream.available();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        // The stream's available byte count is scaled by end's share of the longest duration:
        // 10,000,000 bytes with end 15000 and longest 60000 gives 2,500,000. Either value at 0 or
        // below returns the unscaled count, and an unreadable URI gives 0.
        return (end > 0 && longestVideoDuration > 0) ? (long) (end / (double) longestVideoDuration * decodedDataAmount) : decodedDataAmount;
    }

    @SuppressLint("NewApi")
    public static long getVideoDuration(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Long duration = 0L;
        try {
            mmr.setDataSource(path);
            // The metadata value is a millisecond string; a missing value or a parse failure is
            // caught and leaves 0.
            duration = Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    public static IntPair getVideoSize(Context context, Uri uri) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        IntPair videoSize = new IntPair(0, 0);
        try {
            mmr.setDataSource(context, uri);
            // Width and height come from metadata strings; any failure to read or parse them
            // returns (0, 0).
            int width = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoSize = new IntPair(width, height);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return videoSize;
    }

    public static String trimVideo(Uri inputUri, long start, long end) {
        VideoCropper.TimeSet ranges = new VideoCropper.TimeSet();
        // Millisecond bounds become seconds, so 1500 and 4000 give a single range from 1.5 to 4.0.
        ranges.start = start / (double) 1000;
        ranges.end = end / (double) 1000;
        ArrayList<VideoCropper.TimeSet> timeSets = new ArrayList<VideoCropper.TimeSet>();
        timeSets.add(ranges);

        try {
            File outputFile = TemporaryRepository.Companion.getSavedTempVideoFile();
            new VideoCropper(inputUri, outputFile, timeSets).cropVideo();
            // Success returns the absolute path of the temporary output file. File, I/O and
            // null-pointer failures are logged to Crashlytics and AppLog and return null; other
            // exceptions propagate.
            return outputFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            FirebaseCrashlytics.getInstance().log("FileNotFoundException");
            AppLog.logThrowable(e);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().log("IOException");
            AppLog.logThrowable(e);
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().log("NullPointerException");
            AppLog.logThrowable(e);
        }
        return null;
    }
}
