package com.kakao.rensario.image.lib;

import android.os.Handler;

import java.io.File;

/**
 * Opens image files as FrameDecoders on a worker thread and hands them to their targets through
 * the given handler. A newer request for the same target cancels the older one.
 */
public final class ImageDecoder {
    public final Handler handler;
    public final KeyedExecutor executor = new KeyedExecutor();
    /** Longest side of the decoded frames in pixels; 0 keeps the file's size. */
    public int maxSize;

    public ImageDecoder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Decodes file for target on the worker thread and shows it through the handler.
     * useCache leaves a target that already shows this file as it is; retry decodes once more
     * after a failure.
     */
    public void decode(final File file, final ImageTarget target, final boolean useCache, final ImageFormats.Format format, final boolean retry) {
        final int key = System.identityHashCode(target);
        executor.submit(key, new Runnable() {
            @Override
            public void run() {
                decodeNow(file, target, useCache, format, retry);
            }
        });
    }

    /** Decodes file on the calling thread and hands the result to target through the handler. */
    public void decodeNow(final File file, final ImageTarget target, boolean useCache, ImageFormats.Format format, boolean retry) {
        final int key = System.identityHashCode(target);
        if (useCache && target instanceof AnimatedItemImageView) {
            FrameDecoder shown = ((AnimatedItemImageView) target).getAnimatedImage();
            if (shown != null && shown.file.equals(file)) {
                return;
            }
        }
        FrameDecoder opened;
        try {
            opened = ImageDecode.open(file, format, maxSize);
            // Decode the first frame here, so the handler's thread only shows it.
            opened.decodeFrame(0);
        } catch (ImageDecode.FrameDecodeException e) {
            if (retry && !Thread.currentThread().isInterrupted()) {
                decodeNow(file, target, useCache, format, false);
            } else if (!Thread.currentThread().isInterrupted()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.setAnimatedImage(null);
                        executor.futures.remove(key);
                    }
                });
            }
            return;
        }
        if (Thread.interrupted()) {
            return;
        }
        final FrameDecoder frames = opened;
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.setAnimatedImage(frames);
                executor.futures.remove(key);
            }
        });
    }

    /** Drops a pending decode for target. */
    public void cancel(ImageTarget target) {
        executor.cancel(System.identityHashCode(target));
    }
}
