/*
 * Java entry points to a native animated WebP encoder in the czwebp library. New returns a long
 * address, AddFrame adds timed RGBA frames, Assemble writes the target file, and Delete frees the
 * address.
 */
package com.kakao.fotocell.webplibrary;

import lib.jni.loader.NativeLibraryLoader;

/**
 * Encode bitmap to webp file
 */
public class WebPEncoder {
    static {
        try {
            NativeLibraryLoader.loadLibrary("czwebp");
        } catch (UnsatisfiedLinkError e) {
            // A failed load is only printed, and the error surfaces at the first native call.
            e.printStackTrace();
        }
    }

    public static native boolean nativeWebPAnimEncoderAddFrame(long address, byte[] srcRgba, int width, int height, int timestampMs, int duration);
    public static native boolean nativeWebPAnimEncoderAssemble(long address, String targetWebpPath, int frameCount);
    public static native boolean nativeWebPAnimEncoderDelete(long address);
    public static native String nativeWebPAnimEncoderGetError(long address);
    public static native long nativeWebPAnimEncoderNew(int width, int height, boolean enableLossy);
}
