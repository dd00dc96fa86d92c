// Stand-in for the frame decoding of android-gif-drawable (pl.droidsonroids.gif), whose served AAR decodes
// through a native library that can't load in the JVM: the GIF is read with the JDK's GIF reader
// (javax.imageio) and its frames are composed on a canvas of the logical screen per the GIF disposal rules.
package pl.droidsonroids.gif;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads the whole stream into memory and takes each frame's rectangle, delay and disposal from the
 * GIF image metadata. The logical screen is widened to fit any frame that overhangs it. compose
 * replays frames forward on a cached canvas, applying each frame's disposal before drawing the
 * next and skipping fully transparent pixels. Asking for a frame earlier than the cached one
 * clears the canvas and replays from frame 0, so a wrap from the last frame to the first costs one
 * full replay.
 */
final class GifFrames {
    final int width;
    final int height;
    final int frameCount;
    private final ImageReader reader;
    private final int[] delays;
    private final String[] disposals;
    private final int[][] rects;
    private int[] canvas;
    private int[] previous;
    private int current = -1;

    GifFrames(InputStream in) throws IOException {
        byte[] bytes;
        try {
            bytes = in.readAllBytes();
        } finally {
            in.close();
        }
        ImageInputStream stream = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes));
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
        if (stream == null || !readers.hasNext()) {
            throw new IOException("No GIF reader");
        }
        reader = readers.next();
        try {
            reader.setInput(stream, false);
            int count = reader.getNumImages(true);
            if (count < 1) {
                throw new IOException("No frames in GIF");
            }
            IIOMetadataNode screen = child((IIOMetadataNode) reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            int w = screen == null ? 0 : Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
            int h = screen == null ? 0 : Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
            delays = new int[count];
            disposals = new String[count];
            rects = new int[count][];
            for (int i = 0; i < count; i++) {
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode descriptor = child(root, "ImageDescriptor");
                rects[i] = new int[] {Integer.parseInt(descriptor.getAttribute("imageLeftPosition")),
                        Integer.parseInt(descriptor.getAttribute("imageTopPosition")),
                        Integer.parseInt(descriptor.getAttribute("imageWidth")),
                        Integer.parseInt(descriptor.getAttribute("imageHeight"))};
                IIOMetadataNode control = child(root, "GraphicControlExtension");
                // The delay as written, in ms (callers show 0 or 10 ms frames longer).
                delays[i] = control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;
                disposals[i] = control == null ? "none" : control.getAttribute("disposalMethod");
                w = Math.max(w, rects[i][0] + rects[i][2]);
                h = Math.max(h, rects[i][1] + rects[i][3]);
            }
            width = w;
            height = h;
            frameCount = count;
        } catch (RuntimeException e) {
            throw new IOException("Not a readable GIF", e);
        }
    }

    private static IIOMetadataNode child(IIOMetadataNode node, String name) {
        for (int i = 0; i < node.getLength(); i++) {
            if (name.equals(node.item(i).getNodeName())) {
                return (IIOMetadataNode) node.item(i);
            }
        }
        return null;
    }

    int delay(int index) {
        return delays[index];
    }

    int duration() {
        int total = 0;
        for (int delay : delays) {
            total += delay;
        }
        return total;
    }

    /** The frame index shown at a position in ms within one loop (the last frame past the end). */
    int frameAt(int positionMs) {
        int elapsed = 0;
        for (int i = 0; i < frameCount; i++) {
            elapsed += delays[i];
            if (positionMs < elapsed) {
                return i;
            }
        }
        return frameCount - 1;
    }

    /** ARGB pixels of the screen once frames 0..index are drawn. */
    synchronized int[] compose(int index) throws IOException {
        index = Math.max(0, Math.min(index, frameCount - 1));
        if (canvas == null || index < current) {
            canvas = new int[width * height];
            previous = null;
            current = -1;
        }
        while (current < index) {
            if (current >= 0) {
                dispose(current);
            }
            current++;
            if ("restoreToPrevious".equals(disposals[current])) {
                previous = canvas.clone();
            }
            draw(current);
        }
        return canvas.clone();
    }

    private void dispose(int index) {
        if ("restoreToBackgroundColor".equals(disposals[index])) {
            int[] r = rects[index];
            for (int y = r[1]; y < Math.min(height, r[1] + r[3]); y++) {
                for (int x = r[0]; x < Math.min(width, r[0] + r[2]); x++) {
                    canvas[y * width + x] = 0;
                }
            }
        } else if ("restoreToPrevious".equals(disposals[index]) && previous != null) {
            canvas = previous;
            previous = null;
        }
    }

    private void draw(int index) throws IOException {
        BufferedImage frame = reader.read(index);
        int[] r = rects[index];
        for (int y = 0; y < frame.getHeight() && r[1] + y < height; y++) {
            for (int x = 0; x < frame.getWidth() && r[0] + x < width; x++) {
                int argb = frame.getRGB(x, y);
                if ((argb >>> 24) != 0) {
                    canvas[(r[1] + y) * width + r[0] + x] = argb;
                }
            }
        }
    }

    void recycle() {
        reader.dispose();
        canvas = null;
        previous = null;
    }
}
