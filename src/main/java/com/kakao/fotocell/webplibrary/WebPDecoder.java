/*
 * Java entry points to a native animated WebP decoder in the czwebp library. Each creation call
 * takes a file name or a byte array plus a size and returns a long handle. The other methods take
 * that handle to read info, step frames, fetch frames, or upload a frame to a texture, and Delete
 * frees the handle.
 */
package com.kakao.fotocell.webplibrary;

import lib.jni.loader.NativeLibraryLoader;

/**
 * Decode webp file
 */

public class WebPDecoder {
    static {
        try {
            NativeLibraryLoader.loadLibrary("czwebp");
        } catch (UnsatisfiedLinkError e) {
            // A failed load is only printed, so a later native call throws UnsatisfiedLinkError.
            e.printStackTrace();
        }
    }


    public static native long nativeWebPAnimDecoderNew(String fileName, int width, int height);
    public static native long nativeWebPAnimDecoderNew2(byte[] imgData, int width, int height);
    public static native int nativeWebPAnimDecoderDecodeNext(long handle);
    public static native void nativeWebPAnimDecoderDelete(long handle);
    public static native boolean nativeWebPAnimDecoderFrameUpdateTexture(long handle, int index, int texture);
    public static native boolean nativeWebPAnimDecoderGetFrame(long handle, int index, byte[] info);
    public static native boolean nativeWebPAnimDecoderGetFrameInfo(long handle, int index, int[] info);
    public static native boolean nativeWebPAnimDecoderGetInfo(long handle, int[] info);
}
