/*
 * Parses a RIFF/WEBP byte array once into a canvas size and a list of frames, keeping each frame's
 * raw ALPH and VP8/VP8L payloads. render then composes frames onto one shared ARGB canvas up to
 * the wanted index, reusing the work already done when frames are asked for in rising order and
 * starting again from frame 0 when asked to go back. Each render returns a new copy, so callers
 * may keep it while the canvas goes on; render and recycle are synchronized because they share the
 * canvas and the composed counter.
 */
package com.kakao.rensario.image.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Frames of an animated WebP file. The container is read here (VP8X canvas, ANMF frames); each
 * frame's image data is wrapped as a still WebP and decoded by BitmapFactory, then composed on
 * the canvas with the frame's blending and disposal, in order.
 */
final class AnimatedWebp {

    /**
     * Where and how one ANMF frame is drawn: offset and size in canvas pixels, duration in
     * milliseconds, dispose and blend flags, and its payload chunks.
     */
    static final class Frame {
        int x;
        int y;
        int width;
        int height;
        int duration;
        boolean disposeToBackground;
        boolean noBlend;
        byte[] alph;
        byte[] image;
        String imageFourCC;
    }

    final int canvasWidth;
    final int canvasHeight;
    final List<Frame> frames;

    private Bitmap canvasBitmap;
    private Canvas canvas;
    /**
     * Index of the last frame drawn on the canvas, -1 when the canvas is empty; render continues
     * from composed + 1.
     */
    private int composed = -1;
    private final Paint blendPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint copyPaint = new Paint();
    private final Paint clearPaint = new Paint();

    private AnimatedWebp(int canvasWidth, int canvasHeight, List<Frame> frames) {
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.frames = frames;
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Little-endian unsigned 24-bit read; bytes 0x10 0x00 0x01 give 0x010010 = 65552.
     */
    private static int u24(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16;
    }

    /**
     * Adds the fourth byte as the top 8 bits; a value of 2^31 or more comes out negative, which
     * the size checks in parse reject.
     */
    private static int u32(byte[] b, int off) {
        return u24(b, off) | (b[off + 3] & 0xff) << 24;
    }

    private static String fourCC(byte[] b, int off) {
        return new String(b, off, 4, java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** The animation in data, or null when data is not an animated WebP. */
    static AnimatedWebp parse(byte[] data) {
        // 30 bytes is the 12-byte RIFF header plus one 8-byte chunk header and a 10-byte VP8X
        // body.
        if (data.length < 30 || !"RIFF".equals(fourCC(data, 0)) || !"WEBP".equals(fourCC(data, 8))) {
            return null;
        }
        // The RIFF size counts from byte 8, so the file ends at 8 + size; clamping to data.length
        // keeps a too-large size from reading past the array.
        int end = Math.min(data.length, 8 + u32(data, 4));
        int pos = 12;
        int width = 0;
        int height = 0;
        boolean animated = false;
        List<Frame> frames = new ArrayList<>();
        while (pos + 8 <= end) {
            String id = fourCC(data, pos);
            int size = u32(data, pos + 4);
            int body = pos + 8;
            // A negative or overlong chunk size ends the walk, keeping the frames read so far.
            if (size < 0 || size > end - body) {
                break;
            }
            if ("VP8X".equals(id) && size >= 10) {
                // Bit 0x02 of the VP8X flags marks an animation; width and height are stored minus
                // one, so a stored 99 means 100 pixels.
                animated = (data[body] & 0x02) != 0;
                width = u24(data, body + 4) + 1;
                height = u24(data, body + 7) + 1;
            } else if ("ANMF".equals(id) && size >= 16) {
                Frame frame = new Frame();
                // Offsets are stored halved, so a stored 5 places the frame at pixel 10; width and
                // height are stored minus one.
                frame.x = u24(data, body) * 2;
                frame.y = u24(data, body + 3) * 2;
                frame.width = u24(data, body + 6) + 1;
                frame.height = u24(data, body + 9) + 1;
                frame.duration = u24(data, body + 12);
                // Flag bit 0x01 asks to clear the frame's rectangle before the next frame, and
                // 0x02 to draw without alpha blending.
                int flags = data[body + 15];
                frame.disposeToBackground = (flags & 0x01) != 0;
                frame.noBlend = (flags & 0x02) != 0;
                int sub = body + 16;
                int subEnd = body + size;
                while (sub + 8 <= subEnd) {
                    String subId = fourCC(data, sub);
                    int subSize = u32(data, sub + 4);
                    if (subSize < 0 || subSize > subEnd - sub - 8) {
                        break;
                    }
                    byte[] payload = java.util.Arrays.copyOfRange(data, sub + 8, sub + 8 + subSize);
                    if ("ALPH".equals(subId)) {
                        frame.alph = payload;
                    } else if ("VP8 ".equals(subId) || "VP8L".equals(subId)) {
                        frame.image = payload;
                        frame.imageFourCC = subId;
                    }
                    // Chunks are padded to an even length, so a 5-byte payload advances by 8 + 5 +
                    // 1 = 14; the outer walk below does the same.
                    sub += 8 + subSize + (subSize & 1);
                }
                // Frames without a VP8 or VP8L payload are dropped, so frame indices count only
                // frames carrying image data.
                if (frame.image != null) {
                    frames.add(frame);
                }
            }
            pos = body + size + (size & 1);
        }
        // A still WebP, a file without VP8X, or one without usable frames all give null.
        if (!animated || frames.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        return new AnimatedWebp(width, height, frames);
    }

    private static void chunk(ByteArrayOutputStream out, String id, byte[] payload) {
        out.write(id.charAt(0));
        out.write(id.charAt(1));
        out.write(id.charAt(2));
        out.write(id.charAt(3));
        int n = payload.length;
        out.write(n);
        out.write(n >> 8);
        out.write(n >> 16);
        out.write(n >> 24);
        out.write(payload, 0, n);
        if ((n & 1) != 0) {
            out.write(0);
        }
    }

    /** The frame's image data as a still WebP file. */
    private static byte[] stillWebp(Frame frame) {
        ByteArrayOutputStream chunks = new ByteArrayOutputStream();
        // A lossy frame with separate alpha needs a VP8X header with the alpha flag 0x10 ahead of
        // its ALPH chunk; other frames are wrapped with their image chunk alone.
        if (frame.alph != null && "VP8 ".equals(frame.imageFourCC)) {
            byte[] vp8x = new byte[10];
            vp8x[0] = 0x10;
            int w = frame.width - 1;
            int h = frame.height - 1;
            vp8x[4] = (byte) w;
            vp8x[5] = (byte) (w >> 8);
            vp8x[6] = (byte) (w >> 16);
            vp8x[7] = (byte) h;
            vp8x[8] = (byte) (h >> 8);
            vp8x[9] = (byte) (h >> 16);
            chunk(chunks, "VP8X", vp8x);
            chunk(chunks, "ALPH", frame.alph);
        }
        chunk(chunks, frame.imageFourCC, frame.image);
        byte[] body = chunks.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream(body.length + 12);
        // The RIFF size covers the WEBP tag plus the chunks, hence body length + 4.
        int riffSize = body.length + 4;
        out.write('R');
        out.write('I');
        out.write('F');
        out.write('F');
        out.write(riffSize);
        out.write(riffSize >> 8);
        out.write(riffSize >> 16);
        out.write(riffSize >> 24);
        out.write('W');
        out.write('E');
        out.write('B');
        out.write('P');
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** The canvas after frame index has been drawn, as a new bitmap; null if a frame can't be decoded. */
    synchronized Bitmap render(int index) {
        if (canvasBitmap == null) {
            canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(canvasBitmap);
        }
        // Going back, or asking again for the frame already composed, starts over on a cleared
        // canvas, because each frame's result depends on every earlier one.
        if (index <= composed) {
            canvasBitmap.eraseColor(0);
            composed = -1;
        }
        for (int i = composed + 1; i <= index; i++) {
            // The previous frame's disposal is applied just before the next frame is drawn,
            // clearing its rectangle to transparent.
            if (i > 0) {
                Frame previous = frames.get(i - 1);
                if (previous.disposeToBackground) {
                    canvas.drawRect(previous.x, previous.y, previous.x + previous.width, previous.y + previous.height, clearPaint);
                }
            }
            Frame frame = frames.get(i);
            byte[] still = stillWebp(frame);
            Bitmap bitmap = BitmapFactory.decodeByteArray(still, 0, still.length);
            // On a decode failure the partial canvas is cleared and composed reset, so the next
            // call starts again from frame 0.
            if (bitmap == null) {
                composed = -1;
                canvasBitmap.eraseColor(0);
                return null;
            }
            // noBlend frames replace the pixels under them (SRC); the others are drawn over them
            // with alpha.
            canvas.drawBitmap(bitmap, frame.x, frame.y, frame.noBlend ? copyPaint : blendPaint);
            bitmap.recycle();
            composed = i;
        }
        // A copy is returned so the caller's bitmap stays unchanged as later frames are drawn onto
        // the shared canvas.
        return canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Frees the canvas; the next render makes a new one and starts from frame 0.
     */
    synchronized void recycle() {
        if (canvasBitmap != null) {
            canvasBitmap.recycle();
            canvasBitmap = null;
            canvas = null;
        }
        composed = -1;
    }
}
