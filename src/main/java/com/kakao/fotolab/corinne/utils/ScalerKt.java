/*
 * Computes the largest centered crop of a given aspect ratio that fits within a width and height,
 * and writes it into a caller-supplied two-element array.
 */
package com.kakao.fotolab.corinne.utils;

import kotlin.jvm.internal.Intrinsics;

public final class ScalerKt {
    /**
     * It calculates crop size and output it to <b>outputSize</b>.
     *
     * @param ratio w / h
     *
     * @param outputSize size of output crop
     */
    public static final void centerCropByRatio(int width, int height, float ratio, int[] outputSize) {
        Intrinsics.checkNotNullParameter(outputSize, "outputSize");
        // A zero or negative dimension yields a 0×0 crop.
        if (height > 0 && width > 0) {
            float wRatio = (float) width / (float) height;
            // A nonpositive ratio, or one already matching, keeps the full size.
            if (ratio <= 0 || wRatio == ratio) {
                outputSize[0] = width;
                outputSize[1] = height;
                return;
            }

            // For 400×300 with ratio 2, wRatio 1.33 ≤ 2 keeps width 400 and height
            // round(400/2)=200; with ratio 1 the else branch gives 300×300.
            if (wRatio <= ratio) {
                outputSize[0] = width;
                outputSize[1] = Math.round((float) width / ratio);
            } else {
                outputSize[0] = Math.round((float) height * ratio);
                outputSize[1] = height;
            }
        } else {
            outputSize[0] = 0;
            outputSize[1] = 0;
        }
    }

}
