/*
 * Opens one image file and decodes its frames on demand, scaled so the longer side fits maxSize
 * when that is positive. The constructor checks the file's first bytes: "GIF" selects the native
 * GIF decoder, and "RIFF" selects an AnimatedWebp parsed from the whole file. A file that fits
 * neither, or whose decoder fails to open, is read as a single still frame, and the constructor
 * throws if even its size can't be read. decodeFrame wraps the index, serves cached frames,
 * decodes and rescales the rest, and caches them. recycle shares a lock on this with the GIF path
 * of decodeFrame.
 */
package com.kakao.rensario.image.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * Frames of one image file, decoded on demand and kept in frameCache by index. GIF files are read
 * with android-gif-drawable's decoder, frame by frame, animated WebP files by AnimatedWebp; other
 * files give one still frame.
 */
public final class FrameDecoder {
    public final File file;
    public final ImageFormats.Format format;
    public final int maxSize;
    /**
     * Keyed by the wrapped frame index that decodeFrame computes, so indexes 2 and 7 of a 5-frame
     * file share one entry.
     */
    public final ConcurrentHashMap<Integer, DecodedFrame> frameCache = new ConcurrentHashMap<>();

    private GifDecoder gifDecoder;
    private AnimatedWebp webp;
    /**
     * The source canvas size, not scaled; getWidth and getHeight apply maxSize.
     */
    private int width;
    private int height;
    private int frameCount;

    FrameDecoder(File file, ImageFormats.Format format, int maxSize) throws ImageDecode.FrameDecodeException {
        this.file = file;
        this.format = format;
        this.maxSize = maxSize;
        if (isGif(file)) {
            try {
                gifDecoder = new GifDecoder(new InputSource.FileSource(file));
                width = gifDecoder.getWidth();
                height = gifDecoder.getHeight();
                // Kept at 1 or more even if the decoder reports 0 frames, so the modulo in
                // decodeFrame has a non-zero divisor.
                frameCount = Math.max(1, gifDecoder.getNumberOfFrames());
            } catch (IOException | RuntimeException | UnsatisfiedLinkError e) {
                // Any failure here, including a missing native library, falls through to the WebP
                // check and then to the still-image path.
                gifDecoder = null;
            }
        }
        if (gifDecoder == null && isRiff(file)) {
            try {
                // Reads the whole file into memory; running out of memory only drops back to the
                // still decode below.
                webp = AnimatedWebp.parse(java.nio.file.Files.readAllBytes(file.toPath()));
            } catch (IOException | OutOfMemoryError e) {
                webp = null;
            }
            if (webp != null) {
                width = webp.canvasWidth;
                height = webp.canvasHeight;
                frameCount = webp.frames.size();
            }
        }
        if (gifDecoder == null && webp == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the size without allocating pixels; a non-positive size below means the
            // file isn't a readable image.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new ImageDecode.FrameDecodeException("cannot decode " + file);
            }
            width = options.outWidth;
            height = options.outHeight;
            frameCount = 1;
        }
    }

    private static boolean isGif(File file) {
        byte[] head = new byte[3];
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean isRiff(File file) {
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read(head) == 4 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F';
        } catch (IOException e) {
            return false;
        }
    }

    public int getFrameCount() {
        return frameCount;
    }

    public boolean isAnimated() {
        return frameCount > 1;
    }

    public int getWidth() {
        return scaled(width);
    }

    public int getHeight() {
        return scaled(height);
    }

    private int scaled(int size) {
        int longer = Math.max(width, height);
        if (maxSize > 0 && longer > maxSize) {
            // Scales both sides by the same ratio; 800x400 with maxSize 200 gives 200x100, and a
            // 1000x3 strip keeps its short side at 1 instead of 0.
            return Math.max(1, size * maxSize / longer);
        }
        return size;
    }

    /** The frame at index, from the cache or decoded now. */
    public DecodedFrame decodeFrame(int index) throws ImageDecode.FrameDecodeException {
        // Wraps any index into range, so a looping caller can keep counting; index 7 of 5 frames
        // gives 2.
        int i = frameCount > 0 ? index % frameCount : 0;
        DecodedFrame cached = frameCache.get(i);
        // A cached frame whose bitmap was recycled is decoded again and replaces the old entry.
        if (cached != null && cached.bitmap != null && !cached.bitmap.isRecycled()) {
            return cached;
        }
        Bitmap bitmap;
        int duration;
        try {
            if (gifDecoder != null) {
                // The GIF decoder holds one seek position; the lock keeps concurrent decodes, and
                // recycle, from interleaving with a seek.
                synchronized (this) {
                    // Allocated at the full canvas size, since seekToFrame draws the unscaled
                    // frame; scaling happens afterwards.
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    gifDecoder.seekToFrame(i, bitmap);
                    duration = gifDecoder.getFrameDuration(i);
                    // GIFs often give 0 or 10 ms frames; browsers show those at 100 ms.
                    if (duration <= 10) {
                        duration = 100;
                    }
                }
            } else if (webp != null) {
                bitmap = webp.render(i);
                duration = webp.frames.get(i).duration;
                if (duration <= 10) {
                    duration = 100;
                }
            } else {
                bitmap = BitmapFactory.decodeFile(file.getPath());
                // Zero marks a still frame with no display time.
                duration = 0;
            }
        } catch (RuntimeException | OutOfMemoryError e) {
            throw new ImageDecode.FrameDecodeException("cannot decode frame " + i + " of " + file, e);
        }
        if (bitmap == null) {
            throw new ImageDecode.FrameDecodeException("cannot decode frame " + i + " of " + file);
        }
        // Compares against the scaled size, so only frames over the limit are rescaled, with
        // filtering.
        if (getWidth() != bitmap.getWidth() || getHeight() != bitmap.getHeight()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), true);
        }
        DecodedFrame frame = new DecodedFrame(i, bitmap, duration);
        // Two threads decoding the same index both decode it, and the later put wins.
        frameCache.put(i, frame);
        return frame;
    }

    public void recycle() {
        // Empties the cache first, then releases the WebP renderer and the GIF decoder, the GIF
        // one under the lock so a seek in progress finishes before it is freed.
        frameCache.clear();
        if (webp != null) {
            webp.recycle();
        }
        if (gifDecoder != null) {
            synchronized (this) {
                gifDecoder.recycle();
                gifDecoder = null;
            }
        }
    }
}
