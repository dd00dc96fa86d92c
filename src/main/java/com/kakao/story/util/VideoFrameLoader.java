/*
 * Decodes video frames at millisecond positions for ImageLoader, using one MediaMetadataRetriever
 * opened on the video URI at construction. If opening fails, the retriever is set to null, so
 * decodeFrame returns null and getDuration returns 0.
 */
package com.kakao.story.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.kakao.story.android.application.GlobalApplication;

import java.io.IOException;

/**
 * Image provider that extracts video frames for given positions.
 * Uses MediaMetadataRetriever under the hood, cached by BitmapLruCache.
 */
public final class VideoFrameLoader extends ImageLoader {

    public MediaMetadataRetriever retriever;

    public VideoFrameLoader(Uri videoUri) {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        retriever = new MediaMetadataRetriever();
        try {
            // setDataSource runs with the application context, so the loader holds no reference to
            // a screen.
            retriever.setDataSource(GlobalApplication.Companion.getInstance(), videoUri);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                retriever.release();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // A null retriever marks a video that could not be opened, and every later method
            // checks for it.
            retriever = null;
        }
    }

    @Override
    public final Bitmap decodeFrame(long position) {
        if (retriever == null) {
            return null;
        }
        // Positions are in milliseconds and the retriever takes microseconds, so 1500 ms becomes
        // 1,500,000 µs.
        final long timeUs = position * 1000L;
        try {
            return retriever.getFrameAtTime(timeUs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void release() {
        // Pending requests are cleared before the retriever goes, but a running currentRequest is
        // left as it is.
        pendingRequests.clear();
        if (retriever != null) {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            retriever = null;
        }
    }

    @Override
    public final long getDuration() {
        if (retriever == null) {
            return 0L;
        }
        try {
            // METADATA_KEY_DURATION gives milliseconds as text. A missing or non-numeric value
            // throws, which is caught, and the method returns 0.
            return Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }
}
