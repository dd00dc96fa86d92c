/*
 * Serves GIF frames by playback position. The constructor opens the GIF through the app's content
 * resolver, frameIndexAt maps a position to a frame by summing per-frame durations, and
 * decodeFrame seeks only when that index changes, reusing the cached bitmap otherwise. If opening
 * throws an IOException there is no drawable and zero frames, so decodeFrame returns null and
 * getDuration returns 0.
 */
package com.kakao.story.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.kakao.story.android.application.GlobalApplication;

import java.io.IOException;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

public final class GifFrameSource extends ImageLoader {

    public final GifDrawable gifDrawable;
    public final int frameCount;
    /**
     * frameIndexAt fills this lazily, so the drawable is asked for each frame's duration only
     * once.
     */
    public final HashMap<Integer, Integer> frameDurations = new HashMap<Integer, Integer>(); // frameIndex, duration

    public int currentFrameIndex = -1;
    public Bitmap currentFrame;

    public GifFrameSource(Uri uri) {
        GifDrawable drawable = null;
        int frameCount = 0;
        try {
            ContentResolver resolver = GlobalApplication.Companion.getInstance().getContentResolver();
            drawable = new GifDrawable(resolver, uri);
            frameCount = drawable.getNumberOfFrames();
        } catch (IOException e) {
            e.printStackTrace();
        }
        gifDrawable = drawable;
        this.frameCount = frameCount;
    }

    @Override
    public final Bitmap decodeFrame(long seekPos) {
        GifDrawable drawable = this.gifDrawable;
        if (drawable != null) {
            int newFrameIndex = frameIndexAt(seekPos);
            // Positions within the same frame return the cached currentFrame without touching the
            // drawable.
            if (newFrameIndex != currentFrameIndex) {
                currentFrame = drawable.seekToPositionAndGet((int) seekPos);
                currentFrameIndex = newFrameIndex;
            }
        }
        return currentFrame;
    }

    @Override
    public final void release() {
        GifDrawable drawable = this.gifDrawable;
        if (drawable != null) {
            drawable.recycle();
        }
    }

    public final int frameIndexAt(long seekPos) {
        long elapsed = 0;
        for (int i = 0; i < frameCount; i++) {
            final int duration;
            if (frameDurations.containsKey(i)) {
                duration = frameDurations.get(i);
            } else {
                duration = gifDrawable.getFrameDuration(i);
                frameDurations.put(i, duration);
            }

            long next = elapsed + duration;
            // With durations 100, 100 and 100, position 150 falls in [100, 200) and returns frame
            // 1. Positions past the total, or negative ones, match no range and return the last
            // frame, 2; with zero frames the result is -1.
            if (seekPos >= elapsed && seekPos < next) {
                return i;
            } else {
                elapsed = next;
            }
        }
        return frameCount - 1;
    }

    @Override
    public final long getDuration() {
        GifDrawable drawable = this.gifDrawable;
        return drawable != null ? drawable.getDuration() : 0;
    }

    @Override
    public String toString() {
        String msg = "";
        int total = 0;
        for (int i = 0; i < frameCount; ++i) {
            int duration = gifDrawable.getFrameDuration(i);
            total += (duration);
            msg += "frame: " + i + " ,duration: " + duration + ", total : " + total + "\n";
        }
        return msg;
    }
}
