package ad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

import java.util.List;
import java.util.Locale;

import ad.model.AdBreak;
import app.video.MediaInfo;
import filterloader.FilterLoader;
import net.daum.mf.imagefilter.loader.MTFilter;
import kotlin.jvm.functions.Function1;

/**
 * Time offsets of the ad plan, written "HH:mm:ss" or "HH:mm:ss.SSS" as VAST and VMAP write them.
 * An instance stands for a parsed error reply, which keeps nothing but its type.
 */
public final class AdTimeUtilsKt {

    /** 3725000 ms gives "01:02:05". */
    public static String toTimeString(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, (seconds / 60L) % 60L, seconds % 60L);
    }

    /** "00:00:15.500" gives 15500; null, empty or unreadable text gives 0. */
    public static long toMillis(String time) {
        if (time == null) {
            return 0L;
        }
        String[] parts = time.trim().split(":");
        if (parts.length == 0 || parts.length > 3) {
            return 0L;
        }
        try {
            double total = 0.0;
            for (String part : parts) {
                total = total * 60.0 + Double.parseDouble(part.trim());
            }
            return Math.round(total * 1000.0);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Whole seconds of a time offset, e.g. "00:01:05" gives 65; other text gives 0. */
    public static int toSeconds(String time) {
        return (int) (toMillis(time) / 1000L);
    }

    /** Hands block the time offset of each break that falls at or before maxSeconds. */
    public static void forEachBeforeTime(List<AdBreak> adBreaks, int maxSeconds, Function1 block) {
        for (AdBreak adBreak : new java.util.ArrayList<AdBreak>(adBreaks)) {
            if (toSeconds(adBreak.timeOffset) <= maxSeconds) {
                block.invoke(adBreak.timeOffset);
            }
        }
    }

    /** Postings started and not yet finished (onPostingStarted / onPostingFinished). */
    public static int postingCount;

    /** A posting has been handed to the uploads. */
    public static synchronized void onPostingStarted() {
        postingCount++;
    }

    /** A posting ended, whether it succeeded, failed or was cancelled. */
    public static synchronized void onPostingFinished() {
        if (postingCount > 0) {
            postingCount--;
        }
    }

    /**
     * Runs the bitmap through each transformation in order, at the bitmap's own size, and returns
     * the last result (the input itself when the list is empty).
     */
    public static Bitmap applyTransforms(Context context, List transformations, Bitmap bitmap) {
        Resource<Bitmap> resource = BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool());
        for (Object transformation : transformations) {
            resource = ((Transformation<Bitmap>) transformation).transform(context, resource, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        return resource != null ? resource.get() : bitmap;
    }

    /** Duration, size, bit rate and rotation of a content or file Uri. */
    public static MediaInfo getMediaInfo(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(android.app.ActivityThread.currentApplication(), uri);
            return readMediaInfo(retriever);
        } catch (RuntimeException e) {
            return new MediaInfo();
        } finally {
            releaseQuietly(retriever);
        }
    }

    /** Duration, size, bit rate and rotation of a file path. */
    public static MediaInfo getMediaInfoForPath(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return readMediaInfo(retriever);
        } catch (RuntimeException e) {
            return new MediaInfo();
        } finally {
            releaseQuietly(retriever);
        }
    }

    /** Duration in microseconds of a Uri or a path; 0 when it can't be read. */
    public static long getDurationUs(Object file) {
        return (file instanceof Uri ? getMediaInfo((Uri) file) : getMediaInfoForPath(String.valueOf(file))).durationUs;
    }

    private static MediaInfo readMediaInfo(MediaMetadataRetriever retriever) {
        MediaInfo info = new MediaInfo();
        info.durationUs = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
        info.hasVideo = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
        info.width = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        info.height = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        info.bitRate = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        info.rotation = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        return info;
    }

    private static long parseLong(String value) {
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            // already released
        }
    }

    /**
     * The image filter whose id is filterId, from the filters FilterLoader reads (loaded on first
     * use). Null for a null id or an id no filter has.
     */
    public static MTFilter findFilter(String filterId) {
        if (filterId == null) {
            return null;
        }
        List filters = FilterLoader.filters;
        if (filters == null) {
            FilterLoader.load();
            filters = FilterLoader.filters;
        }
        if (filters != null) {
            for (Object item : filters) {
                MTFilter filter = (MTFilter) item;
                if (filterId.equals(filter.filterId)) {
                    return filter;
                }
            }
        }
        return null;
    }

    /** The theme's selectable-item (ripple) background, as a drawable resource id; 0 when the theme has none. */
    public static int getRippleResId(Context context) {
        android.util.TypedValue value = new android.util.TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        return value.resourceId;
    }
}
