package com.kakao.story.video.internal.jni;

/**
 * Base of the classes that own a native object through its handle: the subclass makes the handle
 * and frees it in releaseNative, after which the handle is 0.
 */
public abstract class NativeFilterBase {
    protected long nativeHandle;

    protected NativeFilterBase(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** Frees the native object behind nativeHandle. */
    protected abstract void releaseNative();
}
