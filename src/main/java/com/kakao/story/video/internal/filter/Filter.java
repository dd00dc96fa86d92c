/*
 * Wraps a native video frame filter addressed by a handle created at construction. initialize sets
 * the sizes and, on success, fetches the native output buffer; filterFrame passes one frame to the
 * native filter, and getOutputFromStart returns that buffer rewound to position 0. dispose frees
 * the native filter once.
 */
package com.kakao.story.video.internal.filter;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.kakao.story.video.internal.jni.NativeFilterBase;

public class Filter extends NativeFilterBase {
  private ByteBuffer outputBuffer;

  public Filter() {
    super(Filter.newFilter());
  }

  final public int initialize(int inputWidth, int inputHeight, int outputWidth,
      int outputHeight, int holeWidth) {
    int err = init(nativeHandle, inputWidth, inputHeight, outputWidth, outputHeight,
        holeWidth);
    // A nonzero code leaves outputBuffer as it was, which is null if no earlier call succeeded.
    if (err == 0) {
      outputBuffer = getOutputBuffer(nativeHandle);
    }
    return err;
  }

  final public int filterFrame(byte mediaData[], int mediaDataLen, int srcWidth, int srcHeight,
      int initWidth, int initHeight, int srcScanWidth, int cropX, int cropY,
      int rotationOver90, int srcColorFormat, int dstColorFormat, boolean forceKeyFrame) {
    // The timestamp argument is always passed as 0.
    return applyFilter(nativeHandle, mediaData, mediaDataLen, srcWidth, srcHeight,
        initWidth, initHeight, srcScanWidth, cropX, cropY, rotationOver90, srcColorFormat,
        dstColorFormat, forceKeyFrame, 0);
  }

  public final ByteBuffer getOutputFromStart() {
    ((Buffer) outputBuffer).position(0);
    return outputBuffer;
  }

  final public void setScale(int scale) {
    setScaleFilter(nativeHandle, scale);
  }

  final public void dispose() {
    releaseNative();
  }

  @Override
  protected final void releaseNative() {
    // Zeroing the handle makes later release calls do nothing.
    if (nativeHandle != 0) {
      destroy(nativeHandle);
      nativeHandle = 0;
    }
  }

  private static native int applyFilter(long handle, byte[] mediaData, int length, int srcWidth,
      int srcHeight, int initWidth, int initHeight, int srcScanWidth, int cropX, int cropY,
      int rotationOver90, int srcColorFormat, int dstColorFormat, boolean forceKeyframe, long pts);

  private static native void destroy(long handle);

  private static native ByteBuffer getOutputBuffer(long handle);

  private static native int init(long handle, int inputWidth, int inputHeight, int outputWidth,
      int outputHeight, int holeWidth);

  private static native long newFilter();

  private static native int setScaleFilter(long handle, int scale);
}
