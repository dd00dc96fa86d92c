package com.kakao.fotolab.corinne.egl;

/**
 * An EGL display with one OpenGL ES context, over either EGL API (Egl10Core, Egl14Core). Surfaces
 * are handed around as the API's own surface objects.
 */
public abstract class EglCore {
    /**
     * Makes a window surface for a Surface, SurfaceHolder or SurfaceTexture.
     */
    public abstract Object createWindowSurface(Object surface);

    public abstract Object createOffscreenSurface(int width, int height);

    public abstract void makeCurrent(Object eglSurface);

    public abstract void makeNothingCurrent();

    public abstract boolean swapBuffers(Object eglSurface);

    public abstract void releaseSurface(Object eglSurface);

    /**
     * Destroys the context and terminates the display; the core can't be used afterwards.
     */
    public abstract void release();
}
