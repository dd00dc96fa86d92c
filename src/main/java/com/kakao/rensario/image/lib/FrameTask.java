/*
 * Decodes one animation frame of an AnimatedFrameView on the view's decode executor, then shows it
 * on the main thread and chains the next frame. Each task schedules its successor under the view's
 * identity hash, so a new submission for the same view cancels the older one.
 */
package com.kakao.rensario.image.lib;

import android.graphics.Bitmap;
import android.os.SystemClock;

public final class FrameTask implements Runnable {

    public final AnimatedFrameView owner;
    public final int frameIndex;
    /**
     * Wall-clock time in ms when this frame was due to start; the time already spent decoding is
     * subtracted from the frame's duration.
     */
    public final long startTime;

    public FrameTask(AnimatedFrameView owner, int frameIndex, long startTime) {
        this.owner = owner;
        this.frameIndex = frameIndex;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        if (owner.decoder == null) {
            return;
        }

        DecodedFrame decoded;
        try {
            decoded = owner.decoder.decodeFrame(frameIndex);
        } catch (ImageDecode.FrameDecodeException e) {
            AnimatedFrameView.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    owner.decoder = null;
                    owner.onDecodeFailed();
                }
            });
            decoded = null;
        }
        // An interrupt means the task was cancelled, as KeyedExecutor does when a newer task
        // replaces it; Thread.interrupted also clears the flag.
        if (Thread.interrupted() || decoded == null) {
            return;
        }
        final DecodedFrame frame = decoded;
        AnimatedFrameView.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                Bitmap bitmap = owner.toBitmap(frame);
                if (bitmap != null) {
                    owner.setImageBitmap(bitmap);
                }
                // Schedule the next frame only while it is still the pending one
                if (owner.playing && owner.nextFrameTask != null && owner.nextFrameTask.frameIndex == frameIndex) {
                    // E.g. a 100 ms frame that started 30 ms ago waits 70 ms; if 95 ms have
                    // passed, the 5 ms left drops to 0 and the next frame is queued at once.
                    int delay = frame.duration - (int) (System.currentTimeMillis() - startTime);
                    if (delay <= 10) {
                        delay = 0;
                    }
                    final FrameTask next = new FrameTask(owner, owner.nextIndex(frameIndex), System.currentTimeMillis() + delay);
                    owner.nextFrameTask = next;
                    // After the delay the next frame is decoded on the worker thread; stop() removes
                    // a pending one by its task.
                    AnimatedFrameView.mainHandler.postAtTime(new Runnable() {
                        @Override
                        public final void run() {
                            AnimatedFrameView.decodeExecutor.submit(System.identityHashCode(owner), next);
                        }
                    }, next, SystemClock.uptimeMillis() + delay);
                }
            }
        });
    }
}
