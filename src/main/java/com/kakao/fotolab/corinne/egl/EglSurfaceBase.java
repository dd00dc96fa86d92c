/*
 * Wraps one surface object of an EglCore: a create method fills eglSurface once, the other calls
 * pass it to the core, and release hands it back and clears it so a new surface can be created.
 */
package com.kakao.fotolab.corinne.egl;

/**
 * One EGL surface (window or offscreen) of an EglCore.
 */
public class EglSurfaceBase {
    public EglCore eglCore;
    public Object eglSurface;

    public EglSurfaceBase(EglCore eglCore) {
        this.eglCore = eglCore;
    }

    public void createWindowSurface(Object surface) {
        if (eglSurface != null) {
            throw new IllegalStateException("surface already created");
        }
        eglSurface = eglCore.createWindowSurface(surface);
    }

    public void createOffscreenSurface(int width, int height) {
        if (eglSurface != null) {
            throw new IllegalStateException("surface already created");
        }
        eglSurface = eglCore.createOffscreenSurface(width, height);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    public void release() {
        // The null check makes a second release do nothing.
        if (eglSurface != null) {
            eglCore.releaseSurface(eglSurface);
            eglSurface = null;
        }
    }
}
