package com.kakao.rensario.image.lib;

import android.graphics.Bitmap;

/**
 * One decoded frame of an animated image and how long it stays on screen, in milliseconds.
 */
public final class DecodedFrame {
    public final int index;
    public final Bitmap bitmap;
    public final int duration;

    public DecodedFrame(int index, Bitmap bitmap, int duration) {
        this.index = index;
        this.bitmap = bitmap;
        this.duration = duration;
    }
}
