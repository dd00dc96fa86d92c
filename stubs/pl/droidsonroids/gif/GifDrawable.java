// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose served AAR decodes through a
// native library that can't load in the JVM: frames come from the JDK's GIF reader (GifFrames) into a Bitmap,
// which the drawable draws and, while running, moves on after each frame's delay.
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the GIF through GifFrames into one ARGB bitmap and draws it scaled to the bounds. While
 * running, each draw schedules the next frame through scheduleSelf after the current frame's
 * delay, so frames advance only while draws keep coming. The GIF's loop count is never read, so
 * playback wraps from the last frame to the first until stop(). A decode error stops playback
 * silently.
 */
public class GifDrawable extends Drawable implements Animatable {
    private final GifFrames frames;
    private final Bitmap buffer;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int frameIndex;
    private boolean running = true;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            showFrame((frameIndex + 1) % frames.frameCount);
            invalidateSelf();
        }
    };

    public GifDrawable(String filePath) throws IOException {
        this(new FileInputStream(filePath));
    }

    public GifDrawable(Resources res, int id) throws IOException {
        this(res.openRawResource(id));
    }

    public GifDrawable(ContentResolver resolver, Uri uri) throws IOException {
        this(open(resolver, uri));
    }

    private static InputStream open(ContentResolver resolver, Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    private GifDrawable(InputStream in) throws IOException {
        frames = new GifFrames(in);
        buffer = Bitmap.createBitmap(frames.width, frames.height, Bitmap.Config.ARGB_8888);
        showFrame(0);
    }

    private void showFrame(int index) {
        try {
            buffer.setPixels(frames.compose(index), 0, frames.width, 0, 0, frames.width, frames.height);
            frameIndex = index;
        } catch (IOException e) {
            running = false;
        }
    }

    /** Length of one loop in ms. */
    public int getDuration() {
        return frames.duration();
    }

    public int getNumberOfFrames() {
        return frames.frameCount;
    }

    public int getFrameDuration(int index) {
        return frames.delay(index);
    }

    /** Moves to the frame shown at the position (ms) and returns a copy of it (none once recycled). */
    public synchronized Bitmap seekToPositionAndGet(int position) {
        if (buffer.isRecycled()) {
            return null; // recycled: no frame work, as the library's drawable does
        }
        showFrame(frames.frameAt(position));
        invalidateSelf();
        return buffer.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(buffer, null, getBounds(), paint);
        if (running && frames.frameCount > 1) {
            unscheduleSelf(nextFrame);
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + frames.delay(frameIndex));
        }
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public synchronized void recycle() {
        stop();
        frames.recycle();
        buffer.recycle();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
