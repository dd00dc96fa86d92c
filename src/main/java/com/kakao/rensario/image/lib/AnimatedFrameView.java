package com.kakao.rensario.image.lib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.style.ImageSpan;

/**
 * Text span that shows the frames of an animated image (a FrameDecoder). Frames are decoded by
 * FrameTask on a worker thread; each shown frame asks invalidateCallback for a
 * redraw of the text, and a new image asks refreshCallback for a new layout.
 */
public class AnimatedFrameView extends ImageSpan implements ImageTarget {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static final KeyedExecutor decodeExecutor = new KeyedExecutor();

    public Context context;
    /** Inset, in pixels, kept free around the image. */
    public int size_px;
    /** When set, invalidateCallback hears of every frame change. */
    public boolean containerChanged;
    /** True while there is no image to show. */
    public boolean missing = true;
    public int position;
    public int lastPosition;
    /** Size to draw the image at; 0 keeps the image's own size. */
    public int width;
    public int height;
    public AnimatedItemImageView.OnFrameChangedListener invalidateCallback;
    public Callback2 refreshCallback;

    public volatile boolean running;
    public volatile boolean playing;
    public volatile FrameDecoder decoder;
    public volatile FrameTask nextFrameTask;
    public int currentIndex;
    public SoundPlayer soundPlayer;
    public String soundPath;

    private Drawable image;
    private Drawable background;

    public AnimatedFrameView() {
        super(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public Drawable getDrawable() {
        Drawable d = image;
        if (d == null) {
            d = background;
        }
        return d;
    }

    private void applyBounds(Drawable d) {
        if (d == null) {
            return;
        }
        int w = width > 0 ? width : Math.max(0, d.getIntrinsicWidth());
        int h = height > 0 ? height : Math.max(0, d.getIntrinsicHeight());
        d.setBounds(0, 0, w, h);
    }

    public void setImageDrawable(Drawable drawable) {
        applyBounds(drawable);
        image = drawable;
        notifyFrameChanged();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            setImageDrawable(null);
            return;
        }
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        setImageDrawable(new BitmapDrawable(res, bitmap));
        missing = false;
    }

    @Override
    public void setBackgroundResource(int resId) {
        background = resId == 0 || context == null ? null : context.getDrawable(resId);
        applyBounds(background);
        notifyFrameChanged();
    }

    private void notifyFrameChanged() {
        if (invalidateCallback != null) {
            invalidateCallback.onFrameChanged(this, currentIndex);
        }
    }

    public Bitmap toBitmap(DecodedFrame frame) {
        if (frame == null || frame.bitmap == null || frame.bitmap.isRecycled()) {
            return null;
        }
        currentIndex = frame.index;
        return frame.bitmap;
    }

    /** The frame after index, wrapping to the first. */
    public int nextIndex(int index) {
        FrameDecoder d = decoder;
        int count = d != null ? d.getFrameCount() : 1;
        return count > 0 ? (index + 1) % count : 0;
    }

    /** Called on the main thread after a frame could not be decoded; the image is gone. */
    public void onDecodeFailed() {
        stop();
        missing = true;
        setImageDrawable(null);
    }

    @Override
    public void setAnimatedImage(FrameDecoder frames) {
        stop();
        FrameDecoder old = decoder;
        if (old != null && old != frames) {
            old.frameCache.clear();
        }
        decoder = frames;
        currentIndex = 0;
        missing = frames == null;
        if (frames == null) {
            setImageDrawable(null);
        } else {
            showFrame(0);
        }
        // The image's size may differ from the placeholder's, so the text is laid out again.
        if (refreshCallback != null) {
            refreshCallback.onFinished();
        }
    }

    /** Shows the frame at index now, on the calling thread. */
    public void showFrame(int index) {
        FrameDecoder d = decoder;
        currentIndex = index;
        if (d == null) {
            return;
        }
        try {
            Bitmap bitmap = toBitmap(d.decodeFrame(index));
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
        } catch (ImageDecode.FrameDecodeException e) {
            decoder = null;
            onDecodeFailed();
        }
    }

    /** Starts stepping through the frames from the shown one; a still image stays as it is. */
    public void start() {
        if (running) {
            return;
        }
        FrameDecoder d = decoder;
        if (d == null || !d.isAnimated()) {
            return;
        }
        running = true;
        playing = true;
        FrameTask task = new FrameTask(this, currentIndex, System.currentTimeMillis());
        nextFrameTask = task;
        decodeExecutor.submit(System.identityHashCode(this), task);
    }

    public void stop() {
        running = false;
        playing = false;
        FrameTask task = nextFrameTask;
        nextFrameTask = null;
        if (task != null) {
            mainHandler.removeCallbacksAndMessages(task);
        }
        decodeExecutor.cancel(System.identityHashCode(this));
    }

    /** Stops the sound when the text leaves the window. */
    public void detach() {
        SoundPlayer player = soundPlayer;
        if (player != null) {
            player.stop();
        }
    }

    /** Drops the decoded frames; they are decoded again when shown. */
    public void release() {
        stop();
        FrameDecoder d = decoder;
        if (d != null) {
            d.frameCache.clear();
        }
    }

    public void resetAnimation() {
        stop();
        showFrame(0);
    }

    /** Starts the animation on request (a tap, a finished load), with the image's sound. */
    @Override
    public void startAnimation() {
        SoundPlayer player = soundPlayer;
        if (player != null && soundPath != null && player.canPlay()) {
            player.play(soundPath);
        }
        start();
    }

    @Override
    public void stopAnimation() {
        stop();
        detach();
    }

    @Override
    public void setPlayMethod(SoundPlayer player) {
        soundPlayer = player;
    }

    @Override
    public void setSoundPath(String path) {
        soundPath = path;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        int w = width > 0 ? width : d != null ? d.getBounds().right : 0;
        int h = height > 0 ? height : d != null ? d.getBounds().bottom : 0;
        if (fm != null) {
            fm.ascent = -h - 2 * size_px;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return w + 2 * size_px;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable bg = background;
        Drawable d = image;
        if (bg == null && d == null) {
            return;
        }
        Drawable sizer = d != null ? d : bg;
        canvas.save();
        int transY = bottom - sizer.getBounds().bottom - size_px;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }
        canvas.translate(x + size_px, transY);
        if (bg != null) {
            bg.draw(canvas);
        }
        if (d != null) {
            d.draw(canvas);
        }
        canvas.restore();
    }
}
