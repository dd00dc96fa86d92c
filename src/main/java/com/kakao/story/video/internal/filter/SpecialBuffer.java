/*
 * Pairs a native buffer handle with an optional GL texture and framebuffer id, all freed together
 * by release. Nothing here sets allocated, textureId or framebufferId, so callers set them after
 * allocating.
 */
package com.kakao.story.video.internal.filter;

import android.opengl.GLES20;

import lib.jni.loader.NativeLibraryLoader;

import java.nio.ByteBuffer;

public class SpecialBuffer {
  public long nativeHandle;
  public boolean allocated = false;
  public int textureId = -1;
  public int framebufferId = -1;

  public SpecialBuffer() {
    nativeHandle = newSpecialBuffer();
  }

  /**
   * Each step resets its field to the unset value, so repeated calls skip what is already freed;
   * the GL deletions need a current GL context.
   */
  public final void release() {

    if (allocated) {
      freeSpecialBuffer(nativeHandle);
      allocated = false;
    }

    if (nativeHandle != 0) {
      destroySpecialBuffer(nativeHandle);
      nativeHandle = 0;
    }

    if (textureId != -1) {
      GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
      textureId = -1;
    }

    if (framebufferId != -1) {
      GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
      framebufferId = -1;
    }
  }

  public static native boolean allocSpecialBuffer(long nativeHandle, int width, int height);

  private static native void destroySpecialBuffer(long handle);

  public static native void addSpecialBufferToCurrentTexture(long nativeHandle);

  private static native void freeSpecialBuffer(long nativeHandle);

  private static native long newSpecialBuffer();

  public static native boolean getSpecialBuffer(long nativeHandle, ByteBuffer buffer);

  static {
    // Loads the native library when the class initializes, before any native method runs.
    NativeLibraryLoader.loadLibrary("special_buffer");
  }
}
