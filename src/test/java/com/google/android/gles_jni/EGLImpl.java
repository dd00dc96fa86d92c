package com.google.android.gles_jni;

/**
 * Stands in on the test JVM's class path for the platform's JNI-backed EGL (whose native library the
 * JVM lacks): EGLContext.getEGL() gets a device without an OpenGL ES renderer (com.kakao.story.testing.NoGlContextEgl).
 */
public class EGLImpl extends com.kakao.story.testing.NoGlContextEgl {
}
