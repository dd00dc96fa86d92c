// Stand-in for android-gif-drawable's GifDecoder (pl.droidsonroids.gif), whose served AAR decodes through a
// native library that can't load in the JVM: frames come from the JDK's GIF reader (GifFrames).
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import java.io.IOException;

public class GifDecoder {
    private final GifFrames frames;

    public GifDecoder(InputSource inputSource) throws IOException {
        frames = new GifFrames(inputSource.open());
    }

    public int getWidth() {
        return frames.width;
    }

    public int getHeight() {
        return frames.height;
    }

    public int getNumberOfFrames() {
        return frames.frameCount;
    }

    public int getFrameDuration(int index) {
        return frames.delay(index);
    }

    /** Draws the screen as it stands after frame index into the bitmap (at least the GIF's size). */
    public void seekToFrame(int index, Bitmap buffer) {
        try {
            buffer.setPixels(frames.compose(index), 0, frames.width, 0, 0, frames.width, frames.height);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void recycle() {
        frames.recycle();
    }
}
