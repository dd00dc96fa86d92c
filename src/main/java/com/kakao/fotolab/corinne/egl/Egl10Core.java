package com.kakao.fotolab.corinne.egl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * EglCore over javax.microedition.khronos.egl.EGL10, for devices without a working EGL14.
 */
public class Egl10Core extends EglCore {
    public static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    public static final int EGL_OPENGL_ES2_BIT = 4;

    public final EGL10 egl;
    public EGLDisplay eglDisplay = EGL10.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL10.EGL_NO_CONTEXT;
    public EGLConfig eglConfig;

    /**
     * @param sharedContext context to share textures and programs with, or null
     * @param glVersion     OpenGL ES client version of the context (2 or 3)
     */
    public Egl10Core(EGLContext sharedContext, int glVersion) {
        if (sharedContext == null) {
            sharedContext = EGL10.EGL_NO_CONTEXT;
        }
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL10 display");
        }
        if (!egl.eglInitialize(eglDisplay, new int[2])) {
            eglDisplay = EGL10.EGL_NO_DISPLAY;
            throw new RuntimeException("unable to initialize EGL10");
        }
        int renderableType = glVersion >= 3 ? 0x0040 /* EGL_OPENGL_ES3_BIT_KHR */ : EGL_OPENGL_ES2_BIT;
        int[] attribList = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, renderableType,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!egl.eglChooseConfig(eglDisplay, attribList, configs, configs.length, numConfigs)
                || numConfigs[0] <= 0) {
            throw new RuntimeException("unable to find a RGBA8888 EGLConfig for version " + glVersion);
        }
        eglConfig = configs[0];
        int[] contextAttribs = {EGL_CONTEXT_CLIENT_VERSION, glVersion, EGL10.EGL_NONE};
        eglContext = egl.eglCreateContext(eglDisplay, eglConfig, sharedContext, contextAttribs);
        checkEglError("eglCreateContext");
    }

    @Override
    public Object createWindowSurface(Object surface) {
        EGLSurface eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, surface, new int[]{EGL10.EGL_NONE});
        checkEglError("eglCreateWindowSurface");
        if (eglSurface == null) {
            throw new RuntimeException("surface was null");
        }
        return eglSurface;
    }

    @Override
    public Object createOffscreenSurface(int width, int height) {
        int[] surfaceAttribs = {EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE};
        EGLSurface eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribs);
        checkEglError("eglCreatePbufferSurface");
        if (eglSurface == null) {
            throw new RuntimeException("surface was null");
        }
        return eglSurface;
    }

    @Override
    public void makeCurrent(Object eglSurface) {
        EGLSurface surface = (EGLSurface) eglSurface;
        if (!egl.eglMakeCurrent(eglDisplay, surface, surface, eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    @Override
    public void makeNothingCurrent() {
        if (!egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    @Override
    public boolean swapBuffers(Object eglSurface) {
        return egl.eglSwapBuffers(eglDisplay, (EGLSurface) eglSurface);
    }

    @Override
    public void releaseSurface(Object eglSurface) {
        egl.eglDestroySurface(eglDisplay, (EGLSurface) eglSurface);
    }

    @Override
    public void release() {
        if (eglDisplay != EGL10.EGL_NO_DISPLAY) {
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroyContext(eglDisplay, eglContext);
            egl.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL10.EGL_NO_DISPLAY;
        eglContext = EGL10.EGL_NO_CONTEXT;
        eglConfig = null;
    }

    public void checkEglError(String msg) {
        int error = egl.eglGetError();
        if (error != EGL10.EGL_SUCCESS) {
            throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }
}
