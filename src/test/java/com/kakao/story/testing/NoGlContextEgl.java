package com.kakao.story.testing;

import com.google.android.gles_jni.EGLDisplayImpl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The EGL host (EGLContext.getEGL()) of a device that has no OpenGL ES renderer: its display is found
 * and lists one config, but no context and no surface can be made (EGL_BAD_MATCH), so nothing is ever
 * current and GL calls make nothing (ShadowGlesNoContext). The JVM has no EGL library, and Robolectric
 * never loads javax.* classes into its sandbox, so EGLContext and the EGLImpl it makes come from the
 * JVM's class path, where no shadow reaches: this is handed out by the test sources'
 * com.google.android.gles_jni.EGLImpl, which comes before the platform jar on that path (the tests'
 * and the start command's).
 */
public class NoGlContextEgl implements EGL10 {
    private static final int EGL_SUCCESS = 0x3000;
    private static final int EGL_BAD_ATTRIBUTE = 0x3004;
    private static final int EGL_BAD_CONTEXT = 0x3006;
    private static final int EGL_BAD_MATCH = 0x3009;
    private static final int EGL_BAD_SURFACE = 0x300D;

    private static final EGLDisplay DISPLAY = new EGLDisplayImpl(1);
    private static final EGLConfig CONFIG = new EGLConfig() {
    };

    private volatile int error = EGL_SUCCESS;

    private boolean fail(int code) {
        error = code;
        return false;
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return DISPLAY;
    }

    public boolean eglInitialize(EGLDisplay display, int[] version) {
        if (version != null && version.length >= 2) {
            version[0] = 1;
            version[1] = 4;
        }
        return true;
    }

    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        return eglGetConfigs(display, configs, size, count);
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        if (configs != null && size > 0) {
            configs[0] = CONFIG;
        }
        if (count != null && count.length > 0) {
            count[0] = 1;
        }
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        return fail(EGL_BAD_ATTRIBUTE);
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
        fail(EGL_BAD_MATCH);
        return EGL_NO_CONTEXT;
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
        fail(EGL_BAD_MATCH);
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
        fail(EGL_BAD_MATCH);
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
        fail(EGL_BAD_MATCH);
        return EGL_NO_SURFACE;
    }

    /** Only releasing (no surfaces, no context) succeeds: there is nothing to make current. */
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return EGL_NO_CONTEXT.equals(context) && EGL_NO_SURFACE.equals(draw) && EGL_NO_SURFACE.equals(read)
                || fail(EGL_BAD_CONTEXT);
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return fail(EGL_BAD_CONTEXT);
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return fail(EGL_BAD_SURFACE);
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public EGLContext eglGetCurrentContext() {
        return EGL_NO_CONTEXT;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return EGL_NO_DISPLAY;
    }

    public EGLSurface eglGetCurrentSurface(int readDraw) {
        return EGL_NO_SURFACE;
    }

    public int eglGetError() {
        int last = error;
        error = EGL_SUCCESS;
        return last;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return fail(EGL_BAD_CONTEXT);
    }

    public String eglQueryString(EGLDisplay display, int name) {
        return null;
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return fail(EGL_BAD_SURFACE);
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return fail(EGL_BAD_SURFACE);
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {
        return fail(EGL_BAD_SURFACE);
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglWaitGL() {
        return true;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
